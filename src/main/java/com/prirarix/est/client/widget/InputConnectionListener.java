/*
 * Receives key events and new-input-connection notices forwarded by the custom edit texts.
 */
package com.prirarix.est.client.widget;

import android.view.KeyEvent;

public interface InputConnectionListener {
    void sendKeyEvent(KeyEvent event);

    void createInputConnection();
}
