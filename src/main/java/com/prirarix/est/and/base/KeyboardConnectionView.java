/*
 * A TextView subclass whose three constructors only forward to TextView. It adds a package-visible
 * BaseInputConnection field that starts null.
 */
package com.prirarix.est.and.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.BaseInputConnection;
import android.widget.TextView;

public class KeyboardConnectionView extends TextView {

    BaseInputConnection bic = null;

    public KeyboardConnectionView(Context context) {
        super(context);
    }

    public KeyboardConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardConnectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
