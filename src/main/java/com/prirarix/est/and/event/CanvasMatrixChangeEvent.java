/*
 * Event carrying the canvas's new Matrix. The same object reference is stored and returned, so
 * later changes the sender makes to it show through.
 */
package com.prirarix.est.and.event;

import android.graphics.Matrix;

/**
 * 画布View进行了函数Matrix的变换，如漫游、缩放等，而鼠标以及软键盘的View也需要进行同步变换
 */
public class CanvasMatrixChangeEvent {
    private Matrix newMatrix;

    public CanvasMatrixChangeEvent(Matrix newMatrix) {
        this.newMatrix = newMatrix;
    }

    public Matrix getNewMatrix() {
        return newMatrix;
    }

    public void setNewMatrix(Matrix newMatrix) {
        this.newMatrix = newMatrix;
    }
}
