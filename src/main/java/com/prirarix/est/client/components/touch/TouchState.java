/*
 * Holds mutable state that the touch gesture handler keeps across events: canvas matrices, zoom
 * and pan values, scroll flags, the drawn virtual pointer and last finger positions. Its fields
 * are public and are read and written directly with no locking; only lastActionX/Y are volatile.
 * The constructor sets the starting values, and getModeStr names the mode codes.
 */
package com.prirarix.est.client.components.touch;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.prirarix.est.consts.EstMouseInteractionEnum;

public class TouchState {
    public TouchState() {
        this.touchAnchor = new PointF();
        this.translateMatrix = new Matrix();
        this.baseMatrix = new Matrix();
        this.imageScale = 1.0F;
        this.zoomScale = 1.0F;
        this.scaleMatrix = new Matrix();
        this.mode = 0;
        this.hasMoved = false;
        this.pointerCount = 0;
        this.zoomStartDistance = 0.0F;
        this.scrollUp = false;
        this.scrollDown = false;
        this.scrollLeft = false;
        this.scrollRight = false;
        this.swipeSpeed = 1L;
        this.initialX = -1.0F;
        this.initialY = -1.0F;
        // The last action point starts at -1,-1 rather than at the origin.
        this.lastActionX = -1.0F;
        this.lastActionY = -1.0F;
        this.virtualX = 0.0F;
        this.virtualY = 0.0F;
        this.hasSettingChanged = false;
    }

    /**
     * Names the mode codes used by the handler, e.g. 3 ZOOM, 5 SCROLL and 6 UNDEFINE_ZOOM_SCROLL
     * as returned by isZoomOrScroll; any other value gives an empty string.
     */
    public String getModeStr() {
        String res = "";
        switch (this.mode) {
            case 0:
                res = "DEFAULT";
                break;
            case 1:
                res = "CLICK";
                break;
            case 2:
                res = "DRAG";
                break;
            case 3:
                res = "ZOOM";
                break;
            case 4:
                res = "LONG_CLICK";
                break;
            case 5:
                res = "SCROLL";
                break;
            case 6:
                res = "UNDEFINE_ZOOM_SCROLL";
        }

        return res;
    }

    /**
     * False while interactionMode is still null, which it is until set.
     */
    public boolean isMouseInteractionDraw() {
        return this.interactionMode == EstMouseInteractionEnum.DRAW;
    }

    public void setHasSettingChanged(boolean hasSettingChanged) {
        this.hasSettingChanged = hasSettingChanged;
    }

    public PointF touchAnchor;
    public Matrix translateMatrix;
    public Matrix baseMatrix;
    public float imageScale;
    public float zoomScale;
    public Matrix scaleMatrix;
    public int mode;
    public boolean hasMoved;
    public int pointerCount;
    public float zoomStartDistance;
    public boolean scrollUp;
    public boolean scrollDown;
    public boolean scrollLeft;
    public boolean scrollRight;
    public long swipeSpeed;
    public float initialX;
    public float initialY;
    public volatile float lastActionX;
    public volatile float lastActionY;
    /**
     * Drawn pointer position in view pixels, kept within the view by the handler's pointerMove.
     */
    public float virtualX;
    public float virtualY;
    public boolean hasSettingChanged;
    /**
     * Previous finger positions that isZoomOrScroll measures movement against.
     */
    public float lastX0;
    public float lastY0;
    public float lastX1;
    public float lastY1;
    /**
     * Null until a pinch starts with the fingers more than 10 px apart.
     */
    public PointF midPoint;
    /**
     * Scroll distance carried between onScroll calls until it makes up a step of 70.
     */
    public int scrollAccumulator;
    public EstMouseInteractionEnum interactionMode;
    /**
     * The canvas's own state: whether moves pan it, and whether the soft keyboard is up.
     */
    public InputTouchStatus touchMode = InputTouchStatus.MODE_TOUCH_DEFAULT;
    public boolean softKeyboardActive;
}
