/*
 * An edit text that gives the soft keyboard its own input connection. Committed text is logged and
 * passed to BaseInputConnection, while key events go only to an optional listener. The listener is
 * also told each time a connection is created.
 */
package com.prirarix.est.and.base;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.prirarix.base.log.Logger;

public class KeyboardContentView extends AppCompatEditText {

    OnInputConnectionListener onInputConnectionListener;

    InputConnection bic = null;

    public KeyboardContentView(Context context) {
        super(context);
    }

    public KeyboardContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Called for its effect on outAttrs; the connection it returns is discarded.
        super.onCreateInputConnection(outAttrs);
        //提供默认的编辑区域input的方法
        if (bic == null) {
            // 绑定编辑区域 InputConnection
            bic = new BaseInputConnection(this, false) {
                @Override
                public boolean commitText(CharSequence text, int newCursorPosition) {
                    Logger.d("WeFun", "[onCreateInputConnection][commitText] newCursorPosition " + newCursorPosition + " text " + text);
                    return super.commitText(text, newCursorPosition);
                }

                // Returns true without calling super, so the default path never dispatches key
                // events to this view; the listener, if set, is their only receiver.
                @Override
                public boolean sendKeyEvent(KeyEvent event) {
                    Logger.d("WeFun", "[onCreateInputConnection][sendKeyEvent] " + event.toString());
                    if (onInputConnectionListener != null) {
                        onInputConnectionListener.sendKeyEvent(event);
                    }
                    return true;
                }
            };

        }
        if (onInputConnectionListener != null) {
            onInputConnectionListener.createInputConnection();
        }
        // The connection is created once and reused on later calls; each call wraps it in a new
        // InputConnectionWrapper with mutable set to false.
        return new InputConnectionWrapper(bic, false);

    }

    public void setOnInputConnectionListener(OnInputConnectionListener listener) {
        onInputConnectionListener = listener;
    }

    public interface OnInputConnectionListener {
        void createInputConnection();

        void sendKeyEvent(KeyEvent event);
    }
}
