/*
 * Turns local pointer actions (moves, button presses, wheel steps and the camera or back key) into
 * SPICE pointer events sent through the SpiceCommunicator singleton. Each public action sets
 * pointerMask, which is POINTER_DOWN_MASK plus a button number for a press or 0 for a plain move,
 * and then calls sendPointerEvent. That method compares the new mask with prevPointerMask to
 * decide whether to send, and releases an earlier button when another one is pressed. It also
 * scales image coordinates into remote coordinates using CloudDesktopManager's canvas scale and
 * keeps the result in pointerX and pointerY. releaseButton depends on the mask that an earlier
 * press recorded in prevPointerMask.
 */
package com.prirarix.est.and.input;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.prirarix.base.log.Logger;
import com.prirarix.est.and.SpiceCommunicator;
import com.prirarix.est.and.desktop.CloudDesktopManager;
import com.prirarix.est.and.event.MouseReDrawEvent;

import org.greenrobot.eventbus.EventBus;

public class RemoteSpicePointer implements RemotePointer {
    /**
     * Button numbers carried in the low bits of pointerMask; 0 means no button (a move), and 4 and
     * 5 are sent by scrollUp and scrollDown as wheel presses.
     */
    public static final int SPICE_MOUSE_BUTTON_MOVE = 0;
    public static final int SPICE_MOUSE_BUTTON_LEFT = 1;
    public static final int SPICE_MOUSE_BUTTON_MIDDLE = 2;
    public static final int SPICE_MOUSE_BUTTON_RIGHT = 3;
    public static final int SPICE_MOUSE_BUTTON_UP = 4;
    public static final int SPICE_MOUSE_BUTTON_DOWN = 5;

    /**
     * OR'd onto a button number to mark it pressed; masking it off gives the release mask for the
     * same button, so 0x8003 becomes 3.
     */
    public static final int POINTER_DOWN_MASK = 0x8000;
    private static final String TAG = "RemoteSpicePointer";
    /**
     * Mask recorded by the last sendPointerEvent; releaseButton reads it to know which button to
     * release.
     */
    private int prevPointerMask = 0;
    private int pointerMask = 0;
    /**
     * Position in remote (scaled) coordinates, not image coordinates; getX and getY return these
     * values.
     */
    private int pointerX;
    private int pointerY;
    private SpiceCommunicator spicecomm;
    //摄像头设置鼠标变量
    boolean isCameraButtonPressed = false;
    private Context context;

    public RemoteSpicePointer(@NonNull Context context) {
        super();
        spicecomm = SpiceCommunicator.getInstance();
        this.context = context;
        //默认为屏幕中心
        pointerX = spicecomm.getVirtualResulotionX() / 2;
        pointerY = spicecomm.getVirtualResulotionY() / 2;
    }

    @Override
    public void resetRemoteSpicePointerPosition() {
        // Same centring as the constructor; the position stays there until a scaled event
        // overwrites it.
        pointerX = spicecomm.getVirtualResulotionX() / 2;
        pointerY = spicecomm.getVirtualResulotionY() / 2;
    }

    @Override
    public void scrollLeft(int imageX, int imageY, int metaState) {

    }

    @Override
    public void scrollRight(int imageX, int imageY, int metaState) {

    }

    /**
     * 获取X坐标
     *
     * @return
     */
    @Override
    public int getX() {
        return pointerX;
    }

    /**
     * 获取Y坐标
     *
     * @return
     */
    @Override
    public int getY() {
        return pointerY;
    }

    /**
     * 设置X坐标
     *
     * @param x
     */
    @Override
    public void setX(int x) {
        // Stored as given, with no scaling; the next sendPointerEvent replaces it whenever scaling
        // is enabled for that axis.
        this.pointerX = x;
    }

    /**
     * 设置Y坐标
     *
     * @param y
     */
    @Override
    public void setY(int y) {
        this.pointerY = y;
    }

    /**
     * @param imageX 图像X坐标
     * @param imageY 图像Y坐标
     */
    @Override
    public void movePointer(int imageX, int imageY) {
        Logger.d(TAG, "[movePointer] x = " + imageX + " , y = " + imageY);
        // A move is a mask-0 event with moving=true, so it is sent even when the mask has not
        // changed; the keyboard's meta state is still merged in later.
        moveMouseButtonUp(imageX, imageY, 0);
    }

    @Override
    public boolean hardwareButtonsAsMouseEvents(int keyCode, KeyEvent event, int metaState) {
        boolean ret = true;
        // ACTION_MULTIPLE counts as a press; pointerMask is overwritten before the key code is
        // checked, so keys that are not handled here still change it.
        boolean down = (event.getAction() == KeyEvent.ACTION_DOWN || event
                .getAction() == KeyEvent.ACTION_MULTIPLE);
        if (down)
            pointerMask = POINTER_DOWN_MASK;
        else
            pointerMask = 0;

        switch (keyCode) {
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_BACK:
                // A back key with a nonzero scan code is not handled (false is returned); camera,
                // and back with scan code 0, act as the right button.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getScanCode() != 0) {
                    ret = false;
                    break;
                }

                // 按键作为鼠标右键发送
                isCameraButtonPressed = down;
                // A press sends 0x8003 and a release sends 3. The event goes straight to spicecomm
                // at the stored position, so prevPointerMask is not updated and no scaling is
                // done.
                pointerMask |= SPICE_MOUSE_BUTTON_RIGHT;
                spicecomm.sendPointerEvent(getX(), getY(), metaState, pointerMask);
                break;
            default:
                ret = false;
        }

        return ret;
    }

    @Override
    public void leftButtonDown(int imageX, int imageY, int metaState) {
        Logger.d(TAG, "[leftButtonDown] x = " + imageX + " , y = " + imageY);
        // 0x8001 is POINTER_DOWN_MASK with the left button. Because moving is false, pressing the
        // same button again only updates the position and sends nothing.
        pointerMask = 0x8001;
        sendPointerEvent(imageX, imageY, metaState, false);
    }

    @Override
    public void middleButtonDown(int imageX, int imageY, int metaState) {
        Logger.d(TAG, "[middleButtonDown] x = " + imageX + " , y = " + imageY);
        pointerMask = 0x8002;
        sendPointerEvent(imageX, imageY, metaState, false);
    }

    @Override
    public void rightButtonDown(int imageX, int imageY, int metaState) {
        Logger.d(TAG, "[rightButtonDown] x = " + imageX + " , y = " + imageY);
        pointerMask = 0x8003;
        sendPointerEvent(imageX, imageY, metaState, false);
    }

    @Override
    public void scrollUp(int imageX, int imageY, int metaState) {
        Logger.d(TAG, "[scrollUp] x = " + imageX + " , y = " + imageY);
        // A wheel step is sent as a press of button 4; it sends nothing if the previous recorded
        // mask is also 0x8004.
        pointerMask = 0x8004;
        sendPointerEvent(imageX, imageY, metaState, false);
    }

    @Override
    public void scrollDown(int imageX, int imageY, int metaState) {
        Logger.d(TAG, "[scrollDown] x = " + imageX + " , y = " + imageY);
        pointerMask = 0x8005;
        sendPointerEvent(imageX, imageY, metaState, false);
    }

    @Override
    public void moveMouseButtonDown(int imageX, int imageY, int metaState) {
        Logger.d(TAG, "[moveMouseButtonDown] x = " + imageX + " , y = " + imageY);
        // Pressed flag with no button number; moving=true sends it on every call, even when the
        // mask is unchanged.
        pointerMask = 0x8000;
        sendPointerEvent(imageX, imageY, metaState, true);
    }

    @Override
    public void moveMouseButtonUp(int imageX, int imageY, int metaState) {
        Logger.d(TAG, "[moveMouseButtonUp] x = " + imageX + " , y = " + imageY);
        pointerMask = 0;
        sendPointerEvent(imageX, imageY, metaState, true);
    }

    @Override
    public void releaseButton(int imageX, int imageY, int metaState) {
        Logger.d(TAG, "[releaseButton] x = " + imageX + " , y = " + imageY);
        // E.g. a recorded 0x8001 gives 1 (left up). If nothing was recorded, the mask is 0 and
        // equal to the cleared prevPointerMask, so nothing is sent. Afterwards prevPointerMask
        // holds the release mask, not 0.
        pointerMask = prevPointerMask & ~POINTER_DOWN_MASK;
        prevPointerMask = 0;
        sendPointerEvent(imageX, imageY, metaState, false);
    }

    /**
     * 按比例换算坐标后发送鼠标事件
     *
     * @param imageX 图像的X坐标
     * @param imageY 图像的Y坐标
     * @param metaState
     * @param moving
     */
    private void sendPointerEvent(int imageX, int imageY, int metaState, boolean moving) {

        // Modifier keys currently held on the soft keyboard are added to the caller's meta state.
        metaState |= CloudDesktopManager.getInstance().getKeyboard().getMetaState();
        Logger.d(TAG, "[sendPointerEvent] x " + imageX
                + " , y " + imageY
                + " , moving " + moving);

        boolean shouldSend = false;

        // 按键状态变化时，先释放之前按下的按键
        if (prevPointerMask != pointerMask) {
            shouldSend = true;
            // E.g. 0x8001 followed by 0x8003 sends 1 at the old pointerX/pointerY (scaling has not
            // run yet) and then 0x8003 at the new position. A move with a new mask (e.g. 0x8001 to
            // 0) sends only the new mask.
            if (!moving && prevPointerMask != 0
                    && ((prevPointerMask & POINTER_DOWN_MASK) != 0)
                    && prevPointerMask != 0
                    && prevPointerMask != pointerMask) {
                spicecomm.sendPointerEvent(pointerX, pointerY, metaState, prevPointerMask & ~POINTER_DOWN_MASK);
            }
            prevPointerMask = pointerMask;
        } else if (moving) {
            shouldSend = true;
        }

        // 获取图片相对屏幕按比例的X、Y坐标
        if (CloudDesktopManager.getInstance().getCanvasScale().getCanvasWidthScale()) {
            // Clamped to width-1 before scaling, e.g. width 1080 and imageX 1200 give 1079; with a
            // scale of 2.0 that becomes 2158.
            imageX = imageX >= CloudDesktopManager.getInstance().getDisplayWidth() ? CloudDesktopManager.getInstance().getDisplayWidth() - 1 : imageX;
            pointerX = (int) (imageX * (CloudDesktopManager.getInstance().getCanvasScale().getScalePointerWidth()));
            // Only negative results are clamped; there is no upper clamp after scaling.
            if (pointerX < 0) {
                pointerX = 0;
            }
        }
        if (CloudDesktopManager.getInstance().getCanvasScale().getCanvasHeightScale()) {
            imageY = imageY >= CloudDesktopManager.getInstance().getDisplayHeight() ? CloudDesktopManager.getInstance().getDisplayHeight() - 1 : imageY;
            pointerY = (int) (imageY * (CloudDesktopManager.getInstance().getCanvasScale().getScalePointerHeight()));
            if (pointerY < 0) {
                pointerY = 0;
            }
        }

        //光标状态为 3 时通知重绘鼠标
        if (spicecomm.cursorState.getCursorState() == 3){
            EventBus.getDefault().post(new MouseReDrawEvent());
        }

        if (shouldSend) {
            Logger.d(TAG, "[sendPointerEvent] pointerX " + pointerX + " , pointerY " + pointerY);
            // Sends the new mask at the freshly scaled position.
            spicecomm.sendPointerEvent(pointerX, pointerY, metaState, pointerMask);
        }

    }

}
