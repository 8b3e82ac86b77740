package com.prirarix.est.openapi;

/**
 * What the home app hears of a desktop session.
 */
public interface SdkStateListener {

    /** The session has a message for the user. */
    void onTip(String tip);

    /** The session screen started. */
    void onStart();

    /** The session screen finished. */
    void onFinish();
}
