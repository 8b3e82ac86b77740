/*
 * Event carrying an updated rectangle, with origin x, y and size width, height, tagged with inst.
 */
package com.prirarix.est.client.event;

public class EstSpiceUpdateFrameEvent {
    public int inst, x, y, width, height;

    public EstSpiceUpdateFrameEvent(int inst, int x, int y, int width, int height) {
        this.inst = inst;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
