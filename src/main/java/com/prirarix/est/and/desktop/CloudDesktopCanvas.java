/*
 * Shows a remote desktop picture that SpiceCommunicator writes into the bitmap of a
 * CloudDesktopCanvasDrawableContainer, and maps remote regions and offsets onto this view.
 * EventBus events drive it: a matrix change sets the image matrix, a settings change reallocates
 * the bitmap at a new size, and a wait event blocks until the view has a size. reallocateDrawable
 * builds or rebuilds the drawable while holding the drawable_sync lock that draw() also takes,
 * then posts drawableSetter to install it and reset zoom. Static helpers read the eth0 IP through
 * busybox and turn traffic counters into a bandwidth line. disconnectAndCleanUp drops pending
 * posts, the clipboard timer and the bitmap.
 */
package com.prirarix.est.and.desktop;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.prirarix.base.log.Logger;
import com.prirarix.est.and.ClipboardMonitor;
import com.prirarix.est.and.R;
import com.prirarix.est.and.SpiceCommunicator;
import com.prirarix.est.and.base.MessageEventHandler;
import com.prirarix.est.and.event.CanvasMatrixChangeEvent;
import com.prirarix.est.and.event.CanvasRecaculateShiftEvent;
import com.prirarix.est.and.event.ESTSettingChangeEvent;
import com.prirarix.est.and.event.ESTWaitDisplayEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CloudDesktopCanvas extends SuperCanvas {
    private static final String TAG = CloudDesktopCanvas.class.getSimpleName();
    public static SpiceCommunicator spicecomm;

    /**
     * 表示桌面触屏操作模式 : 0 -> 默认
     */
    public static final int MODE_TOUCH_DEFAULT = 0;
    /**
     * 表示桌面触屏操作模式 : 1 -> 缩放或者平移
     */
    public static final int MODE_TOUCH_TRANS = 1;

    /**
     * Null until the first reallocateDrawable and again after disconnectAndCleanUp, so every user
     * here checks for null first.
     */
    public CloudDesktopCanvasDrawableContainer myDrawable = null;
    ClipboardManager clipboard;
    public boolean serverJustCutText = false;

    boolean blackBerryDevice = false;

    Handler handler;
    /**
     * Only cancelled and cleared here, in disconnectAndCleanUp.
     */
    Timer clipboardMonitorTimer;
    ClipboardMonitor clipboardMonitor;

    //0-默认模式, 1-缩放或者平移
    private int touchMode;

    private int orientation;

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the view, and
     * drawableSetter later runs on that thread.
     */
    public CloudDesktopCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.MODEL.contains("BlackBerry")
                || Build.BRAND.contains("BlackBerry")
                || Build.MANUFACTURER.contains("BlackBerry")) {
            blackBerryDevice = true;
        }
        clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        handler = new Handler();
    }

    @Override
    public MessageEventHandler registerEventMessage() {
        return new MessageEventHandler() {

            @Subscribe
            public void onMessageEvent(CanvasMatrixChangeEvent event) {
                setImageMatrix(event.getNewMatrix());
            }

            // Priority 100 makes EventBus deliver this before lower-priority subscribers of the
            // same event on the same thread mode, so the bitmap is resized before they react.
            @Subscribe(priority = 100)
            public void onMessageEvent(ESTSettingChangeEvent event) {
                reallocateDrawable(event.getWidth(), event.getHeight());
            }

            @Subscribe
            public void onMessageEvent(ESTWaitDisplayEvent event) {
                // Blocks the thread that posted the event until onSizeChanged reports a non-zero
                // size.
                waitUntilInflated();
            }
        };
    }

    // 刷新画面
    public void notifyUpdateBitmap(int x, int y, int w, int h, int flag) {
        if (myDrawable != null) {
            int ret = SpiceCommunicator.getInstance().UpdateBitmap(
                    myDrawable.bitmap, x, y, w, h, flag);
            if (ret == 1) {
                Logger.d(TAG, "lock bitmap failed");

                // 锁定失败时重新创建bitmap
                myDrawable.bitmap = Bitmap
                        .createBitmap(myDrawable.bitmapW, myDrawable.bitmapH,
                                myDrawable.cfg);

                // flag==0 时只做一次整屏刷新, 否则先整屏刷新再刷新指定区域
                if (flag == 0) {
                    ret = SpiceCommunicator.getInstance()
                            .UpdateBitmap(myDrawable.bitmap, 0, 0,
                                    myDrawable.bitmapW, myDrawable.bitmapH, 0);
                } else {
                    SpiceCommunicator.getInstance()
                            .UpdateBitmap(myDrawable.bitmap, 0, 0,
                                    myDrawable.bitmapW, myDrawable.bitmapH, 0);
                    ret = SpiceCommunicator.getInstance()
                            .UpdateBitmap(myDrawable.bitmap, x, y, w, h, flag);
                }
            }
            Logger.d(TAG, "desktop bitmap update result " + ret);
        }

    }

    /**
     * Null or empty text is ignored, so the system clipboard keeps its contents. clipboard is set
     * to null by disconnectAndCleanUp, so this must run before that.
     */
    public void setClipboardText(String text) {
        if (text != null && text.length() > 0) {
            clipboard.setText(text);
        }
    }

    /**
     * Only logs; reallocateDrawable calls it before building a new bitmap.
     */
    void disposeDrawable() {
        Logger.e("spice-log", "dispose drawable");
    }

    // 桌面宽高变化
    public CloudDesktopCanvasDrawableContainer reallocateDrawable(int width,
                                                                  int height) {
        Logger.e(TAG, "reallocateDrawable width " + width + ", height " + height);
        synchronized (CloudDesktopCanvasDrawableContainer.drawable_sync) {
            disposeDrawable();
            try {
                if (myDrawable == null) {
                    myDrawable = new CloudDesktopCanvasDrawableContainer(width,
                            height);
                } else {
                    myDrawable.ReBuildBitmap(width, height);
                }
                CloudDesktopManager.getInstance().getPointer().resetRemoteSpicePointerPosition();
            } catch (Throwable mayHappen) {
                // 显示“内存不足”对话框
                disconnectAndShowMessage(R.string.error_out_of_memory,
                        R.string.error_dialog_title);
            }
            // setImageDrawable runs on the handler's thread, so this method can be called from an
            // event subscriber on another thread.
            handler.post(drawableSetter);
            EventBus.getDefault().post(new CanvasRecaculateShiftEvent());
        }

        return myDrawable;
    }

    /**
     * Installs the drawable, then resets zoom. The reset runs even when there is no drawable.
     */
    private Runnable drawableSetter = new Runnable() {
        @Override
        public void run() {
            if (myDrawable != null) {
                CloudDesktopCanvas.this.setImageDrawable(myDrawable);
            }

            // 复位缩放比例
            CloudDesktopManager.getInstance().getCanvasZoomer().resetScaling();
        }
    };

    /**
     * Process uid whose traffic getBandWith reads, so it must be set before bandwidth is sampled.
     */
    public static int UID;

    public void disconnectAndCleanUp(String reason) {
        Logger.d(TAG, "desktop desktopCanvas disconnect and destory up, resson : " + reason, true);

        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // Starting at index 2 skips the first two frames of the stack trace, so the log starts
        // near the caller.
        for (int i = 2; i < stackTraceElements.length; i++) {
            Logger.d("disconnectAndCleanUp:", stackTraceElements[i].getClassName().toString() + " - " + stackTraceElements[i].getLineNumber() + ": " + stackTraceElements[i].getMethodName().toString(), true);
        }

        if (CloudDesktopManager.getInstance().getKeyboard() != null) {
            CloudDesktopManager.getInstance().getKeyboard().clearOnScreenMetaState();
            CloudDesktopManager.getInstance().getKeyboard().keyEvent(0, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_UNKNOWN));
        }

        if (handler != null) {
            // Passing null removes every pending post, including a queued drawableSetter, so none
            // can install a drawable after it is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (clipboardMonitorTimer != null) {
            clipboardMonitorTimer.cancel();
            clipboardMonitorTimer = null;
        }

        clipboardMonitor = null;

        clipboard = null;

        // Recycles the bitmap. Nulling the field makes later notifyUpdateBitmap and drawableSetter
        // calls skip it.
        if (myDrawable != null) {
            myDrawable.destroy();
            myDrawable = null;
        }
        Logger.d(TAG, "desktop desktopCanvas destory", true);

        super.destory();
    }

    // 重绘指定区域
    public void reDraw(int x, int y, int width, int height) {

        final float zoomer = getZoomFactor();
        CanvasScale canvasScale = CloudDesktopManager.getInstance().getCanvasScale();
        float transX = CloudDesktopManager.getInstance().getTransX();
        float transY = CloudDesktopManager.getInstance().getTransY();

        float canvasScaleX = canvasScale.getCanvasScaleX();
        float canvasScaleY = canvasScale.getCanvasScaleY();

        postInvalidate((int) ((x - 1) * zoomer * canvasScaleX + transX),
                (int) ((y - 1) * zoomer * canvasScaleY + transY),
                (int) ((x + width + 1) * zoomer * canvasScaleX + transX),
                (int) ((y + height + 1) * zoomer * canvasScaleY + transY));
    }

    /**
     * Falls back to 1 while CloudDesktopManager has no zoomer.
     */
    public float getZoomFactor() {
        if (CloudDesktopManager.getInstance().getCanvasZoomer() == null) {
            return 1.0F;
        }
        return CloudDesktopManager.getInstance().getCanvasZoomer().getZoomFactor();
    }

    /**
     * The smaller of the view-to-bitmap ratios, so the whole bitmap fits. A 1080×1920 view over a
     * 1920×1080 bitmap gives min(0.5625, 1.78) = 0.5625. Without a drawable the result is 1.
     */
    public float getMinimumScale() {
        if (myDrawable != null)
            return myDrawable.getMinimumScale(getWidth(), getHeight());
        else
            return 1;
    }

    /**
     * 记录当前桌面显示的宽和高
     */
    public void resetDisplayHeightAndWidth() {
        CloudDesktopManager.getInstance().setCurrentDisplayWidth(getWidth());
        CloudDesktopManager.getInstance().setCurrentDisplayHeight(getHeight());
    }

    /**
     * If the current top offset plus the display height goes past the scaled virtual canvas, the
     * view has scrolled below the content. The overflow is then shifted back. Example: MTRANS_Y
     * −500, display height 1000, zoom 1, scaleY 1, virtual height 1200 gives 1500 > 1200, so 300
     * is passed to resetManuallyTranslateY and the offset becomes −200. Returns 0 when nothing
     * moves or the virtual height is not positive.
     */
    public float adjustOrientation() {
        float currentTransY = 0;
        CanvasScale canvasScale = CloudDesktopManager.getInstance().getCanvasScale();
        CanvasZoomer canvasZoomer = CloudDesktopManager.getInstance().getCanvasZoomer();

        Matrix currentMatrix = getImageMatrix();
        float [] m = new float[9];
        currentMatrix.getValues(m);
        float currentImageViewY = m[Matrix.MTRANS_Y];

        if(canvasScale.virtualCanvasHeight > 0 && Math.abs(currentImageViewY)+ CloudDesktopManager.getInstance().getDisplayHeight() >
                canvasZoomer.zoomFactor * canvasScale.canvasScaleY * canvasScale.virtualCanvasHeight){
            currentTransY = Math.abs(currentImageViewY) +
                    CloudDesktopManager.getInstance().getDisplayHeight() -
                    canvasZoomer.zoomFactor * canvasScale.canvasScaleY * canvasScale.virtualCanvasHeight;
            resetManuallyTranslateY(currentTransY);
        }
        return  currentTransY;
    }

    /**
     * 等待imageview inflated完成
     */
    public void waitUntilInflated() {
        while (getWidth() == 0 || getHeight() == 0) {
            SpiceCommunicator.getInstance().waitCondition();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            SpiceCommunicator.getInstance().notifyCondition();
        }
    }

    /**
     * Runs the command and waits for it to exit before handing back a reader over its standard
     * output. Returns null if starting fails or the wait is interrupted.
     */
    private static BufferedReader execCommand(String command) {
        BufferedReader reader;
        // start command process
        Runtime runtime = Runtime.getRuntime();
        Process proc;
        try {
            proc = runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        try {
            proc.waitFor();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }

        // get output stream of command process
        reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
        return reader;
    }

    public static String getIP() {

        BufferedReader sysInfoReader;
        sysInfoReader = execCommand("busybox ifconfig");
        String eth0 = new String();
        boolean found = false;
        if (sysInfoReader == null) {
            Logger.e(TAG, "error execomand, get IP address failed.");
            return "0.0.0.0";
        }
        // get IP address of eth0
        do {
            try {
                eth0 = sysInfoReader.readLine();
                if (eth0 == null)
                    break;
                if (eth0.startsWith("eth0"))
                    found = true;
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        } while (!found);

        String Line = null;
        if (found) {
            try {
                String[] parts = sysInfoReader.readLine().split(" ");
                for (int i = 0; i < parts.length; i++) {
                    if (parts[i].startsWith("addr")) {
                        Line = parts[i].split(":")[1];
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (Line == null || Line.length() < 5) {
            Logger.e(TAG, "error parser IP address, find:" + found);
            return "0.0.0.0";
        }

        return Line;
    }

    /**
     * Counters from the previous sample, in KB. A total-received value of 0 means no sample has
     * been taken yet.
     */
    private static long lastTotalRxBytes = 0;
    private static long lastTotalTxBytes = 0;

    private static long lastAppTotalRxBytes = 0;
    private static long lastAppTotalTxBytes = 0;


    public static void getMemCpuUsage() {
        getBandWith();
    }

    /**
     * Samples device-wide and per-UID receive and send counters in KB. It writes the change since
     * the last call into band_width. The first call only records a baseline. Example: total
     * received 1000 then 1250 gives 250 KB. "%6d" right-aligns the app figure in six columns.
     */
    public static void getBandWith()
    {
        long rxb = TrafficStats.getTotalRxBytes() / 1024;
        long txb = TrafficStats.getTotalTxBytes() / 1024;

        long rxb_this_app = TrafficStats.getUidRxBytes(UID) / 1024;
        long txb_this_app = TrafficStats.getUidTxBytes(UID) / 1024;

        if (lastTotalRxBytes != 0) {
            CloudDesktopCanvasDrawableContainer.band_width = "Network app/total: "
                    + String.format("%6d/%d", rxb_this_app - lastAppTotalRxBytes,
                    rxb - lastTotalRxBytes) + " KB receive, "
                    + String.format("%6d/%d", txb_this_app - lastAppTotalTxBytes,
                    txb - lastTotalTxBytes) + " KB transfer";
        }

        lastTotalRxBytes = rxb;
        lastTotalTxBytes = txb;
        lastAppTotalRxBytes = rxb_this_app;
        lastAppTotalTxBytes = txb_this_app;
    }

    /**
     * Ignored while there is no zoomer to hold the listener.
     */
    public void setCanvasScaleListener(CanvasZoomer.OnCanvasScaleListener onCanvasScaleListener) {
        if (CloudDesktopManager.getInstance().getCanvasZoomer() != null) {
            CloudDesktopManager.getInstance().getCanvasZoomer().onCanvasScaleListener = onCanvasScaleListener;
        }
    }

    /**
     * 判断桌面是否被手动缩放
     */
    public boolean isCanvasManuallyScale() {
        // True when the view's size differs from the display size in either direction.
        return getWidth() != CloudDesktopManager.getInstance().getDisplayWidth() ||
                getHeight() !=  CloudDesktopManager.getInstance().getDisplayHeight();
    }

    /**
     * 获取显示宽度与画布宽度的差值
     */
    public int getCanvasManuallyWidthDifference() {
        // Positive when the view is narrower than the display, negative when it is wider.
        return  CloudDesktopManager.getInstance().getDisplayWidth() - getWidth();
    }
    /**
     * 获取显示高度与画布高度的差值
     */
    public int getCanvasManuallyHeightDifference() {
        return  CloudDesktopManager.getInstance().getDisplayHeight() - getHeight();
    }

    public int getTouchMode() {
        return touchMode;
    }

    public void setTouchMode(int touchMode) {
        this.touchMode = touchMode;
    }

    /**
     * Moves the image down by translateY, but never past a top offset of 0. If current + requested
     * is still negative, the full amount is applied. Otherwise the shift is |current|, which lands
     * exactly at 0. Example: current −100, requested 300 gives a shift of 100 and an offset of 0.
     * The resulting translation goes to CloudDesktopManager for touch mapping. A zero request does
     * nothing.
     */
    public void resetManuallyTranslateY(float translateY) {
        if(translateY != 0){
            Matrix m = getImageMatrix();
            float [] cacheArray = new float[9];
            m.getValues(cacheArray);
            float imageTranslateX = cacheArray[Matrix.MTRANS_X];
            float imageTranslateY = cacheArray[Matrix.MTRANS_Y];

            translateY = imageTranslateY + translateY < 0 ? translateY : Math.abs(imageTranslateY);
            m.postTranslate(0, translateY);
            m.getValues(cacheArray);
            imageTranslateX = cacheArray[Matrix.MTRANS_X];
            imageTranslateY = cacheArray[Matrix.MTRANS_Y];
                /* 为触屏操作提供偏移值 */
            CloudDesktopManager.getInstance().setCanvasTrans(imageTranslateX, imageTranslateY);
            Logger.d(TAG, "destory manually trans y " + translateY);
            setImageMatrix(m);
        }
    }

    private boolean isSoftKeyboardActivite;   // 软键盘是否激活

    public void setSoftKeyboardActivite(boolean softKeyboardActivite) {
        isSoftKeyboardActivite = softKeyboardActivite;
    }

    public boolean isSoftKeyboardActivite() {
        return isSoftKeyboardActivite;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
