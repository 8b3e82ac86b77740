/*
 * Holds one opaque ARGB_8888 bitmap and registers it with SpiceNativeBridge.setSurfaceData so the
 * native side can fill it, then paints that bitmap at the origin whenever the view draws. The
 * constructor and reBuildBitmap both create and register a bitmap. draw reads the bitmap while
 * holding the shared static SYNC_LOCK string and paints nothing once destroy has cleared it. The
 * intrinsic size reported to layout is the bitmap size, with zero raised to 1.
 */
package com.prirarix.est.client.widget.desktop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.DrawableContainer;

import com.prirarix.est.client.SpiceNativeBridge;

import unnamed.LogHelper;

/**
 * 视频渲染视图
 */
public class CanvasBitmapDrawable extends DrawableContainer {
	/**
	 * draw holds this String's monitor while copying the bitmap, so any other code synchronizing
	 * on the same instance is kept out for the length of a draw.
	 */
	public static String SYNC_LOCK = "drawable_sync";
	public static String EMPTY = "";
	private String tag = CanvasBitmapDrawable.class.getSimpleName();
	public Bitmap bitmap;// 视频渲染bitmap
	public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	public Paint paint;// 视频渲染画笔
	public int width;// 视频渲染宽
	public int height;// 视频渲染高

	CanvasBitmapDrawable(int width, int height) {
		this.width = width;
		this.height = height;
		// Only exactly zero is raised: for example (0, 720) gives a 1x720 bitmap, while negative
		// sizes reach createBitmap unchanged.
		if (this.width == 0) {
			this.width = 1;
		}
		if (this.height == 0) {
			this.height = 1;
		}

		this.bitmap = Bitmap.createBitmap(this.width, this.height, this.bitmapConfig);
		this.bitmap.setHasAlpha(false);
		this.bitmap.setPremultiplied(true);

		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setFilterBitmap(true);
		this.paint.setAlpha(255);
		// The bitmap is handed to the native side only after its alpha and premultiplied flags are
		// set.
		SpiceNativeBridge.setSurfaceData(this.bitmap);
	}

	public void destroy() {
		LogHelper.debug(tag, "desktop cavans drawable destroy");
		// Only the reference is dropped; draw checks for null, so later draws paint nothing.
		bitmap = null;
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			synchronized (SYNC_LOCK) {
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, 0, 0, paint);
				}
			}
		} catch (Throwable e) {
			LogHelper.error(tag, e.getMessage(), e, true);
		}
	}

	@Override
	public int getIntrinsicHeight() {
		return height;
	}

	@Override
	public int getIntrinsicWidth() {
		return width;
	}

	/**
	 * As in the constructor, a zero dimension is raised to 1. The swap
	 * happens outside SYNC_LOCK.
	 */
	public void reBuildBitmap(int w, int h) {
		this.width = w == 0 ? 1 : w;
		this.height = h == 0 ? 1 : h;
		bitmap = Bitmap.createBitmap(this.width, this.height, bitmapConfig);
		bitmap.setHasAlpha(false);
		bitmap.setPremultiplied(true);
		// The new bitmap replaces the one the native side was given; the old one is no longer
		// referenced by this drawable.
		SpiceNativeBridge.setSurfaceData(bitmap);
	}

	@Override
	public boolean isStateful() {
		return false;
	}

	@Override
	public int getOpacity() {
		// Reported opaque to match setHasAlpha(false) on every bitmap this class creates.
		return PixelFormat.OPAQUE;
	}
}
