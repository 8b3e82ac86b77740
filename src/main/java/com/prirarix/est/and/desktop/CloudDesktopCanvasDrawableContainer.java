/*
 * Drawable holding the opaque ARGB_8888 bitmap that SpiceCommunicator fills with remote pixels
 * after SetSurfaceData hands it over. draw() copies that bitmap at the origin while holding
 * drawable_sync, the same lock CloudDesktopCanvas takes while rebuilding it. Its intrinsic size is
 * the bitmap size. The static strings hold status text, and band_width is written by
 * CloudDesktopCanvas.getBandWith.
 */
package com.prirarix.est.and.desktop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.DrawableContainer;

import com.prirarix.base.log.Logger;
import com.prirarix.est.and.SpiceCommunicator;

import java.util.LinkedList;
import java.util.Queue;

// 绘制远端桌面bitmap的Drawable
public class CloudDesktopCanvasDrawableContainer extends DrawableContainer {
    private String TAG = CloudDesktopCanvasDrawableContainer.class.getSimpleName();
    public Paint paint;

    public Bitmap bitmap;
    public int bitmapW;
    public int bitmapH;
    public Bitmap.Config cfg = Bitmap.Config.ARGB_8888;
    public Queue<Object> bitmapGraphicQueue = null;

    public static String band_width = "";
    public static String stream_info = "";
    /**
     * Lock object shared with CloudDesktopCanvas.reallocateDrawable.
     */
    public static String drawable_sync = "drawable_sync";

    /**
     * Bitmap.createBitmap rejects a zero size, so 0 becomes 1. A negative size still throws to the
     * caller. setHasAlpha(false) matches the OPAQUE result of getOpacity. The bitmap is handed to
     * SpiceCommunicator only if its instance exists.
     */
    CloudDesktopCanvasDrawableContainer(int width, int height) {
        bitmapW = width;
        bitmapH = height;
        bitmapGraphicQueue = new LinkedList<Object>();

        // 宽高为0时按1创建bitmap
        if (bitmapW == 0) {
            bitmapW = 1;
        }
        if (bitmapH == 0) {
            bitmapH = 1;
        }

        bitmap = Bitmap.createBitmap(bitmapW, bitmapH, cfg);
        Logger.e("TAG", "CanvasDrawableContainer Bitmap.createBitmap width" + bitmapW + "height" + bitmapH);
        bitmap.setHasAlpha(false);
        paint = new Paint();
        paint.setFilterBitmap(true);
        if (SpiceCommunicator.getInstance() != null) {
            SpiceCommunicator.getInstance().SetSurfaceData(bitmap);
        }
    }

    // 按新的宽高重建bitmap
    public void ReBuildBitmap(int width, int height) {
        bitmapW = width == 0 ? 1 : width;
        bitmapH = height == 0 ? 1 : height;
        bitmap = Bitmap.createBitmap(bitmapW, bitmapH, cfg);
        Logger.e("TAG", "ReBuildBitmap Bitmap.createBitmap width" + bitmapW + "height" + bitmapH);
        bitmap.setHasAlpha(false);
        if (SpiceCommunicator.getInstance() != null) {
            SpiceCommunicator.getInstance().SetSurfaceData(bitmap);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        try {

            synchronized (drawable_sync) {
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, 0, 0, paint);
                }
            }
        } catch (Throwable e) {
            Logger.e(TAG, e.getMessage(), e, true);
        }
    }

    float getMinimumScale(int width, int height) {
        float wr = (float) width / bitmapW;
        float hr = (float) height / bitmapH;
        return Math.min(wr, hr);
    }

    public void destroy() {
        Logger.e(TAG, "desktop cavans drawable destroy");
        if (bitmap != null)
            bitmap.recycle();
        bitmap = null;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapH;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapW;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public boolean isStateful() {
        return false;
    }
}
