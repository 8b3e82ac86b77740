/*
 * Static helpers that drive the soft keyboard through InputMethodManager and measure a window from
 * its decor view, its android.R.id.content view and the visible display frame. Keyboard height is
 * content height minus visible frame height, and the soft-button bar is decor height minus content
 * height minus status bar height. The scale helpers work from the content view's current width and
 * height, so they give useful numbers only once that view has been laid out. The class holds no
 * state apart from its log tag.
 */
package com.prirarix.base.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.prirarix.base.log.Logger;
import unnamed.ScreenUtils;

import java.lang.reflect.Method;

public class ViewHelper {
	private static final String TAG = "ViewHelper";

	public static void hideSoftKeyboard(View view, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showSoftKeyboard(View view, Context context) {
		// Nothing is shown if the view cannot take focus.
		if (view.requestFocus()) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		}
	}

	public static void toggleSoftKeyboard(View view, Context context) {
		if (view.requestFocus()) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * True whenever the content height and the visible frame height differ at all, with no
	 * threshold.
	 */
	public static boolean isSoftKeyboardActive(Context context, Window window) {
		int activityHeight = window.getDecorView()
				.findViewById(android.R.id.content).getHeight();
		Rect r = new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(r);
		return (activityHeight != (r.bottom - r.top));
	}

	/**
	 * For example, content height 1800 and a visible frame from 80 to 1180 give 1800 - 1100 = 700;
	 * a frame no smaller than the content gives 0 or less.
	 */
	public static int getSoftKeyboardHeight(Context context, Window window) {
		int activityHeight = window.getDecorView()
				.findViewById(android.R.id.content).getHeight();
		Rect r = new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(r);
		return activityHeight - (r.bottom - r.top);
	}

	public static int getStatusBarHeight(@NonNull Context context) {
		int result = 0;
		int resourceId = context.getApplicationContext().getResources()
				.getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the system dimension is absent, which leaves the result at
		// 0.
		if (resourceId > 0) {
			result = context.getApplicationContext().getResources()
					.getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public static int getSoftButtonsBarHeight(Window window) {
		int activityHeight = window.getDecorView().getHeight();
		int fullHeight = window.getDecorView()
				.findViewById(android.R.id.content).getHeight();
		// For example, decor 2400, content 2200 and status bar 72 give 128.
		return activityHeight - fullHeight - getStatusBarHeight(window.getContext());
	}

	public static int getContentWidth(Window window) {
		View content = window.getDecorView().findViewById(android.R.id.content);
		Logger.d(TAG, "content width " + content.getWidth());
		return content.getWidth();
	}

	public static int getContentHeight(Window window) {
		View content = window.getDecorView().findViewById(android.R.id.content);
		Logger.d(TAG, "content height " + content.getHeight());
		return content.getHeight();
	}

	public static int getDisplayWidth(Window window) {

		Rect r = new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(r);

		Logger.d(TAG, "window display width by window " + (r.right - r.left));

		return r.right - r.left;
	}

	public static int getDisplayHeight(Window window) {

		Rect r = new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(r);

		Logger.d(TAG, "window display height by window " + (r.bottom - r.top));

		return r.bottom - r.top;
	}

	public static int[] getDisplayScaleValue(Window window, int width, int height) {

		int winWidth = getContentWidth(window);
		int winHeight = getContentHeight(window);

		Logger.d(TAG, "getDisplayScaleValue 1 width " + winWidth + " , height "
				+ winHeight);

		// The larger ratio keeps both outputs inside the content area with the input's aspect
		// ratio: content 1080x1920 and input 2160x1920 give ratio 2.0 and a result of 1080x960.
		float zoomRatio = Math.max(width / ((float) winWidth),
				height / ((float) winHeight));
		return new int[] { (int) (width / zoomRatio),
				(int) (height / zoomRatio) };
	}

	public static int getDisplayScaleValue(Window window, Context context,
			int value) {

		int winWidth = getContentWidth(window);
		int winHeight = getContentHeight(window);

		Logger.d(TAG, "getDisplayScaleValue 2 width " + winWidth + " , height "
				+ winHeight);

		float scaleValue;
		// Landscape scales by width over height and portrait by height over width: portrait
		// content 1080x1920 with value 540 gives 540 / 1080 * 1920 = 960, truncated to int.
		if (ScreenUtils.isLandscape(context)) {
			scaleValue = value / ((float) winHeight);
			scaleValue *= winWidth;
		} else {
			scaleValue = value / ((float) winWidth);
			scaleValue *= winHeight;
		}
		return (int) (scaleValue);
	}

	public static int getDisplayDensityDpi(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);

		return displayMetrics.densityDpi;
	}

	public static float getDisplayDensity(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);

		return displayMetrics.density;
	}

	public static void setActivityOpaque(Activity activity) {
		if (activity == null) {
			return;
		}
		try {
			// getMethod finds only public methods; a missing method or a failed call is caught
			// below and logged instead of thrown.
			Method cnvrtFrmTznclnMtd = Activity.class.getMethod("convertFromTranslucent");
			cnvrtFrmTznclnMtd.setAccessible(true);
			cnvrtFrmTznclnMtd.invoke(activity);
		} catch (Exception e) {
			Logger.e(TAG, "setActivityOpaque", e);
		}
	}
}
