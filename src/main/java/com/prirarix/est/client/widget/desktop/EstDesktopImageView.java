/*
 * Shows the remote desktop frame as a matrix-scaled image backed by a CanvasBitmapDrawable whose
 * bitmap the native SPICE bridge writes into. refresh creates or resizes that drawable under
 * CanvasBitmapDrawable.SYNC_LOCK and posts a runnable that installs it and resets zoom.
 * notifyUpdateBitmap copies dirty regions from native code into the bitmap, and reDraw invalidates
 * the matching area on screen. onSizeChanged and waitUntilInflated form a handshake through
 * SpiceNativeBridge: a waiting thread sleeps on waitCondition until the view has a nonzero size.
 * Zoom, scale, translation and display size come from the DesktopState singleton, while touch mode
 * and the soft keyboard flag live in a private TouchState.
 */
package com.prirarix.est.client.widget.desktop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import androidx.annotation.NonNull;

import com.prirarix.est.client.R;
import com.prirarix.est.client.SpiceNativeBridge;
import com.prirarix.est.client.components.touch.InputTouchStatus;
import com.prirarix.est.client.components.touch.TouchCanvas;

import unnamed.AndroidUtils;
import unnamed.LogHelper;
import com.prirarix.est.client.components.touch.TouchState;

/**
 * The type desktop image view.
 */
public class EstDesktopImageView extends EstSuperImageView implements TouchCanvas {
    private static final String TAG2 = EstDesktopImageView.class.getSimpleName();

    private TouchState touchState;
    /**
     * Null until the first refresh and null again after disconnectAndCleanUp; notifyUpdateBitmap
     * does nothing while it is null.
     */
    public CanvasBitmapDrawable drawable = null;
    /**
     * Posted to the UI thread by reallocateDrawable. It reads the field once into a local so that
     * the null check and setImageDrawable see the same object, then resets the zoomer's scaling to
     * match the new drawable.
     */
    private Runnable refreshRunnable = () -> {
            CanvasBitmapDrawable current = drawable;
            if (current != null) {
                setImageDrawable(current);
            }
            DesktopState.getInstance().getCanvasZoomer().resetScaling();
        };

    /**
     * Instantiates a new desktop image view.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public EstDesktopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (AndroidUtils.isBlackBerry()) {
            LogHelper.debug(TAG2, "mobile is BlackBerry");
        }
        touchState = new TouchState();
    }

    /**
     * Init and set desktopCanvas bitmap drawable.
     *
     * @param size the virtual desktop size
     */
    private void reallocateDrawable(Point size) {
        LogHelper.info(TAG2, "reallocateDrawable virP " + size);
        // Creation and rebuild both run while holding the lock shared with CanvasBitmapDrawable,
        // so they cannot overlap other code that synchronizes on it.
        synchronized (CanvasBitmapDrawable.SYNC_LOCK) {
            LogHelper.debug("spice-log", "dispose drawable");
            try {
                // The first call creates the drawable; later calls resize the existing object with
                // reBuildBitmap, so the view keeps the same drawable instance.
                if (drawable == null) {
                    drawable = new CanvasBitmapDrawable(size.x, size.y);
                } else {
                    drawable.reBuildBitmap(size.x, size.y);
                }
            } catch (Throwable e) {
                LogHelper.error(TAG2, "\u4e91\u684c\u9762\u6e32\u67d3\u5f02\u5e38 e=", e);
                showDisconnectMessage(R.string.est_error_out_of_memory,
                        R.string.est_error_dialog_title);
                return;
            }
            post(refreshRunnable);
        }
    }

    /**
     * Computes the gap between the image bottom and the display bottom as |transY| + displayHeight
     * - zoom*scaleY*canvasHeight. Example: transY -200, display 1000, zoom 1, scaleY 1, canvas
     * 1100 gives 100, so the image moves down 100 and its bottom meets the display edge. A gap of
     * zero or less, or a zero canvas height, returns 0 and moves nothing.
     */
    public float adjustOrientation() {
        CanvasScale canvasScale = DesktopState.getInstance().getCanvasScale();
        CanvasZoomer canvasZoomer = DesktopState.getInstance().getCanvasZoomer();
        Matrix imageMatrix = getImageMatrix();
        float[] matrixValues = new float[9];
        imageMatrix.getValues(matrixValues);
        float y = matrixValues[Matrix.MTRANS_Y];
        float offsetY = Math.abs(y) + DesktopState.getInstance().getDisplayHeight()
                - canvasZoomer.getZoomFactor() * canvasScale.canvasScaleY *
                canvasScale.canvasHeight;
        if (canvasScale.canvasHeight > 0 && offsetY > 0) {
            resetManuallyTranslateY(offsetY);
        } else {
            offsetY = 0;
        }
        return offsetY;
    }

    public void disconnectAndCleanUp(String reason) {
        LogHelper.debug(TAG2, "desktop desktopCanvas disconnect and destory up, resson : " + reason, true);
        // Logs the call chain from index 2 onward, which skips the getStackTrace frame and this
        // method's own frame.
        StackTraceElement[] es = Thread.currentThread().getStackTrace();
        for (int i = 2; i < es.length; i++) {
            LogHelper.debug("disconnectAndCleanUp:", es[i].getClassName().toString() + " - " + es[i].getLineNumber() + ": " + es[i].getMethodName().toString(), true);
        }
        // Before the drawable is freed, on-screen meta keys are cleared and a key-up with key code
        // 0 is sent.
        if (DesktopState.getInstance().getKeyboard() != null) {
            DesktopState.getInstance().getKeyboard().clearOnScreenMetaState();
            DesktopState.getInstance().getKeyboard()
                    .keyEvent(0, new KeyEvent(KeyEvent.ACTION_UP, 0));
        }
        if (drawable != null) {
            drawable.destroy();
            drawable = null;
        }
        LogHelper.debug(TAG2, "desktop desktopCanvas destory", true);
    }

    /**
     * The visible rect is fetched only for the log line. The result is display height minus view
     * height; for example, 1080 - 800 gives 280.
     */
    @Override
    public int getCanvasManuallyHeightDifference() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        Log.d(TAG2, "getLocalVisibleRect = " + rect + " height=" + getHeight());
        return DesktopState.getInstance().getDisplayHeight() - getHeight();
    }

    @Override
    public int getCanvasManuallyWidthDifference() {
        return DesktopState.getInstance().getDisplayWidth() - getWidth();
    }

    /**
     * Delegates to the drawable, so it needs refresh to have run and disconnectAndCleanUp not to
     * have cleared it.
     */
    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    /**
     * Return the current touch mode.
     *
     * @return TouchMode
     */
    @Override
    public InputTouchStatus getTouchMode() {
        return touchState.touchMode;
    }

    /**
     * Returns 1 when there is no zoomer, so the multiplications in reDraw leave coordinates
     * unscaled.
     */
    public float getZoomFactor() {
        if (DesktopState.getInstance().getCanvasZoomer() == null) {
            return 1;
        } else {
            return DesktopState.getInstance().getCanvasZoomer().getZoomFactor();
        }
    }

    @Override
    public boolean isCanvasManuallyScale() {
        return getWidth() != DesktopState.getInstance().getDisplayWidth() ||
                getHeight() != DesktopState.getInstance().getDisplayHeight();
    }

    /**
     * Returns if soft keyboard is active.
     *
     * @return boolean
     */
    @Override
    public boolean isSoftKeyboardActivate() {
        return touchState.softKeyboardActive;
    }

    public void notifyUpdateBitmap(int x, int y, int w, int h, int buffLenth) {
        if (drawable != null) {
            // A return of 1 is treated as a failed bitmap lock. The bitmap is replaced with a new
            // one of the drawable's size and config, then refilled with a full-frame update of
            // length 0. When buffLenth is nonzero, the requested region is applied again after
            // that.
            if (SpiceNativeBridge.updateBitmap(drawable.bitmap, x, y, w, h, buffLenth) == 1) {
                LogHelper.debug(TAG2, "lock bitmap failed", true);
                drawable.bitmap = Bitmap.createBitmap(drawable.width, drawable.height, drawable.bitmapConfig);
                if (buffLenth == 0) {
                    SpiceNativeBridge.updateBitmap(drawable.bitmap, 0, 0, drawable.width, drawable.height, 0);
                } else {
                    SpiceNativeBridge.updateBitmap(drawable.bitmap, 0, 0, drawable.width, drawable.height, 0);
                    SpiceNativeBridge.updateBitmap(drawable.bitmap, x, y, w, h, buffLenth);
                }
            }
        }
    }

    /**
     * 视图控件大小变化，通知视图大小已经创建完毕，可以开始接收画面数据刷新画面
     *
     * @param w 宽度
     * @param h 高度
     * @param oldw the oldw
     * @param oldh the oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a size with both sides positive wakes the thread blocked in waitUntilInflated.
        if (w > 0 && h > 0) {
            SpiceNativeBridge.notifyCondition();
        }
    }

    /**
     * Maps a remote-desktop box to view pixels as coord*zoom*scale + translation, widened by 1 on
     * every side so int truncation cannot leave edge pixels stale. Example: offX 10, boxW 20, zoom
     * 2, scaleX 0.5, dx 5 gives left 14 and right 36. postInvalidate lets this be called from a
     * non-UI thread.
     */
    public void reDraw(int offX, int offY, int boxW, int boxH) {
        float zoomFactor = getZoomFactor();
        CanvasScale cScale = DesktopState.getInstance().getCanvasScale();
        float dx = DesktopState.getInstance().getTransX();
        float dy = DesktopState.getInstance().getTransY();
        float cScaleX = cScale.getCanvasScaleX();
        float cScaleY = cScale.getCanvasScaleY();
        postInvalidate((int) ((offX - 1) * zoomFactor * cScaleX + dx),
                (int) ((offY - 1) * zoomFactor * cScaleY + dy),
                (int) ((offX + boxW + 1) * zoomFactor * cScaleX + dx),
                (int) ((offY + boxH + 1) * zoomFactor * cScaleY + dy));
    }

    public void refresh(@NonNull Window win, @NonNull Point virP) {
        reallocateDrawable(virP);
    }

    /**
     * A zero offset does nothing. Indexes 2 and 5 are MTRANS_X and MTRANS_Y. If the shift would
     * make transY zero or positive, it is clamped to |transY|. For example, transY -50 with offset
     * 100 becomes a shift of 50, ending at exactly 0.
     */
    public void resetManuallyTranslateY(float offsetY) {
        if (offsetY != 0) {
            Matrix imgMx = getImageMatrix();
            float[] values = new float[9];
            imgMx.getValues(values);
            float currentTransX = values[2];
            float currentTransY = values[5];
            if (currentTransY + offsetY >= 0) {
                offsetY = Math.abs(currentTransY);
            }
            imgMx.postTranslate(0, offsetY);
            imgMx.getValues(values);
            float transX = values[2];
            float transY = values[5];
            // The new translation is published to DesktopState before the matrix is applied, so
            // reDraw uses matching offsets.
            DesktopState.getInstance().setCanvasTrans(transX, transY);
            LogHelper.debug(TAG2, "destory manually trans y "+offsetY, true);
            setImageMatrix(imgMx);
        }
    }

    /**
     * 修改软键盘激活状态
     * @param b 是否激活软键盘
     */
    public void setSoftKeyboardActivate(boolean b) {
        this.touchState.softKeyboardActive = b;
    }

    /**
     * 修改触摸模式
     *
     * @param mode 新触摸方式
     */
    @Override
    public void setTouchMode(InputTouchStatus mode) {
        this.touchState.touchMode = mode;
    }

    /**
     * 视图控件创建中，等待，直至视图创建完毕可以尽心渲染画面传递
     */
    public void waitUntilInflated() {
        // Blocks the calling thread. The size is re-checked after every wake, so a wake while
        // width or height is still 0 simply waits again.
        while (getWidth() == 0 || getHeight() == 0) {
            SpiceNativeBridge.waitCondition();
        }
    }

}
