/*
 * Deprecated edit text that lets a listener intercept text context menu items and key events. Its
 * input connection wraps the superclass connection, so normal text editing still works. Whenever
 * an InputConnectionListener is set, key events go to it instead of the target. A single-character
 * backspace is turned into DEL key events that follow the same route.
 */
package com.prirarix.est.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import unnamed.LogHelper;

/**
 * 可拦截文本菜单点击和按键事件的输入框
 */
@Deprecated
public class ExtendEditText extends EstInterruptEditTextView {

    private TextMenuItemClickListener textMenuItemClickListener;

    public ExtendEditText(Context context) {
        super(context);
    }

    public ExtendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // The wrapper is fixed to this target, since mutable is false.
        return new ExtendInputConnection(connection, false);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The listener sees each menu id first; returning true skips the default handling, because
        // the or short-circuits and super is not called.
        boolean consume = false;
        if (textMenuItemClickListener != null) {
            consume = textMenuItemClickListener.onTextMenuItemClick(id);
        }
        return consume || super.onTextContextMenuItem(id);
    }

    public void setOnTextMenuItemClickListener(TextMenuItemClickListener textMenuItemClickListener) {
        this.textMenuItemClickListener = textMenuItemClickListener;
    }

    public interface TextMenuItemClickListener {

        /**
         * 文本弹出菜单的item点击
         *
         * @param itemId 点击的item的id
         * @return true 该事件自行处理，不外传
         */
        boolean onTextMenuItemClick(int itemId);
    }

    class ExtendInputConnection extends InputConnectionWrapper {

        /**
         * 包装给定的输入连接
         *
         * @param target        实际执行操作的输入连接
         * @param mutable       目标连接之后是否可以更换
         */
        public ExtendInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            LogHelper.debug("InterruptEditTextView", "[commitText] " + text);
            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if (beforeLength == 1 && afterLength == 0) {
                // Calls this class's sendKeyEvent, so with a listener set the DEL pair goes to the
                // listener; the result is true only when both sends succeed.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            LogHelper.debug("InterruptEditTextView", "[sendKeyEvent] " + event.toString());
            // With a listener, the event goes to it alone and is reported as handled; without one,
            // the target connection receives it.
            if (inputConnectionListener != null) {
                inputConnectionListener.sendKeyEvent(event);
                return true;
            } else {
                return super.sendKeyEvent(event);
            }
        }

    }


}
