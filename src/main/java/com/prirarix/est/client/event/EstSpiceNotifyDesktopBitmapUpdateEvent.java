package com.prirarix.est.client.event;

/**
 * Posted for each bitmap update the library reports; the rect and orientation as given.
 */
public class EstSpiceNotifyDesktopBitmapUpdateEvent {
    /**
     * Final public fields, so every subscriber sees the same values. Sizes and orientation are not
     * checked.
     */
    public final int x;
    public final int y;
    public final int w;
    public final int h;
    public final int orientation;

    public EstSpiceNotifyDesktopBitmapUpdateEvent(int x, int y, int w, int h, int orientation) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.orientation = orientation;
    }
}
