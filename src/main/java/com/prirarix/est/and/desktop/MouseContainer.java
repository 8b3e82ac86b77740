/*
 * Shows the remote cursor as an ImageView child of this FrameLayout, placed by layout margins
 * rather than drawn into a drawable. Every constructor runs init, which adds the hidden zero-size
 * image view and registers an EventBus handler whose methods run on the main thread. Settings
 * changes reset the pointer position and load the pending cursor bitmap. Cursor-size events
 * rebuild the bitmap through SpiceCommunicator and resize the view. Redraw events recompute the
 * hotspot-adjusted rectangle, show or hide the view and move it. The handler stays registered
 * until disconnectAndCleanUp unregisters it.
 */
package com.prirarix.est.and.desktop;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prirarix.base.log.Logger;
import com.prirarix.est.and.R;
import com.prirarix.est.and.SpiceCommunicator;
import com.prirarix.est.and.base.MessageEventHandler;
import com.prirarix.est.and.event.DisconnectEvent;
import com.prirarix.est.and.event.ESTSettingChangeEvent;
import com.prirarix.est.and.event.MouseReDrawEvent;
import com.prirarix.est.and.event.MouseSetSizeEvent;
import com.prirarix.est.and.input.RemotePointer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MouseContainer extends FrameLayout {
    private static final String TAG = "MouseContainer";
    /**
     * The hotspot offsets and cursorRect are written together by setCursorRect; moveCursorRect
     * reuses the stored hotspot and size so only the position changes.
     */
    private int hotX;
    private int hotY;
    private RectF cursorRect;
    private MessageEventHandler events;  //事件处理类
    //鼠标的作标
    private float absX;
    /**
     * Cursor position in pointer-scaled units, set by setAbsXY and used by reDrawRemotePointer
     * when the cursor state is 0.
     */
    private float absY;
    private Context context;
    private ImageView mIvMouse;
    /**
     * Shared instance whose cursorState holds the cursor bitmap, hotspot and state that this view
     * reads and replaces.
     */
    SpiceCommunicator spicecomm;
    /**
     * count and beginTime measure how many redraws happen per second, for the log line in
     * reDrawRemotePointer.
     */
    int count = 0;
    long beginTime = 0;

    public MouseContainer(Context context) {
        super(context);
        init(context);
    }

    public MouseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MouseContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public MouseContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    void init(Context context) {
        this.context = context;
        spicecomm = SpiceCommunicator.getInstance();
        cursorRect = new RectF();
        mIvMouse = new ImageView(context);
        // Starts hidden at zero size; setMouseSize gives it a size, and reDrawRemotePointer shows
        // it and moves it with its left and top margins.
        mIvMouse.setVisibility(GONE);
        FrameLayout.LayoutParams params = new FrameLayout
                .LayoutParams(0, 0);
        addView(mIvMouse, params);
        // Registration runs in every constructor, so each instance receives cursor events until
        // destory unregisters it.
        events = this.registerEventMessage();
        if (events != null) {
            EventBus.getDefault().register(events);
        }
        this.bringToFront();
        // Moves the cursor view to the end of this layout's children so it draws above any other
        // child.
        mIvMouse.bringToFront();
    }


    public MessageEventHandler registerEventMessage() {
        return new MessageEventHandler() {
            //对于配置变更的消息需要特殊处理
            @Subscribe(priority = 99, threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ESTSettingChangeEvent event) {
                // Priority 99 places this ahead of default-priority subscribers, and MAIN thread
                // mode lets it touch views even when the event is posted from another thread.
                reallocateDrawable(event.getWidth(), event.getHeight());
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(MouseReDrawEvent event) {
                reDrawRemotePointer();
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(MouseSetSizeEvent event) {
                long start = System.currentTimeMillis();
                // The bitmap is rebuilt first, so the image view is then given the bitmap that
                // updateMouseSize stored in cursorState; the elapsed time is logged in
                // milliseconds.
                updateMouseSize(event.getW(), event.getH(), event.getHotX(), event.getHotY());
                if (mIvMouse != null) {
                    mIvMouse.setImageBitmap(spicecomm.cursorState.getCursorBitmap());
                }
                long end = System.currentTimeMillis();
                long diff = end - start;
                Logger.d(TAG, "diff_time " + diff);
            }
        };
    }

    private void setMouse(int w, int h) {
        Logger.d(TAG, "[setMouse] mouse width " + w + " height " + h);
        try {
            // Does nothing when no cursor bitmap is pending. Otherwise the rectangle takes the
            // bitmap's own width and height and the hotspot from cursorState, the image view takes
            // the bitmap, and the cursor state is cleaned.
            if (spicecomm.cursorState.getCursorBitmap() != null) {
                Bitmap mCursorBitmap = spicecomm.cursorState.getCursorBitmap();
                int newCursorWidth = mCursorBitmap.getWidth();
                int newCursorHeight = mCursorBitmap.getHeight();
                Logger.d(TAG, "initializeSoftCursor w " + newCursorWidth + " h " + newCursorHeight);
                RemotePointer pointer = CloudDesktopManager.getInstance().getPointer();
                setCursorRect(pointer.getX(), pointer.getY(),
                        newCursorWidth, newCursorHeight, spicecomm.cursorState.getCursorHotX(), spicecomm.cursorState.getCursorHotY());
                if (mIvMouse != null) {
                    mIvMouse.setImageBitmap(mCursorBitmap);
                }
                spicecomm.cursorState.clean();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 鼠标大小是本地窗口绘制的，需要根据缩放比例显示图标
     *
     * @param w
     * @param h
     */
    private void setMouseSize(int w, int h) {
        Logger.d(TAG, "[setMouseSize] mouse width " + w + " height " + h);
        if (mIvMouse != null) {
            LayoutParams params = (LayoutParams) mIvMouse.getLayoutParams();
            // The view size is the cursor size divided by the pointer scale, e.g. a 32x32 cursor
            // with scale 2 gives a 16x16 view. The new params take effect at the next layout,
            // which reDrawRemotePointer requests.
            int cw = (int) (w / CloudDesktopManager.getInstance().getCanvasScale().getScalePointerWidth());
            int ch = (int) (h / CloudDesktopManager.getInstance().getCanvasScale().getScalePointerHeight());
            params.width = cw;
            params.height = ch;
            Logger.d(TAG, "[setMouseSize] mouse real width " + params.width + " height " + params.height);
        }
    }

    public void resetMouseSize(int w, int h) {
        if (mIvMouse != null) {
            // A value of -1 for either dimension leaves the size unchanged; like setMouseSize,
            // this only edits the params and relies on a later layout pass.
            if (w != -1 && h != -1) {
                LayoutParams params = (LayoutParams) mIvMouse.getLayoutParams();
                params.width = w;
                params.height = h;
                Logger.d(TAG, "[setMouseSize] mouse real width " + params.width + " height " + params.height);
            }
        }
    }

    /**
     * 重新设置鼠标的大小
     *
     * @param newbitmapW
     * @param newbitmapH
     */
    private void reallocateDrawable(int newbitmapW, int newbitmapH) {
        try {
            Logger.d(TAG, "reallocateDrawable width " + newbitmapW + "height " + newbitmapH);
            RemotePointer pointer = CloudDesktopManager.getInstance().getPointer();
            // Any failure while resetting the pointer posts a DisconnectEvent through
            // disconnectAndShowMessage, but setMouse still runs afterwards.
            pointer.resetRemoteSpicePointerPosition();
        } catch (Throwable e) {
            disconnectAndShowMessage(R.string.error_out_of_memory, R.string.error_dialog_title);
        }
        this.setMouse(newbitmapW, newbitmapH);
    }

    /**
     * 此方法可以重构为OnShow的event
     *
     * @param w
     * @param h
     * @param hotX
     * @param hotY
     */
    private void updateMouseSize(int w, int h, int hotX, int hotY) {

        Logger.d(TAG, "updateMouseSize");
        try {
            RemotePointer pointer = CloudDesktopManager.getInstance().getPointer();

            if (pointer != null && mIvMouse != null) {
                // Compares the laid-out size of the image view with the requested cursor size. On
                // a match the current cursor bitmap is kept, or one is created if none is pending.
                if (mIvMouse.getWidth() == w && mIvMouse.getHeight() == h) {
                    Bitmap mouse = spicecomm.cursorState.getCursorBitmap();
                    if (mouse == null) {
                        mouse = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    }
                    // UpdateCursor receives the bitmap and its size before the bitmap is stored
                    // back in cursorState.
                    SpiceCommunicator.getInstance().UpdateCursor(mouse, w, h);
                    spicecomm.cursorState.setCursorBitmap(mouse);
                    setCursorRect(pointer.getX(), pointer.getY(), w, h, hotX, hotY);
                } else {
                    Bitmap mouse = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    SpiceCommunicator.getInstance().UpdateCursor(mouse, w, h);
                    // On a size mismatch the old cursor state is destroyed before the new bitmap
                    // is stored, and the view is resized to the scaled size.
                    spicecomm.cursorState.destory();
                    spicecomm.cursorState.setCursorBitmap(mouse);
                    this.setMouseSize(w, h);
                    setCursorRect(pointer.getX(), pointer.getY(), w, h, hotX, hotY);
                }
            }
            // Runs even when the pointer or view is missing, so each size update is followed at
            // once by repositioning and showing or hiding the cursor.
            reDrawRemotePointer();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void setCursorRect(int x, int y, float width, float height, int hotX, int hotY) {
        this.hotX = hotX;
        this.hotY = hotY;
        // The top-left is the pointer position minus the hotspot, e.g. pointer (100, 50), hotspot
        // (4, 2) and size 16x24 give left 96, top 48, right 112, bottom 72.
        this.cursorRect.left = x - this.hotX;
        this.cursorRect.right = cursorRect.left + width;
        this.cursorRect.top = y - this.hotY;
        this.cursorRect.bottom = cursorRect.top + height;
    }

    /**
     * Keeps the current width, height and hotspot and moves only the anchor point.
     */
    private void moveCursorRect(int x, int y) {
        Logger.d(TAG, "[moveCursorRect] x = " + x + " y = " + y + " hotX = " + hotX + " hotY = " + hotY);
        // bounds of drawn cursor are measured from point set by SetCursorPosition()
        setCursorRect(x, y, cursorRect.width(), cursorRect.height(), hotX, hotY);
    }

    public void reDrawRemotePointer() {
        // The first redraw of each measuring window starts the one-second timer.
        if (beginTime == 0) {
            beginTime = System.currentTimeMillis();
        }
        if (mIvMouse != null) {
            count++;
            RemotePointer pointer = CloudDesktopManager.getInstance().getPointer();
            if (pointer != null) {
                // State 3 follows the remote pointer and state 0 uses absX/absY; any other state
                // hides the view, while its margins are still updated below.
                if (spicecomm.cursorState.getCursorState() == 3) {//画鼠标
                    moveCursorRect(pointer.getX(), pointer.getY());
                    showMouse();
                } else if (spicecomm.cursorState.getCursorState() == 0) {
                    moveCursorRect((int) this.absX, (int) this.absY);
                    showMouse();
                } else {
                    hideMouse();
                }

            }
            // Margins are truncated to whole pixels, and requestLayout applies them together with
            // any size set by setMouseSize or resetMouseSize.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIvMouse.getLayoutParams();
            lp.leftMargin = (int) cursorRect.left;
            lp.topMargin = (int) cursorRect.top;
            mIvMouse.requestLayout();
        }

        // Checked after the redraw, so the logged count covers a window of at least one second;
        // e.g. 60 redraws in that window log 60 and reset both counters.
        if ((System.currentTimeMillis() - beginTime) >= 1000) {
            Logger.d(TAG, "Mouse redraw times " + count + "tps");
            beginTime = 0;
            count = 0;
        }

    }

    private void showMouse() {
        if (mIvMouse != null) {
            mIvMouse.setVisibility(VISIBLE);
        }
    }

    private void hideMouse() {
        if (mIvMouse != null) {
            mIvMouse.setVisibility(GONE);
        }
    }

    //设置鼠标的作标
    public void setAbsXY(float x, float y) {
        // Divides by the pointer scale and truncates, e.g. x = 300 with scale 1.5 stores 200.
        this.absX = (int) (x / CloudDesktopManager.getInstance().getCanvasScale().getScalePointerWidth());
        this.absY = (int) (y / CloudDesktopManager.getInstance().getCanvasScale().getScalePointerHeight());
    }

    private void disconnectAndShowMessage(int resId, int titleResId) {
        Logger.e(TAG, "disconnectAndShowMEssage!: " + getResources().getString(resId) + ", " + getResources().getString(titleResId));
        // Only posts a DisconnectEvent carrying the message text; the title is logged but not
        // sent.
        EventBus.getDefault().post(new DisconnectEvent(getResources().getString(resId)));
    }

    //销毁事件
    private void destory() {
        if (events != null) {
            // Clearing the field makes a second call do nothing.
            EventBus.getDefault().unregister(events);
            events = null;
        }
    }

    //连接错误时调用消息
    public void disconnectAndCleanUp(String result) {
        Logger.d(TAG, "mouseCanvas desktopCanvas disconnect and destory up, resson : " + result, true);
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        // Starts at index 2 to skip the leading stack-trace frames and logs each remaining caller
        // frame, showing which path led to the disconnect.
        for (int i = 2; i < elements.length; i++) {
            Logger.d("disconnectAndCleanUp:", elements[i].getClassName().toString() + " - " + elements[i].getLineNumber() + ": " + elements[i].getMethodName().toString(), true);
        }
        // Drops every pending callback and message on the view's handler before unregistering from
        // the bus.
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }

        Logger.d(TAG, "mouseCanvas desktopCanvas destory", true);
        destory();
    }


}
