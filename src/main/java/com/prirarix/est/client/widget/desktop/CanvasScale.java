/*
 * Computes the ratio between the display size held in DesktopState and a canvas resolution, keeps
 * a view scale and a pointer scale for each axis, and pushes the view scales to
 * SpiceNativeBridge.setPointerScale. setCanvasVirSolution is the entry point and stores the canvas
 * size; reCaculateCanvasScale reruns it with that stored size, so a newly set display size is
 * picked up. The display size is read on every call, so DesktopState must have its display set
 * before the scale is computed.
 */
package com.prirarix.est.client.widget.desktop;

import android.graphics.Point;

import com.prirarix.est.client.SpiceNativeBridge;

import unnamed.LogHelper;

public class CanvasScale {
	public static final String TAG = "b";
	float canvasScaleX = 1;

	float canvasScaleY = 1;
	float pointerWidthScaleV = 1;
	float pointerHeightScaleV = 1;

	int canvasWidth = 0;
	int canvasHeight = 0;
	private boolean canvasWidthScale = false;

	private boolean canvasHeightScale = false;

	public boolean getCanvasHeightScale() {
		return canvasHeightScale;
	}

	public float getCanvasScaleX() {
		return canvasScaleX;
	}

	public float getCanvasScaleY() {
		return canvasScaleY;
	}

	public boolean getCanvasWidthScale() {
		return canvasWidthScale;
	}

	public float getPointerHeightScaleV() {
		return pointerHeightScaleV;
	}

	public float getPointerWidthScaleV() {
		return pointerWidthScaleV;
	}

	public void reCaculateCanvasScale() {
		setCanvasVirSolution(canvasWidth, canvasHeight);
	}

	public void setCanvasVirSolution(Point size) {
		setCanvasVirSolution(size.x, size.y);
	}

	public void setCanvasVirSolution(int width, int height) {
		LogHelper.debug(TAG, "setCanvasScale width " + width + " , height " + height);
		canvasWidth = width;
		canvasHeight = height;

		int displayWidth = DesktopState.getInstance().getDisplayWidth();
		int displayHeight = DesktopState.getInstance().getDisplayHeight();

		LogHelper.debug(TAG, "setCanvasScale current display width " + displayWidth + " , display height " + displayHeight, true);

		// Example: display width 1920 and canvas width 1280 give canvasScaleX 1.5 and
		// pointerWidthScaleV 1279/1919, about 0.6665, which maps the last display pixel to the
		// last canvas pixel. This is float division, so a zero canvas width yields Infinity rather
		// than an exception.
		canvasScaleX = (1.0f * displayWidth) / width;
		pointerWidthScaleV = (1.0f * (width - 1)) / (displayWidth - 1);
		canvasWidthScale = true;
		// z ends up true unless both axis scales are exactly 1.0.
		boolean z = Float.compare(canvasScaleX, 1.0f) != 0;

		canvasScaleY = (1.0f * displayHeight) / height;
		pointerHeightScaleV = (1.0f * (height - 1)) / (displayHeight - 1);
		canvasHeightScale = true;
		if (Float.compare(canvasScaleY, 1.0f) != 0) {
			z = true;
		}

		// The view scales are passed here, not the pointer scales; the two true flags are fixed.
		SpiceNativeBridge.setPointerScale(z, true, true, canvasScaleX, canvasScaleY);

		LogHelper.debug(TAG, "setCanvasScale scale " + z + ", xscale:" + pointerWidthScaleV
				+ ", yscale:" + pointerHeightScaleV
				+ ", w:" + canvasScaleX
				+ ", h:" + canvasScaleY, true);
	}
}
