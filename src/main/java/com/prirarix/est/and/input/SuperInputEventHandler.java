/*
 * Contract for an input mode that receives the view's touch, long-press, key-down and key-up
 * events and identifies itself by an id and a description.
 */
package com.prirarix.est.and.input;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface SuperInputEventHandler {

    boolean onTouchEvent(MotionEvent evt);

    void longClick(MotionEvent e);

    boolean onKeyDown(int keyCode, KeyEvent evt);

    boolean onKeyUp(int keyCode, KeyEvent evt);

    String getDescription();

    String getId();

}
