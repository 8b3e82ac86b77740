/*
 * Holds the changing state of one touch gesture: the mode, the matrix taken at touch-down and the
 * working matrix, zoom values, and the scroll direction and speed, shared by reference with the
 * touch handler.
 */
package com.prirarix.est.and.input;

import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * 当前模式
 */
public class InputHandlerState {

    PointF firstFingerPoint = new PointF();

    static final int DEFAULT = 0;

    // 点击模式
    static final int CLICK = 1;

    // 拖拽模式
    static final int DRAG = 2;

    // 缩放模式
    static final int ZOOM = 3;
    
    // Long Click
    static final int LONG_CLICK = 4;
    
    static final int SCROLL = 5;

    // 未定义的双指模式
    static final int UNDEFINE_ZOOM_SCROLL = 6;
    
    // 动态矩阵
    Matrix mutativeMatrix = new Matrix();

    /**
     * The canvas matrix taken at touch-down; the working matrix above is rebuilt from it on each
     * pan or zoom step.
     */
    Matrix currentMaritx = new Matrix();

    /**
     * Zoom relative to the base canvas scale; mutativeScaleValue holds the value during a pinch
     * and is copied here when a finger lifts.
     */
    float currentScaleValue = 1;

    float mutativeScaleValue = 1;
    
    Matrix preMeasureMatrix = new Matrix();
    
    float doubleFirstFingerX;

    float doubleFirstFingerY;

    float doubleSecondFingerX;

    float doubleSecondFingerY;
    
    int mode = DEFAULT;
    
    /**
     * volatile, so a read from another thread sees the latest write.
     */
    volatile float lastestActionX;
    
    volatile float lastestActionY;
    
    volatile float newestVirtualX;
    
    volatile float newestVirtualY;
    
    float newestActionDownX;
    
    float newestActionDownY;

    boolean touch_moving = false;
    
    int last_mode = DEFAULT;
    
    float startDis = 0;
    
    PointF midPoint;
    
    boolean scrollUp = false;

    boolean scrollDown = false;

    boolean scrollLeft = false;

    boolean scrollRight = false;

    int accumulatedScroll;

    /**
     * Most scroll steps sent for one move event.
     */
    final int maxSwipeSpeed = 7;

    /**
     * While true, the working matrix is not applied to the canvas.
     */
    boolean hasSettingChanged;

    /**
     * Count of 70 px scroll units to send.
     */
    long swipeSpeed = 1;

    public InputHandlerState() {
        // -1 marks a position not yet recorded.
        newestActionDownX = -1;
        newestActionDownY = -1;
        lastestActionX = -1;
        lastestActionY = -1;
        hasSettingChanged = false;
    }

    public String getModeStr()
    {
        // An unknown mode gives an empty string.
        String str = "";
        switch (mode)
        {
            case DEFAULT:
                str = "DEFAULT";
                break;
            case CLICK:
                str = "CLICK";
                break;
            case DRAG:
                str = "DRAG";
                break;
            case ZOOM:
                str = "ZOOM";
                break;
            case LONG_CLICK:
                str = "LONG_CLICK";
                break;
            case SCROLL:
                str = "SCROLL";
                break;
            case UNDEFINE_ZOOM_SCROLL:
                str = "UNDEFINE_ZOOM_SCROLL";
                break;
            default:
                break;
        }
        return str;
    }
    
    public void setHasSettingChanged(boolean hasSettingChanged) {
        this.hasSettingChanged = hasSettingChanged;
    }
}
