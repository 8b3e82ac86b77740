/*
 * Base edit text for views that forward input-connection activity; it only stores the listener
 * their connections report to.
 */
package com.prirarix.est.client.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public abstract class EstInterruptEditTextView extends AppCompatEditText {
    /**
     * Protected so that subclass input connections can read it; it may be null, and every use in
     * the subclasses checks for that.
     */
    protected InputConnectionListener inputConnectionListener;

    public EstInterruptEditTextView(@NonNull Context context) {
        super(context);
    }

    public EstInterruptEditTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EstInterruptEditTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnInputConnectionListener(InputConnectionListener inputConnectionListener) {
        this.inputConnectionListener = inputConnectionListener;
    }
}
