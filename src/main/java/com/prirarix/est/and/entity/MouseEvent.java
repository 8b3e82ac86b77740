/*
 * Holds one pointer sample: x and y coordinates, a meta-key state and a pointer mask. All are set
 * once in the constructor and exposed only through getters.
 */
package com.prirarix.est.and.entity;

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

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getMetaState() {
        return metaState;
    }

    public int getPointerMask() {
        return pointerMask;
    }
}
