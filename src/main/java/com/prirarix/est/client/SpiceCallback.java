/*
 * Callback that SpiceCommunicator invokes from native callbacks for region updates, redraws,
 * cursor coordinates and debug text.
 */
package com.prirarix.est.client;

/**
 * Spice回调
 */
public interface SpiceCallback {

    void setDebugInfo(String format);

    void reDraw(int x, int y, int w, int h);

    void setX(int x);

    void setY(int y);

    void notifyUpdateBitmap(int x, int y, int w, int h, int imgType);

    public int videoFramePerSecond(int fps);


}
