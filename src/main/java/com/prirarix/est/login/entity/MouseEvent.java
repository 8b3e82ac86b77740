/*
 * Holds one pointer input sample (x and y position, a metaState value and a pointerMask value),
 * set in the constructor and read through getters.
 */
package com.prirarix.est.login.entity;

public class MouseEvent {

    int x;

    int y;

    int metaState;

    int pointerMask;

    public MouseEvent(int x, int y, int metaState, int pointerMask) {
        this.x = x;
        this.y = y;
        this.metaState = metaState;
        this.pointerMask = pointerMask;
    }

    public int getMetaState() {
        return metaState;
    }

    public int getPointerMask() {
        return pointerMask;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
