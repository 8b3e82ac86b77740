/*
 * Tracks a user zoom factor and notifies a single listener on each set. resetScaling returns the
 * factor to 1 and has DesktopState rebuild the matrix from the canvas scale and post it.
 */
package com.prirarix.est.client.widget.desktop;

import android.graphics.Matrix;

public class CanvasZoomer {
	public float baseZoom = 1.0f;
	OnCanvasScaleListener canvasScaleListener;
	private Matrix zoomMatrix = new Matrix();
	private float zoomFactor = 1.0f;

	public float getZoomFactor() {
		return zoomFactor;
	}

	public boolean isCanvasScale() {
		// Counts as zoomed only when strictly above baseZoom, so with both at their default of 1.0
		// this is false.
		return zoomFactor > baseZoom;
	}

	public void resetScaling() {
		zoomFactor = 1;
		DesktopState.getInstance().reInitCanvasMatrix(zoomMatrix);
	}

	public void setOnCanvasScaleListener(OnCanvasScaleListener onCanvasScaleListenerVar) {
		canvasScaleListener = onCanvasScaleListenerVar;
	}

	public void setZoomFactor(float zoomFactor) {
		this.zoomFactor = zoomFactor;
		if (canvasScaleListener != null) {
			canvasScaleListener.onCanvasScale(zoomFactor);
		}
	}

	public interface OnCanvasScaleListener {
		void onCanvasScale(float f);
	}
}
