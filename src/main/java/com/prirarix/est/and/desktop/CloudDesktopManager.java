/*
 * Holds one shared remote-desktop session state: the Android context, the remote keyboard and
 * pointer, the original and currently used display size, the canvas translation, and the shared
 * CanvasScale and CanvasZoomer. The context must be set through initContext or reset before
 * initKeyboard, initPointer or switchInputHandler run, because each of those reads it.
 * reinitCanvasMatrix and switchInputHandler publish their changes on the default EventBus instead
 * of returning them to a listener. destory drops the singleton, so the next getInstance builds a
 * new, empty manager.
 */
package com.prirarix.est.and.desktop;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.view.Window;

import com.prirarix.base.log.Logger;
import com.prirarix.est.and.SpiceCommunicator;
import com.prirarix.est.and.event.CanvasMatrixChangeEvent;
import com.prirarix.est.and.event.MouseReDrawEvent;
import com.prirarix.est.and.input.InputHandlerMobileLocalMouse;
import com.prirarix.est.and.input.InputHandlerMobileTouch;
import com.prirarix.est.and.input.InputHandlerState;
import com.prirarix.est.and.input.RemoteKeyboard;
import com.prirarix.est.and.input.RemotePointer;
import com.prirarix.est.and.input.RemoteSpiceKeyboard;
import com.prirarix.est.and.input.RemoteSpicePointer;
import com.prirarix.est.and.input.SuperInputEventHandler;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class CloudDesktopManager {
    public static final String TAG = CloudDesktopManager.class.getSimpleName();

    private static CloudDesktopManager instance;
    private CloudDesktopManager() {
    }

    /**
     * Double-checked lazy creation. The unlocked null test skips the lock once an instance exists.
     * The second test inside the lock stops two threads that both saw null from each creating a
     * manager.
     */
    public static CloudDesktopManager getInstance() {
        if (instance == null) {
            synchronized (CloudDesktopManager.class) {
                if (instance == null) {
                    instance = new CloudDesktopManager();
                }
            }
        }
        return instance;
    }

    private Context context;

    private RemoteKeyboard keyboard;
    public RemotePointer pointer;

    /**
     * setDisplay fills displayWidth and displayHeight. The current pair starts equal to them and
     * can later be changed through the setters without touching the original size.
     */
    int displayWidth;
    int displayHeight;
    int currentDisplayWidth;
    int currentDisplayHeight;

    /**
     * Canvas translation kept here for other code to read; resetCanvasTrans and reset put it back
     * to 0,0.
     */
    float transX = 0;
    float transY = 0;

    Handler handler;

    private CanvasScale canvasScale = new CanvasScale();
    private CanvasZoomer canvasZoomer = new CanvasZoomer();

    /**
     * Needs context to be set first, because its resources are passed to the keyboard. On
     * IOException the error is logged and keyboard keeps its earlier value, which is null on a
     * first call. The handler argument goes only to the keyboard and is not stored in the handler
     * field.
     */
    public void initKeyboard(Handler handler, String ip) {
        try {
            keyboard = new RemoteSpiceKeyboard(context.getResources(), context, handler, ip);
        } catch (IOException e) {
            Logger.e(TAG, e.getMessage(), e, true);
        }
    }

    public void initPointer() {
        pointer = new RemoteSpicePointer(context);
    }


    /**
     * 重新初始化画布矩阵
     * 1.重置会变换矩阵，重置画布的变换
     * 2.然后reset会把所有操作缩放到压缩后的画布宽高，所以preScale再回到正常宽高
     */
    public void reinitCanvasMatrix(Matrix matrix) {
        // Clearing earlier translation and zoom first leaves the matrix as a pure scale. For
        // example, scale factors 2 and 1.5 give a matrix that maps (10,10) to (20,15). The event
        // then carries that matrix to subscribers.
        matrix.reset();
        matrix.preScale(canvasScale.getCanvasScaleX(), canvasScale.getCanvasScaleY());//reset会把所有操作缩放到压缩后的画布宽高，所以preScale再回到正常宽高
        EventBus.getDefault().post(new CanvasMatrixChangeEvent(matrix));
    }

    public CanvasScale getCanvasScale() {
        return canvasScale;
    }

    public CanvasZoomer getCanvasZoomer() {
        return canvasZoomer;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void initContext(Window window, Context context) {
        this.context = context;
    }

    /**
     * Sets both the original and the current size, so any earlier override of the current size is
     * discarded.
     */
    public void setDisplay(int width, int height) {
        displayWidth = width;
        displayHeight = height;

        currentDisplayWidth = displayWidth;
        currentDisplayHeight = displayHeight;
    }

    public Context getContext() {
        return context;
    }

    public RemoteKeyboard getKeyboard() {
        return keyboard;
    }

    public RemotePointer getPointer() {
        return pointer;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public int getCurrentDisplayWidth() {
        return currentDisplayWidth;
    }

    public int getCurrentDisplayHeight() {
        return currentDisplayHeight;
    }

    public void setCurrentDisplayWidth(int currentDisplayWidth) {
        this.currentDisplayWidth = currentDisplayWidth;
    }

    public void setCurrentDisplayHeight(int currentDisplayHeight) {
        this.currentDisplayHeight = currentDisplayHeight;
    }

    public void setCurrentDisplaySize(int currentDisplayWidth, int currentDisplayHeight) {
        this.currentDisplayWidth = currentDisplayWidth;
        this.currentDisplayHeight = currentDisplayHeight;
    }


    public void setCanvasTrans(float x,float y){
        transX = x;
        transY = y;
    }

    public void resetCanvasTrans(){
        transX = 0;
        transY = 0;
    }

    public float getTransX() {
        return transX;
    }

    public float getTransY() {
        return transY;
    }

    public SuperInputEventHandler switchInputHandler(CloudDesktopActivity activity, CloudDesktopCanvas canvas, MouseContainer mouseContainer, int mouseInputMode,@NonNull InputHandlerState inputHandlerStateListener) {
        // Mode 1 builds a touch handler and mode 2 a local-mouse handler that also receives
        // mouseContainer. Each mode sets its own cursor state on the communicator and posts a
        // redraw event. Any other mode returns null, leaves the cursor state unchanged and posts
        // nothing.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (mouseInputMode == 1) {
            SpiceCommunicator.getInstance().cursorState.setCursorState(2);
            SuperInputEventHandler inputEventHandler = new InputHandlerMobileTouch(activity, canvas, vibrator,inputHandlerStateListener);
            EventBus.getDefault().post(new MouseReDrawEvent());//通知重绘鼠标
            return inputEventHandler;
        } else if (mouseInputMode == 2) {
            SpiceCommunicator.getInstance().cursorState.setCursorState(0);
            SuperInputEventHandler inputEventHandler = new InputHandlerMobileLocalMouse(activity, canvas, mouseContainer, vibrator, inputHandlerStateListener);
            EventBus.getDefault().post(new MouseReDrawEvent());//通知重绘鼠标
            return inputEventHandler;
        }
        return null;
    }

    /**
     * Scale is recomputed and zoom and translation are cleared before the new context is stored.
     * window is only passed on to initContext.
     */
    public void reset(Window window, Context context) {
        canvasScale.reCaculateCanvasScale();
        canvasZoomer.resetScaling();
        resetCanvasTrans();
        initContext(window, context);
    }

    /**
     * Clearing instance first makes later getInstance calls create a fresh manager. Pending
     * callbacks and messages on the handler are removed before it is dropped, so none of them run
     * against the cleared fields.
     */
    public void destory() {
        instance = null;
        context = null;
        keyboard = null;
        pointer = null;
        canvasScale = null;
        canvasZoomer = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

}
