/*
 * Holds the remote cursor image, a state number and the cursorHotX/cursorHotY coordinates. Fields
 * are public and are also reachable through getters and setters. clean only drops the bitmap
 * reference, while destory also recycles the bitmap and frees its pixel memory.
 */
package com.prirarix.est.and.est;

import android.graphics.Bitmap;

public class CursorState {

    /**
     * 当前光标图片
     */
    public Bitmap cursorBitmap = null;

    public int cursorState = 2;

    public int cursorHotX;

    public int cursorHotY;

    public int getCursorHotX() {
        return cursorHotX;
    }

    public void setCursorHotX(int cursorHotX) {
        this.cursorHotX = cursorHotX;
    }

    public int getCursorHotY() {
        return cursorHotY;
    }

    public void setCursorHotY(int cursorHotY) {
        this.cursorHotY = cursorHotY;
    }

    public Bitmap getCursorBitmap() {
        return cursorBitmap;
    }

    public void setCursorBitmap(Bitmap cursorBitmap) {
        this.cursorBitmap = cursorBitmap;
    }

    public int getCursorState() {
        return cursorState;
    }

    public void setCursorState(int cursorState) {
        this.cursorState = cursorState;
    }

    /**
     * 清除光标图片的引用，不回收图片
     */
    public void clean() {
        if (cursorBitmap != null) {
            cursorBitmap = null;
        }
    }
    
    public void destory() {
        // Skips recycle when the bitmap is null or already recycled. In the already-recycled case
        // the reference is kept rather than set to null.
        if (cursorBitmap != null && !cursorBitmap.isRecycled()) {
            cursorBitmap.recycle();
            cursorBitmap = null;
        }
    }
}
