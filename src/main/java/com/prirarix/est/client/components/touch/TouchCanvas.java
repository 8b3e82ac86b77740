/*
 * Abstracts the view the touch listeners drive: its size, an image matrix read and written around
 * gestures, the current touch mode, and manual-scale and soft-keyboard queries.
 */
package com.prirarix.est.client.components.touch;

import android.graphics.Matrix;

public interface TouchCanvas {
    int getWidth();

    int getHeight();

    Matrix getImageMatrix();

    void setImageMatrix(Matrix matrix);

    int getIntrinsicWidth();

    int getIntrinsicHeight();

    boolean isSoftKeyboardActivate();

    void setTouchMode(InputTouchStatus inputTouchStatus);

    InputTouchStatus getTouchMode();

    boolean isCanvasManuallyScale();

    int getCanvasManuallyWidthDifference();

    int getCanvasManuallyHeightDifference();
}
