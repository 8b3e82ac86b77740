/*
 * Edit text whose input method connection forwards key events to the InputConnectionListener.
 * onCreateInputConnection notifies the listener and wraps one shared BaseInputConnection created
 * without full-editor mode. That connection logs committed text, turns a single-character
 * backspace into DEL key events, and passes other key events to the listener.
 */
package com.prirarix.est.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import unnamed.LogHelper;

/**
 * 将输入法按键事件转发给监听器的输入框
 */
public class EstKeyInputEditText extends EstInterruptEditTextView {
    /**
     * One instance serves every connection the input method requests; the false flag means it is
     * not a full editor.
     */
    BaseInputConnection inputConnection = new BaseInputConnection(this, false) {
        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            LogHelper.debug("InterruptEditTextView", "[commitText] newCursorPosition " + newCursorPosition + " text " + text);
            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            LogHelper.debug("InterruptEditTextView", "[deleteSurroundingText] beforeLength " + beforeLength + ", " +
                    "afterLength " + afterLength);
            if (beforeLength == 1 && afterLength == 0) {
                // Uses the base class's sendKeyEvent, so these DEL events skip the listener
                // forwarding in the override below.
                return super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && super.sendKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            LogHelper.debug("InterruptEditTextView", "[sendKeyEvent] " + event.toString());
            // Only KEYCODE_UNKNOWN events also reach the base connection; every event goes to the
            // listener if one is set, and true is returned either way.
            if (event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) {
                super.sendKeyEvent(event);
            }
            if (inputConnectionListener != null) {
                inputConnectionListener.sendKeyEvent(event);
            }
            return true;
        }

    };

    public EstKeyInputEditText(Context context) {
        super(context);
    }

    public EstKeyInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EstKeyInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        Log.d("InterruptEditTextView", "outAttrs= " + outAttrs);
        if (inputConnectionListener != null) {
            inputConnectionListener.createInputConnection();
        }
        // A new non-mutable wrapper is made on each request, always around the same shared
        // connection.
        return new InputConnectionWrapper(inputConnection, false);
    }

    @Override
    public void setOnCapturedPointerListener(View.OnCapturedPointerListener l) {
        super.setOnCapturedPointerListener(l);
    }
}
