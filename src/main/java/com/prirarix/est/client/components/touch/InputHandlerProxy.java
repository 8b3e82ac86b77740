/*
 * Forwards InputHandler calls to a delegate chosen at runtime by switchInputHandler, which builds
 * a touch-only handler for TOUCH mode and a pointer-driven handler for DRAW mode. onTouchEvent is
 * the one forwarder that catches exceptions from the delegate, logging them and returning false.
 * switchInputHandler must have run with TOUCH or DRAW before the other forwarding methods are
 * called, because they dereference the delegate directly.
 */
package com.prirarix.est.client.components.touch;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.prirarix.est.client.EstCursorManager;
import com.prirarix.est.client.event.EstSpiceMouseReDrawEvent;
import com.prirarix.est.consts.EstMouseInteractionEnum;

import org.greenrobot.eventbus.EventBus;

public class InputHandlerProxy implements InputHandler {
    /**
     * Replaced on each switchInputHandler call; set to null for any mode other than TOUCH or DRAW.
     */
    private InputHandler delegate; // 实际处理触摸事件的类

    @Override
    public void longClick(MotionEvent e) {
        delegate.longClick(e);
    }

    /**
     * 触控事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return delegate.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 鼠标事件
     */
    @Override
    public boolean pointerEvent(MotionEvent event, int buttonMask, boolean absoluteXY) {
        return delegate.pointerEvent(event, buttonMask, absoluteXY);
    }

    @Override
    public boolean pointerMove(float x, float y) {
        return delegate.pointerMove(x, y);
    }

    @Override
    public boolean pointerScroll(MotionEvent event) {
        return delegate.pointerScroll(event);
    }

    @Override
    public void resetMousePosition() {
        delegate.resetMousePosition();
    }

    /**
     * 初始化各种模式的点击处理handler
     */
    public InputHandler switchInputHandler(Context context, TouchCanvas canvas, RemotePointer pointer, EstMouseInteractionEnum type, @NonNull TouchState inputHandlerData){
        // The mode is written into the shared state before the handler is built, so the new
        // handler is constructed with the mode already set.
        inputHandlerData.interactionMode = type;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        InputHandler handler;
        if (type == EstMouseInteractionEnum.TOUCH) {
            EstCursorManager.INSTANCE.setStatusHideClientMouse();
            handler = new RemoteTouchListenerLite(context, canvas, vibrator, inputHandlerData);
            // Posted after the cursor status changes so that subscribers redraw the mouse for the
            // new mode.
            EventBus.getDefault().post(new EstSpiceMouseReDrawEvent());
        } else if (type == EstMouseInteractionEnum.DRAW) {
            EstCursorManager.INSTANCE.setStatusShowClientMouse();
            handler = new RemoteTouchListener(context, canvas, pointer, vibrator, inputHandlerData);
            EventBus.getDefault().post(new EstSpiceMouseReDrawEvent());
        } else {
            handler = null;
        }
        // The returned handler and the new delegate are the same object, so a caller that receives
        // null knows the proxy now has no delegate.
        delegate = handler;
        return handler;
    }

    /**
     * Does not forward to the delegate, so it works even before any handler has been chosen.
     */
    @Override
    public void move0() {
        // 使用 default 方法实现功能
        InputHandlerDefaults.defaultMove0(this);
    }
}
