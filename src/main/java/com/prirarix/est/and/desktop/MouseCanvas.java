/*
 * Keeps a software mouse cursor drawn on an image view through a MouseDrawableContainer, driven by
 * EventBus events. A settings change creates or resizes the drawable, copies any pending cursor
 * bitmap into it, and installs it through the view's handler. Cursor-size events rebuild the
 * cursor bitmap, and redraw events move the cursor rectangle and invalidate the view.
 * Matrix-change events apply the event's matrix to this view. disconnectAndCleanUp drops pending
 * callbacks and releases the drawable.
 */
package com.prirarix.est.and.desktop;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.prirarix.base.log.Logger;
import com.prirarix.est.and.R;
import com.prirarix.est.and.base.MessageEventHandler;
import com.prirarix.est.and.event.CanvasMatrixChangeEvent;
import com.prirarix.est.and.event.ESTSettingChangeEvent;
import com.prirarix.est.and.event.MouseReDrawEvent;
import com.prirarix.est.and.event.MouseSetSizeEvent;
import com.prirarix.est.and.input.RemotePointer;

import org.greenrobot.eventbus.Subscribe;

public class MouseCanvas extends SuperCanvas {
    public static final String TAG = "MouseCanvas";
    /**
     * Created on the first settings change by reallocateDrawable and set to null by
     * disconnectAndCleanUp; reDrawRemotePointer and drawableSetter check it for null before use.
     */
    private MouseDrawableContainer mouseDrawable = null;
    /**
     * Posted through the view's handler so setImageDrawable runs on the thread that owns the view,
     * not on the bus thread that delivered the settings change; it reads the field when it runs,
     * so a drawable released before then is skipped.
     */
    private Runnable drawableSetter = new Runnable() {
        @Override
        public void run() {
            if (mouseDrawable != null) {
                setImageDrawable(mouseDrawable);
            }
        }
    };
    //鼠标的作标
    private float absX;
    /**
     * Together with absX, read by reDrawRemotePointer when the cursor state is 0 and written only
     * by setAbsXY, which stores the values without scaling.
     */
    private float absY;

    public MouseCanvas(Context context) {
        this(context, null);
    }

    public MouseCanvas(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MouseCanvas(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public MessageEventHandler registerEventMessage() {
        return new MessageEventHandler() {

            @Subscribe
            public void onMessageEvent(CanvasMatrixChangeEvent event) {
                setImageMatrix(event.getNewMatrix());
            }

            //对于配置变更的消息需要特殊处理
            @Subscribe(priority = 99)
            public void onMessageEvent(ESTSettingChangeEvent event) {
                // Priority 99 makes the bus deliver this ahead of default-priority subscribers in
                // the same thread mode, so the drawable is rebuilt before they see the new desktop
                // size.
                reallocateDrawable(event.getWidth(), event.getHeight());
            }

            @Subscribe
            public void onMessageEvent(MouseReDrawEvent event) {
                reDrawRemotePointer();
            }

            @Subscribe
            public void onMessageEvent(MouseSetSizeEvent event) {
                // Delegates to the drawable, which reuses or replaces its cursor bitmap and then
                // posts a MouseReDrawEvent that lands back in reDrawRemotePointer.
                setCursorPosition(event.getW(), event.getH(), event.getHotX(), event.getHotY());
            }
        };
    }

    public void disconnectAndCleanUp(String result) {
        Logger.d(TAG, "mouseCanvas desktopCanvas disconnect and destory up, resson : " + result, true);
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        // Starts at index 2 to skip the leading stack-trace frames, then logs each caller frame so
        // the log shows which path led to the disconnect.
        for (int i = 2; i < elements.length; i++) {
            Logger.d("disconnectAndCleanUp:", elements[i].getClassName().toString() + " - " + elements[i].getLineNumber() + ": " + elements[i].getMethodName().toString(), true);
        }
        // Removes a pending drawableSetter post along with every other queued callback on the
        // view's handler.
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }
        // Recycles the cursor bitmaps and clears the reference, so later redraw events find null
        // and do nothing.
        if (mouseDrawable != null) {
            mouseDrawable.destroy();
            mouseDrawable = null;
        }
        Logger.d(TAG, "mouseCanvas desktopCanvas destory", true);
        destory();
    }

    public void initializeSoftCursor() {
        try {
            // The pending cursor bitmap is consumed once: its pixels are copied into the drawable,
            // then it is recycled and cleared, so a later call only turns the soft cursor flag
            // back on.
            if (spicecomm.cursorState.getCursorBitmap() != null) {
                Bitmap mCursorBitmap = spicecomm.cursorState.getCursorBitmap();
                int newCursorWidth = mCursorBitmap.getWidth();
                int newCursorHeight = mCursorBitmap.getHeight();
                Logger.d(TAG, "initializeSoftCursor w " + newCursorWidth + " h " + newCursorHeight);
                int softCursor[] = new int[newCursorWidth * newCursorHeight];
                mCursorBitmap.getPixels(softCursor, 0, newCursorWidth, 0, 0, newCursorWidth, newCursorHeight);
                RemotePointer pointer = CloudDesktopManager.getInstance().getPointer();
                // The rectangle must be set before setSoftCursor(int[]), which sizes the new
                // bitmap from it; e.g. pointer (100, 50), a 16x24 cursor and hotspot (4, 2) give a
                // rectangle from (96, 48) to (112, 72).
                mouseDrawable.setCursorRect(pointer.getX(), pointer.getY(),
                        newCursorWidth, newCursorHeight, spicecomm.cursorState.getCursorHotX(), spicecomm.cursorState.getCursorHotY());
                mouseDrawable.setSoftCursor(softCursor);
                mCursorBitmap.recycle();
                spicecomm.cursorState.setCursorBitmap(null);
            }
            mouseDrawable.usesoftCursor = true;
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    private void setCursorPosition(int width, int height, int hotX, int hotY) {
        mouseDrawable.setSoftCursor(width, height, hotX, hotY);
    }

    public void reDrawRemotePointer() {

        if (mouseDrawable != null) {
            RemotePointer pointer = CloudDesktopManager.getInstance().getPointer();
            if (pointer != null) {
                // State 3 follows the remote pointer, state 0 uses the locally set absX/absY, and
                // any other state leaves the rectangle where it was; the view is invalidated
                // whenever a pointer exists.
                if (spicecomm.cursorState.getCursorState() == 3) {//画鼠标
                    mouseDrawable.moveCursorRect(pointer.getX(), pointer.getY());
                } else if (spicecomm.cursorState.getCursorState() == 0) {
                    mouseDrawable.moveCursorRect((int) this.getAbsX(), (int) this.getAbsY());
                }
                //画鼠标
                postInvalidate();
            }
        }
    }

    /**
     * Maps a desktop-space rectangle to view pixels as coordinate times zoom times canvas scale
     * plus translation, and invalidates only that area; e.g. x = 10, zoom 2, scale X 1.5 and
     * transX 20 give a left edge of 50.
     */
    public void reDraw(float x, float y, float width, float height) {
        CanvasZoomer zoomer = CloudDesktopManager.getInstance().getCanvasZoomer();
        CanvasScale canvasScale = CloudDesktopManager.getInstance().getCanvasScale();
        float zoom = zoomer.getZoomFactor();
        postInvalidate((int) (x * zoom * canvasScale.getCanvasScaleX() + CloudDesktopManager.getInstance().getTransX()), (int) (y * zoom * canvasScale.getCanvasScaleY() + CloudDesktopManager.getInstance().getTransY()),
                (int) ((x + width) * zoom * canvasScale.getCanvasScaleX() + CloudDesktopManager.getInstance().getTransX()), (int) ((y + height) * zoom * canvasScale.getCanvasScaleY() + CloudDesktopManager.getInstance().getTransY()));
    }


    public MouseDrawableContainer reallocateDrawable(int newbitmapW, int newbitmapH) {
        try {
            Logger.e(TAG, "reallocateDrawable width" + newbitmapW + "height" + newbitmapH);
            RemotePointer pointer = CloudDesktopManager.getInstance().getPointer();
            // The first call creates the drawable at the desktop size; later calls only update its
            // intrinsic size and keep the current cursor bitmap.
            if (mouseDrawable == null) {
                mouseDrawable = new MouseDrawableContainer(newbitmapW, newbitmapH);
            } else {
                mouseDrawable.ReBuildBitmap(newbitmapW, newbitmapH);
            }
            pointer.resetRemoteSpicePointerPosition();
        } catch (Throwable e) {
            disconnectAndShowMessage(R.string.error_out_of_memory, R.string.error_dialog_title);
        }
        this.initializeSoftCursor();
        getHandler().post(drawableSetter);
        return mouseDrawable;
    }

    public float getAbsX() {
        return absX;
    }

    public float getAbsY() {
        return absY;
    }

    //设置鼠标的作标
    public void setAbsXY(float x, float y) {
        // Stored as given, unlike MouseContainer.setAbsXY, which divides by the pointer scale
        // first.
        this.absX = x;
        this.absY = y;
    }


}
