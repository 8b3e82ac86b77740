/*
 * Event carrying a cursor size, given as width w and height h, and a hotspot given as hotX and
 * hotY; each value can be changed through its setter.
 */
package com.prirarix.est.client.event;

public class EstSpiceMouseSetSizeEvent {
    private int w,h,hotX,hotY;

    /**
     * Values are stored as given with no range check, so nothing here keeps the hotspot inside w
     * by h.
     */
    public EstSpiceMouseSetSizeEvent(int w ,int h,int hotX,int hotY) {
        this.w=w;
        this.h=h;
        this.hotX=hotX;
        this.hotY=hotY;
    }

    public int getH() {
        return h;
    }

    public int getHotX() {
        return hotX;
    }

    public int getHotY() {
        return hotY;
    }

    public int getW() {
        return w;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setHotX(int hotX) {
        this.hotX = hotX;
    }

    public void setHotY(int hotY) {
        this.hotY = hotY;
    }

    public void setW(int w) {
        this.w = w;
    }
}
