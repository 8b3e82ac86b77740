/*
 * Declares the touch and pointer callbacks each input mode implements; move0 defaults to
 * InputHandlerDefaults, which moves the shared remote pointer to the origin.
 */
package com.prirarix.est.client.components.touch;

import android.view.MotionEvent;

/**
 * 触控事件处理接口，定义了触控操作的基本处理方法，包括点击、移动、滚动等事件处理。
 */
public interface InputHandler {
    void longClick(MotionEvent e);
    boolean onTouchEvent(MotionEvent e);
    boolean pointerEvent(MotionEvent evt, int buttonMask, boolean absoluteXY);
    boolean pointerMove(float x, float y);
    boolean pointerScroll(MotionEvent evt);
    void resetMousePosition();
    default void move0() {
        InputHandlerDefaults.defaultMove0(this);
    }
}
