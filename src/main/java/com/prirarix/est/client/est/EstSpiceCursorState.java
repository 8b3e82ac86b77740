/*
 * Holds the remote cursor's image, hotspot and display mode, and builds the Android PointerIcon
 * from them. getPointerIconBitmap hands out a reusable ARGB_8888 buffer and flags it as changed
 * whenever it is reallocated. setCursorPointer then consumes that flag, so the icon is rebuilt
 * only when scaling is requested or the buffer is new.
 */
package com.prirarix.est.client.est;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.view.PointerIcon;

import com.bradetro.frame.noproguard.NoProguardInterface;
import com.prirarix.est.consts.EstMouseSrcModeEnum;

public class EstSpiceCursorState implements NoProguardInterface {
	public Bitmap cursorBitmap = null;
	public int cursorWidth, cursorHeight;
	public int cursorHotX, cursorHotY;
	public PointerIcon cursorPointer = null;
	public EstMouseSrcModeEnum cursorState = EstMouseSrcModeEnum.MOUSE_SRC_HIDE_CLIENT;

	//	缩放的指针大小
	public int pointerWidth, pointerHeight;

	private Bitmap pointerIconBitmap=null;
	private Bitmap pointerIconScaleBitmap=null;
	private boolean bitmapChange=false;

	public Bitmap getCursorBitmap() {
		return cursorBitmap;
	}

	public int getCursorHotX() {
		return cursorHotX;
	}

	public int getCursorHotY() {
		return cursorHotY;
	}

	public PointerIcon getCursorPointer() {
		return cursorPointer;
	}

	public EstMouseSrcModeEnum getCursorState() {
		return cursorState;
	}

	/**
	 * 根据缩放的实际大小决定是否重新申请图片 如果没法改变就不申请不然会有内存问题
	 */
	public Bitmap getPointerIconBitmap(int width ,int height ,boolean isForceCreate) {
		// Reallocates only when there is no buffer yet, the size differs from the last request, or
		// the caller forces it; otherwise the same bitmap comes back for the caller to draw into.
		if(pointerIconBitmap==null||pointerWidth!=width||pointerHeight!=height||isForceCreate){
			pointerWidth=width;
			pointerHeight=height;
			pointerIconBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// Tells setCursorPointer that the icon must be rebuilt from the new buffer.
			bitmapChange=true;
		}
		return pointerIconBitmap;
	}

	public void setCursorBitmap(Bitmap cursorBitmap) {
		this.cursorBitmap = cursorBitmap;
	}

	public void setCursorHotX(int hotX) {
		this.cursorHotX = hotX;
	}

	public void setCursorHotY(int hotY) {
		this.cursorHotY = hotY;
	}

	public void setCursorPointer(Bitmap newBitmap ,float chX ,float chY ,float wScale ,float hScale ,boolean isForceScale,boolean isAutoResizeMouse){
		// PointerIcon.create with a bitmap needs API 24, so on older releases the pointer is left
		// unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
//			需要缩放时使用缩放后的指针图，否则只在图片变化后直接使用加载的指针图
			boolean useBitmapScale=false;
			if (isForceScale||isAutoResizeMouse) {
				useBitmapScale=true;
				pointerIconScaleBitmap = createScaledBitmap(newBitmap, wScale, hScale);
			}

			if(useBitmapScale){
				float scaleX=wScale;
				float scaleY=hScale;
				// The hotspot is scaled along with the image; for example, hotspot 10,4 at scale
				// 1.5,2 becomes 15,8.
				cursorPointer = PointerIcon.create(pointerIconScaleBitmap, chX * scaleX, chY * scaleY);
				bitmapChange=false;
			}else if(bitmapChange){
				cursorPointer = PointerIcon.create(newBitmap, chX, chY);
				bitmapChange=false;
			}
		}
	}
	private static Bitmap createScaledBitmap(Bitmap src, float wScale ,float hScale) {
		Matrix mtx = new Matrix();
		int width = src.getWidth();
		int height = src.getHeight();
		mtx.setScale(wScale ,hScale);
		// The matrix scales the whole source with filtering off; for example, a 32x32 cursor at
		// scale 1.5 gives 48x48.
		return Bitmap.createBitmap(src, 0, 0, width, height, mtx, false);
    }


	public void setCursorState(EstMouseSrcModeEnum cursorState) {
		this.cursorState = cursorState;
	}

	public void clean() {
		if (cursorBitmap != null) {
			cursorBitmap = null;
		}
	}

	public void destory() {
		if (cursorBitmap != null && !cursorBitmap.isRecycled()) {
			cursorBitmap = null;
		}
	}
}
