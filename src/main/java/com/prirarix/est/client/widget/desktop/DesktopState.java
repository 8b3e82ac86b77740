/*
 * A lazily created singleton that holds shared desktop session state: the display size, the
 * currently visible size, the canvas translation, the remote keyboard and pointer handlers, and
 * one CanvasScale and one CanvasZoomer. CanvasScale reads the display size from here, so
 * setDisplay has to come before any scale computation. reset recomputes the scale, rebuilds the
 * zoom matrix, which is posted on the default EventBus, and clears the translation. After destory,
 * getInstance builds a new instance with fresh scale and zoomer objects.
 */
package com.prirarix.est.client.widget.desktop;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.Window;

import com.bradetro.frame.base.AppHolder;
import com.prirarix.est.client.event.EstCanvasMatrixChangeEvent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import unnamed.DesktopUtils;
import unnamed.LogHelper;
import unnamed.RemoteKeyboard;
import unnamed.RemoteKeyboardHandler;
import unnamed.RemoteMouseHandler;
import unnamed.RemoteMouseHandler2;

public class DesktopState {
	public static final String TAG = "e";
	private static DesktopState instance;//单例
	private RemoteKeyboard keyboard;
	private RemoteMouseHandler pointer;
	int displayWidth;
	int displayHeight;
	int currentDisplayWidth;
	int currentDisplayHeight;
	float transX = 0;
	float transY = 0;
	/**
	 * reInitCanvasMatrix reads this object's scale values to seed the zoomer's matrix.
	 */
	private CanvasScale canvasScale = new CanvasScale();// 画布缩放
	private CanvasZoomer canvasZoomer = new CanvasZoomer();// 画布缩放

	private DesktopState() {

	}

	/**
	 * 获取单例
	 */
	public static DesktopState getInstance() {
		if (instance == null) {
			synchronized (DesktopState.class) {
				// The second check inside the lock stops two threads that both passed the first
				// check from each creating an instance.
				if (instance == null) {
					instance = new DesktopState();
				}
			}
		}
		return instance;
	}

	/**
	 * 销毁
	 */
	public void destory() {
		// The next getInstance call creates a new object. This old object keeps null parts, so
		// calls such as reset on it fail.
		instance = null;
		keyboard = null;
		pointer = null;
		canvasScale = null;
		canvasZoomer = null;
	}

	/**
	 * 获取画布缩放
	 */
	public CanvasScale getCanvasScale() {
		return canvasScale;
	}

	/**
	 * 获取画布缩放
	 */
	public CanvasZoomer getCanvasZoomer() {
		return canvasZoomer;
	}

	public int getCurrentDisplayHeight() {
		return currentDisplayHeight;
	}

	/**
	 * 获取当前显示的宽
	 */
	public int getCurrentDisplayWidth() {
		return currentDisplayWidth;
	}

	/**
	 * 获取显示高
	 */
	public int getDisplayHeight() {
		return displayHeight;
	}

	/**
	 * 获取显示宽
	 */
	public int getDisplayWidth() {
		return displayWidth;
	}

	/**
	 * 获取键盘
	 *
	 * @return RemoteKeyboard
	 */
	public RemoteKeyboard getKeyboard() {
		return keyboard;
	}

	/**
	 * 获取鼠标
	 *
	 * @return RemoteMouseHandler
	 */
	public RemoteMouseHandler getPointer() {
		return pointer;
	}

	/**
	 * 获取画布偏移
	 */
	public float getTransX() {
		return transX;
	}

	/**
	 * 获取画布偏移
	 */
	public float getTransY() {
		return transY;
	}

	/**
	 * 初始化键盘
	 */
	public void initKeyboard(String ime_keyboard) {
		Resources resourse;
		try {
			resourse = AppHolder.getApplication().getResources();
			// On IOException the error is only logged and keyboard keeps its previous value, which
			// is null on a fresh instance.
			keyboard = new RemoteKeyboardHandler(resourse, ime_keyboard);
		} catch (IOException ex) {
			LogHelper.error(TAG, ex.getMessage(), ex, true);
		}
	}

	/**
	 * 初始化鼠标
	 */
	public void initPointer() {
		pointer = new RemoteMouseHandler2();
	}

	/**
	 * 重置画布矩阵并通知变化
	 */
	public void reInitCanvasMatrix(Matrix zoomMatrix) {
		// Any earlier zoom or translation held in the matrix is cleared, leaving only the canvas
		// scale.
		zoomMatrix.reset();
		zoomMatrix.preScale(canvasScale.getCanvasScaleX(), canvasScale.getCanvasScaleY());
		EventBus.getDefault().post(new EstCanvasMatrixChangeEvent(zoomMatrix));
	}

	/**
	 * 重置
	 */
	public void reset() {
		// The scale is recomputed first so resetScaling builds its matrix from the new scale
		// values.
		canvasScale.reCaculateCanvasScale();
		canvasZoomer.resetScaling();
		resetCanvasTrans();
	}

	/**
	 * 重置画布偏移
	 */
	public void resetCanvasTrans() {
		transX = 0;
		transY = 0;
	}

	/**
	 * 设置画布偏移
	 */
	public void setCanvasTrans(float translationVarX, float translationVarY) {
		transX = translationVarX;
		transY = translationVarY;
	}

	/**
	 * 设置设置当前显示大小
	 */
	public void setCurrentDisplaySize(int currentDisplayWidth, int currentDisplayHeight) {
		// Only the visible size changes; the display size that CanvasScale reads stays as it was.
		this.currentDisplayWidth = currentDisplayWidth;
		this.currentDisplayHeight = currentDisplayHeight;

	}

	/**
	 * 设置显示
	 */
	public void setDisplay(Point displaySize) {
		displayWidth = displaySize.x;
		displayHeight = displaySize.y;
		// Setting the display also resets the current size to match; the scale is not recomputed
		// here, reset does that.
		currentDisplayWidth = displayWidth;
		currentDisplayHeight = displayHeight;
	}

	/**
	 * 设置显示
	 */
	public void setDisplay(Window window) {
		// The size comes from DesktopUtils for this window; as with the Point overload, the scale
		// is left for reset to recompute.
		Point wSize = DesktopUtils.getStatusInstance().getContent(window);
		displayWidth = wSize.x;
		displayHeight = wSize.y;
		currentDisplayWidth = displayWidth;
		currentDisplayHeight = displayHeight;
	}
}
