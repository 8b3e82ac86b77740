/*
 * Paints the soft cursor bitmap at a hotspot-adjusted rectangle and reports the desktop size as
 * its intrinsic size. The owner creates it with the desktop dimensions, sets the rectangle, then
 * supplies pixels or a new cursor size. setSoftCursor(int, int, int, int) swaps bitmaps, hands the
 * new one to SpiceCommunicator.UpdateCursor and posts a MouseReDrawEvent so subscribers move and
 * repaint the cursor. On every frame, draw reads the shared cursor state to choose between the
 * cursor and a 1x1 bitmap.
 */
package com.prirarix.est.and.desktop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.DrawableContainer;

import com.prirarix.base.log.Logger;
import com.prirarix.est.and.SpiceCommunicator;
import com.prirarix.est.and.event.MouseReDrawEvent;
import com.prirarix.est.and.input.RemotePointer;

import org.greenrobot.eventbus.EventBus;

public class MouseDrawableContainer extends DrawableContainer {
    public static final String TAG = "MouseDrawableContainer";
    //Paint
    public Paint paint;
    /**
     * Set when the soft cursor is drawn or loaded. In state 2, draw paints the 1x1 hide bitmap
     * only on the first frame after a drawn cursor, then clears the flag.
     */
    public boolean usesoftCursor = false;
    public Bitmap.Config cfg = Bitmap.Config.ARGB_8888;
    // cursor bitmap for hiding the cursor by SPICE
    // 1x1 RGBA bitmap
    private Bitmap hideCursor;
    //classes containing the current position of the cursor and its bitmap
    private RectF cursorRect;
    private Bitmap softCursor;
    /**
     * Reported as the intrinsic size, so the image view lays the drawable out at the desktop size
     * rather than at the cursor size.
     */
    public int bitmapW;
    public int bitmapH;
    private int hotX;
    private int hotY;

    public MouseDrawableContainer(int bitmapW, int bitmapH) {
        this.bitmapW = bitmapW;
        this.bitmapH = bitmapH;
        this.paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setAlpha(255);

        cursorRect = new RectF();
        // Both start as 1x1 bitmaps, so draw and the bitmap swaps have a real bitmap to work with
        // before any cursor arrives.
        softCursor = Bitmap.createBitmap(1, 1, cfg);
        hideCursor = Bitmap.createBitmap(1, 1, cfg);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Logger.d(TAG, "hide cursor " + SpiceCommunicator.getInstance().cursorState);
        // Skipped after destroy, which sets the rectangle to null.
        if (cursorRect != null) {
            if (SpiceCommunicator.getInstance().cursorState.getCursorState() == 2) {
                if (usesoftCursor) {
                    canvas.drawBitmap(hideCursor, cursorRect.left, cursorRect.top, paint);
                }
                usesoftCursor = false;
            } else {
                canvas.drawBitmap(softCursor, cursorRect.left, cursorRect.top, paint);
                usesoftCursor = true;
            }
        }
    }


    public void ReBuildBitmap(int newbitmapW, int newbitmapH) {
        this.bitmapW = newbitmapW;
        this.bitmapH = newbitmapH;
    }

    /**
     * cursor drawing code must remember position of current cursor and repeat
     * its drawing around same point
     */
    void setCursorRect(int x, int y, float width, float height, int hotX, int hotY) {
        this.hotX = hotX;
        this.hotY = hotY;
        // The top-left is the pointer position minus the hotspot, so the hotspot lands on the
        // pointer; e.g. pointer (100, 50) with hotspot (4, 2) gives left 96, top 48.
        this.cursorRect.left = x - this.hotX;
        this.cursorRect.right = cursorRect.left + width;
        this.cursorRect.top = y - this.hotY;
        this.cursorRect.bottom = cursorRect.top + height;
    }

    void moveCursorRect(int x, int y) {
        // bounds of drawn cursor are measured from point set by SetCursorPosition()
        setCursorRect(x, y, cursorRect.width(), cursorRect.height(), this.hotX, this.hotY);
    }

    void setSoftCursor(int[] from) {
        Bitmap trash = softCursor;
        // create hotspot-properly-placed softCursor
        softCursor = Bitmap.createBitmap(from, (int) cursorRect.width(), (int) cursorRect.height(), cfg);
        trash.recycle();
        usesoftCursor = true;
    }

    public void setSoftCursor(int w, int h, int hotX, int hotY) {
        Logger.d(TAG, "setSoftCursor");
        try {
            RemotePointer pointer = CloudDesktopManager.getInstance().getPointer();
            if (pointer != null) {
                // An equal size keeps the existing bitmap. Otherwise a new one is made and the old
                // one is recycled only after softCursor points to the replacement.
                if (softCursor.getWidth() == w && softCursor.getHeight() == h) {
                    //same size, reuse the current bitmap
                    this.setCursorRect(pointer.getX(), pointer.getY(), w, h, hotX, hotY);
                    SpiceCommunicator.getInstance().UpdateCursor(softCursor, w, h);
                } else {
                    // size changed, create a new bitmap and recycle the old one
                    Bitmap trash = softCursor;
                    Bitmap temp = Bitmap.createBitmap(w, h, cfg);
                    SpiceCommunicator.getInstance().UpdateCursor(temp, w, h);
                    this.setCursorRect(pointer.getX(), pointer.getY(), w, h, hotX, hotY);
                    softCursor = temp;
                    trash.recycle();
                }
            }
            // Posted even when there is no pointer, so subscribers redraw with the current
            // rectangle.
            EventBus.getDefault().post(new MouseReDrawEvent());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    RectF getCursorRect() {
        return this.cursorRect;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.bitmapH;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.bitmapW;
    }

    @Override
    public boolean isStateful() {
        return false;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    /**
     * After this, draw paints nothing because cursorRect is null.
     */
    public void destroy() {
        Logger.e(TAG, "mouseCanvas cavans drawable destroy");
        if (softCursor != null) {
            softCursor.recycle();
        }

        if (hideCursor != null) {
            hideCursor.recycle();
        }

        softCursor = null;
        cursorRect = null;
    }
}
