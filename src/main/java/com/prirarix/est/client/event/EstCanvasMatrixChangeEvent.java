/*
 * Event carrying a graphics Matrix for the canvas; the matrix is kept by reference, so later
 * changes to it show through.
 */
package com.prirarix.est.client.event;

import android.graphics.Matrix;

public class EstCanvasMatrixChangeEvent {

    private Matrix newMatrix;

    public EstCanvasMatrixChangeEvent(Matrix newMatrix){
        this.newMatrix = newMatrix;
    }

    public Matrix getNewMatrix() {
        return newMatrix;
    }

    public void setNewMatrix(Matrix newMatrix) {
        this.newMatrix = newMatrix;
    }

}
