/*
 * Draws the remote desktop's software cursor as an ImageView child placed by its layout margins.
 * Construction adds the hidden cursor view and registers an EventBus holder whose main-thread
 * handlers react to resolution changes, redraw requests and cursor-size changes. Cursor pixels are
 * written by SpiceNativeBridge.updateCursor into bitmaps kept in EstCursorManager's cursor state.
 * cursorRect holds the cursor box on screen, offset by the hotspot. reDrawRemotePointer places the
 * cursor at the pointer position from DesktopState in server mode or at the locally set absX/absY
 * in client mode, and hides it otherwise. disconnectAndCleanUp drops pending handler messages and
 * unregisters the holder.
 */
package com.prirarix.est.client.widget.desktop;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.PointerIcon;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prirarix.est.client.EstCursorManager;
import com.prirarix.est.client.SpiceNativeBridge;
import com.prirarix.est.client.components.touch.RemotePointer;
import com.prirarix.est.client.est.EstSpiceCursorState;
import com.prirarix.est.client.event.EstBaseEventHolder;
import com.prirarix.est.client.event.EstSpiceMouseReDrawEvent;
import com.prirarix.est.client.event.EstSpiceMouseSetSizeEvent;
import com.prirarix.est.client.event.EstSpiceResolutionChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AndroidUtils;
import unnamed.LogHelper;
import unnamed.RemoteMouseHandler;

/**
 * The type remote mouse layout.
 */
public class EstMouseLayout extends FrameLayout implements RemotePointer {

    /**
     * Number of redraws in the current one-second window; it is used only for the rate log in
     * reDrawRemotePointer.
     */
    int redrawCount = 0;
    /**
     * The Hot y.
     */
    private int hotY;
    /**
     * Set to null after unregistering, so a second destroy skips the unregister call.
     */
    private EstBaseEventHolder eventHolder;
    private static final String TAG = EstMouseLayout.class.getSimpleName();

    /**
     * left/top is the pointer position minus the hotspot, and right/bottom add the cursor size.
     */
    private RectF cursorRect;
    /**
     * Client-mode cursor position in this layout's pixels, set by setAbsXY or moveCenter.
     */
    private float absX;
    private float absY;
    private int hotX;
    private ImageView cursorView;

    /**
     * Start time of the redraw-count window; 0 means no window is open.
     */
    long lastRedrawTime = 0;

    /**
     * Instantiates a new remote mouse layout.
     *
     * @param context the context
     */
    public EstMouseLayout(Context context) {
        super(context);
        initLayout(context);
    }

    /**
     * 注销事件监听
     */
    private void destroy() {
        if (eventHolder != null) {
            EventBus.getDefault().unregister(eventHolder);
            eventHolder = null;
        }
    }

    /**
     * 隐藏鼠标
     */
    private void hideMouse() {
        if (cursorView != null) {
            cursorView.setVisibility(GONE);
        }
    }

    /**
     * Moves the box to a new pointer position while keeping its current size and hotspot.
     */
    private void moveCursorRect(int absX, int absY) {
        setCursorRect(absX, absY, cursorRect.width(), cursorRect.height(), hotX, hotY);
    }

    /**
     * 重置画布渲染
     *
     * @param width 宽度
     * @param height 高度
     */
    private void reallocateDrawable(int width, int height) {
        // A failure while resetting the remote pointer is printed and swallowed, so setMouse still
        // runs. The width and height are used only in setMouse's log line.
        try {
            LogHelper.debug(TAG, "reallocateDrawable width " + width + "height " + height, true);
            DesktopState.getInstance().getPointer().resetRemoteSpicePointerPosition();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        setMouse(width, height);
    }

    /**
     * Example: pointer (100, 50), hotspot (4, 2), size 32x32 gives left 96, top 48, right 128,
     * bottom 80.
     */
    private void setCursorRect(int absX, int absY, float w, float h, int cursorHotX, int cursorHotY) {
        this.hotX = cursorHotX;
        this.hotY = cursorHotY;
        cursorRect.left = absX - cursorHotX;
        cursorRect.top = absY - cursorHotY;
        cursorRect.right = cursorRect.left + w;
        cursorRect.bottom = cursorRect.top + h;
    }


    /**
     * Sets mouse.
     *
     * @param remoteWidth the remote width
     * @param remoteHeight the remote height
     */
    private void setMouse(int remoteWidth, int remoteHeight) {
        // Applies a cursor bitmap cached by updateMouseSize's early path, used when the pointer or
        // view was missing. It does nothing when no bitmap is cached, and clean() runs only after
        // a bitmap has been applied.
        EstSpiceCursorState cursorState = EstCursorManager.INSTANCE.getCursorState();
        LogHelper.debug(TAG, "[setMouse] mouse width " + remoteWidth + " height " + remoteHeight, true);
        try {
            if (cursorState.getCursorBitmap() != null) {
                Bitmap cursorBitmap = cursorState.getCursorBitmap();
                int w = cursorBitmap.getWidth();
                int h = cursorBitmap.getHeight();
                LogHelper.debug(TAG, "initializeSoftCursor w " + w + " h " + h, true);
                RemoteMouseHandler mouseHandler = DesktopState.getInstance().getPointer();
                setCursorRect(mouseHandler.getX(), mouseHandler.getY(), w, h,
                        cursorState.getCursorHotX(), cursorState.getCursorHotY());
                if (cursorView != null) {
                    cursorView.setImageBitmap(cursorBitmap);
                }
                cursorState.clean();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only changes the layout params without requesting layout, so the size takes effect on the
     * next layout pass, such as the one reDrawRemotePointer requests. Example: width 32 with a
     * pointer width scale of 2 gives 16.
     */
    private void setMouseSize(int remoteWidth, int remoteHeight) {
        if (cursorView != null) {
            LayoutParams params = (LayoutParams) cursorView.getLayoutParams();
            params.width =
                    (int) (remoteWidth / DesktopState.getInstance().getCanvasScale().getPointerWidthScaleV());
            params.height = (int) (remoteHeight / DesktopState.getInstance().getCanvasScale()
                    .getPointerHeightScaleV());
        }
    }

    /**
     * 显示鼠标
     */
    private void showMouse() {
        if (cursorView != null) {
            cursorView.setVisibility(VISIBLE);
        }
    }

    /**
     * Also sets the system pointer icon of the activity's window, on API 24 and above only. It
     * does nothing when the context has no activity.
     */
    private void updateCursorIcon() {
        Activity activity = AndroidUtils.getActivityByContext(getContext());
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PointerIcon pointerIcon = EstCursorManager.INSTANCE.getCursorState().getCursorPointer();
            activity.getWindow().getDecorView().setPointerIcon(pointerIcon);
            LogHelper.debug(TAG, "update pointer icon");
        }
    }

    /**
     * Chooses one of three paths: cache the data when the pointer or view is missing, replace the
     * bitmap when the size changed, or refill the current bitmap. Every path ends with an icon
     * update and a reposition. Any Throwable is printed and swallowed, so the EventBus handler
     * never throws.
     */
    private void updateMouseSize(int w, int h, int hotX, int hotY) {
        try {
            RemoteMouseHandler mouseHandler = DesktopState.getInstance().getPointer();
            EstSpiceCursorState cursorState = EstCursorManager.INSTANCE.getCursorState();
            if (mouseHandler == null || cursorView == null) {
                //如果还没有鼠标句柄或者鼠标视图未创建，则只能缓存鼠标数据，在视图完成创建时应用生成鼠标图片
                Bitmap backUp = cursorState.getPointerIconBitmap(w, h, false);
                // A return of -1 is treated as a failed write into the bitmap; the bitmap is
                // fetched again with the flag set to true and written once more.
                int lock = SpiceNativeBridge.updateCursor(backUp, w, h);
                if (lock == -1) {
                    backUp = cursorState.getPointerIconBitmap(w, h, true);
                    SpiceNativeBridge.updateCursor(backUp, w, h);
                }
                cursorState.setCursorPointer(backUp, (float) hotX, hotY,
                        DesktopState.getInstance().getCanvasScale().getCanvasScaleX(),
                        DesktopState.getInstance().getCanvasScale().getCanvasScaleY(),
                        DesktopState.getInstance().getCanvasScale().getCanvasWidthScale(),
                        DesktopState.getInstance().getCanvasScale().getCanvasHeightScale());
            } else {
                //如果鼠标句柄和视图均已存在，直接更新鼠标图片
                int scaledHotX = (int) (hotX * 1d * DesktopState.getInstance().getCanvasScale().getCanvasScaleX());
                int scaledHotY = (int) (hotY * 1d * DesktopState.getInstance().getCanvasScale().getCanvasScaleY());

                // On a size change, a new ARGB_8888 bitmap is filled and the old cursor state is
                // destroyed before the new bitmap is stored. The view is then resized to match.
                if (cursorView.getWidth() != w || cursorView.getHeight() != h) {
                    Bitmap backUp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    SpiceNativeBridge.updateCursor(backUp, w, h);
                    cursorState.destory();
                    cursorState.setCursorBitmap(backUp);
                    setMouseSize(w, h);
                    setCursorRect(mouseHandler.getX(), mouseHandler.getY(), w, h, scaledHotX,
                            scaledHotY);
                    cursorState.setCursorPointer(backUp, hotX, hotY,
                            DesktopState.getInstance().getCanvasScale().getCanvasScaleX(),
                            DesktopState.getInstance().getCanvasScale().getCanvasScaleY(),
                            DesktopState.getInstance().getCanvasScale().getCanvasWidthScale(),
                            DesktopState.getInstance().getCanvasScale().getCanvasHeightScale());
                } else {
                    // Same size: the stored bitmap is refilled in place, and a new bitmap is
                    // created only if that write returns -1.
                    Bitmap backUp = cursorState.getCursorBitmap();
                    int lock = SpiceNativeBridge.updateCursor(backUp, w, h);
                    if (lock == -1) {
                        backUp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        SpiceNativeBridge.updateCursor(backUp, w, h);
                    }
                    cursorState.setCursorBitmap(backUp);
                    setCursorRect(mouseHandler.getX(), mouseHandler.getY(), w, h, scaledHotX,
                            scaledHotY);
                    cursorState.setCursorPointer(backUp, hotX, hotY,
                            DesktopState.getInstance().getCanvasScale().getCanvasScaleX(),
                            DesktopState.getInstance().getCanvasScale().getCanvasScaleY(),
                            DesktopState.getInstance().getCanvasScale().getCanvasWidthScale(),
                            DesktopState.getInstance().getCanvasScale().getCanvasHeightScale());
                }
            }
            updateCursorIcon();
            reDrawRemotePointer();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化通用对象
     *
     * @param context the context
     */
    void initLayout(Context context) {
        // The cursor view starts 0x0 and hidden; it appears only after a size is set and a redraw
        // shows it. The event holder stays registered until disconnectAndCleanUp.
        cursorRect = new RectF();
        cursorView = new ImageView(context);
        cursorView.setVisibility(GONE);
        LayoutParams param = new LayoutParams(0, 0);
        addView(cursorView, param);
        eventHolder = registerEventMessage();
        if (eventHolder != null) {
            EventBus.getDefault().register(eventHolder);
        }
        // Raises this layout and then the cursor view, so the cursor draws above sibling views.
        bringToFront();
        cursorView.bringToFront();
    }

    public void disconnectAndCleanUp(String reason) {
        LogHelper.debug(TAG, "mouseCanvas desktopCanvas disconnect and destory up, resson : " + reason, true);
        // Logs the call chain from index 2 onward, which skips the getStackTrace frame and this
        // method's own frame.
        StackTraceElement[] es = Thread.currentThread().getStackTrace();
        for (int i = 2; i < es.length; i++) {
            LogHelper.debug("disconnectAndCleanUp:", es[i].getClassName().toString() + " - " + es[i].getLineNumber() + ": " + es[i].getMethodName().toString(), true);
        }
        // getHandler is null while the view is detached. Passing null removes every pending
        // callback and message, so no queued redraw runs after cleanup.
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }
        LogHelper.debug(TAG, "mouseCanvas desktopCanvas destory", true);
        destroy();
    }

    /**
     * Resets the remote pointer and places the client cursor at the layout centre. For example, a
     * 1920x1080 layout gives (960, 540) before the hotspot offset. The margins are applied at once
     * rather than waiting for a redraw.
     */
    public void moveCenter(){
        DesktopState.getInstance().getPointer().resetRemoteSpicePointerPosition();
        absX = getWidth() / 2;
        absY = getHeight() / 2;
        moveCursorRect((int)absX, (int)absY);
        LayoutParams cursorViewLayoutParams = (LayoutParams) cursorView.getLayoutParams();
        cursorViewLayoutParams.leftMargin = (int) cursorRect.left;
        cursorViewLayoutParams.topMargin = (int) cursorRect.top;
        cursorView.requestLayout();
    }

    @Override
    public void reDrawRemotePointer() {
        // Opens a one-second counting window on the first call after a reset.
        if(lastRedrawTime == 0) {
            lastRedrawTime = System.currentTimeMillis();
        }

        if (cursorView != null) {
            redrawCount ++;
            RemoteMouseHandler mouseHandler = DesktopState.getInstance().getPointer();
            // Without a pointer handler the box is not moved, but the margins below are still
            // reapplied from the last box.
            if (mouseHandler != null) {
                if (EstCursorManager.INSTANCE.isServerMouse()) {
                    moveCursorRect(mouseHandler.getX(), mouseHandler.getY());
                    showMouse();
                } else if (EstCursorManager.INSTANCE.isClientMouse()) {
                    moveCursorRect((int) absX, (int) absY);
                    showMouse();
                } else {
                    hideMouse();
                }
            }
            LayoutParams cursorViewLayoutParams = (LayoutParams) cursorView.getLayoutParams();
            cursorViewLayoutParams.leftMargin = (int) cursorRect.left;
            cursorViewLayoutParams.topMargin = (int) cursorRect.top;
            cursorView.requestLayout();
        }

        // Once 1000 ms have passed since the window opened, the count is logged and both the count
        // and the window start are reset.
        if (System.currentTimeMillis() - lastRedrawTime >= 1000) {
            LogHelper.debug(TAG, "Mouse redraw times " + redrawCount + "tps", true);
            lastRedrawTime = 0;
            redrawCount = 0;
        }
    }

    public EstBaseEventHolder registerEventMessage() {
        return new EstBaseEventHolder() {
            // ThreadMode.MAIN delivers on the UI thread, so the view changes in these handlers
            // happen there. A priority of 99 puts this handler ahead of lower-priority subscribers
            // to the same event.
            @Subscribe(priority = 99, threadMode = ThreadMode.MAIN)
            public void onMessageEvent(EstSpiceResolutionChangeEvent event) {
                reallocateDrawable(event.getWidth(), event.getHeight());
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(EstSpiceMouseReDrawEvent event) {
                reDrawRemotePointer();
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(EstSpiceMouseSetSizeEvent event) {
                updateMouseSize(event.getW(), event.getH(), event.getHotX(), event.getHotY());
                // The bitmap is set on the view again because updateMouseSize may have replaced
                // the one held by the cursor state.
                if (cursorView != null) {
                    EstSpiceCursorState cursorState = EstCursorManager.INSTANCE.getCursorState();
                    cursorView.setImageBitmap(cursorState.getCursorBitmap());
                }
            }
        };
    }

    public void resetMouseSize(int w, int h) {
        // A width or height of -1 leaves the size unchanged. Layout is not requested here, so the
        // change applies on the next layout pass.
        if (cursorView != null && w != -1 && h != -1) {
            LayoutParams cursorViewLayoutParams = (LayoutParams) cursorView.getLayoutParams();
            cursorViewLayoutParams.width = w;
            cursorViewLayoutParams.height = h;
            LogHelper.debug(TAG, "[setMouseSize] mouse real width " + cursorViewLayoutParams.width + " height " + cursorViewLayoutParams.height, true);
        }
    }

    @Override
    public void setAbsXY(float absX, float absY) {
        // Converts to layout pixels by dividing by the pointer scale and truncates to a whole
        // number. For example, 300 at a scale of 1.5 gives 200.
        this.absX = (int) (absX / DesktopState.getInstance().getCanvasScale().getPointerWidthScaleV());
        this.absY = (int) (absY / DesktopState.getInstance().getCanvasScale().getPointerHeightScaleV());
    }

    public void setSize(Point point) {
        // Ignored until the layout has a nonzero size. The cast requires this view's layout params
        // to be FrameLayout.LayoutParams.
        if (getWidth() != 0 && getHeight() != 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.width = point.x;
            params.height = point.y;
            setLayoutParams(params);
        }
    }

    /**
     * Instantiates a new remote mouse layout.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public EstMouseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    /**
     * Instantiates a new remote mouse layout.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyleAttr the def style attr
     */
    public EstMouseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * Instantiates a new remote mouse layout.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyleAttr the def style attr
     * @param defStyleRes the def style res
     */
    @TargetApi(21)
    public EstMouseLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context);
    }

}
