/*
 * Turns local mouse, scroll and key input into pointer events sent through the native bridge. Each
 * button method sets a buttons code whose low bits name the button (the left, middle and right
 * methods use 1, 2 and 3, scroll up and down 4 and 5), then calls sendPointerEvent, which maps the
 * coordinates onto the remote canvas, stores them in x and y, and sends only when the code differs
 * from previousButtons or the call is a move. Release methods zero previousButtons so a release is
 * not dropped as a repeat; mouseButtonUp reads lastButton, left by the preceding down or up call.
 */
package unnamed;

import android.graphics.Point;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.prirarix.est.client.EstCursorManager;
import com.prirarix.est.client.SpiceNativeBridge;
import com.prirarix.est.client.event.EstSpiceMouseReDrawEvent;
import com.prirarix.est.client.widget.desktop.DesktopState;

import org.greenrobot.eventbus.EventBus;

public class RemoteMouseHandler2 implements RemoteMouseHandler {
    private int x;
    private int y;
    private int previousButtons;
    // 0x8000 is set while a button is held down
    private int buttons;

    // 记录上一次按钮
    private int lastButton = 0;

    /**
     * Starts at the centre of the bridge's virtual size, e.g. 1920 by 1080 gives x 960 and y 540.
     */
    public RemoteMouseHandler2() {
        this.previousButtons = 0;
        this.buttons = 0;
        Point point = SpiceNativeBridge.getVirtual();
        this.x = point.x / 2;
        this.y = point.y / 2;
    }

    /**
     * A key event counts as touch when its device cannot be found, when the lookup throws, or when
     * its sources share a bit with SOURCE_TOUCHSCREEN after bits 1 and 2 (value 6) are cleared.
     */
    private boolean getIsTouchEvent(KeyEvent event) {
        boolean isTouch = true;

        try {
            int deviceId = event.getDeviceId();
            InputDevice dev = InputDevice.getDevice(deviceId);
            if (dev == null) return true;

            int src = dev.getSources();
            int mask = src & InputDevice.SOURCE_TOUCHSCREEN & ~(6);
            isTouch = (mask != 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isTouch;
    }

    /**
     * Returns false for touch devices and for every key other than camera or a back key with scan
     * code 0. Those two send code 3, the value rightReleaseButton uses, with 0x8000 on down or
     * multiple and without it on up, straight to the bridge at the stored x and y; this skips
     * sendPointerEvent, so there is no canvas mapping and previousButtons stays as it was.
     */
    public boolean hardwareButtonsAsMouseEvents(int keyCode, KeyEvent keyEvent, int metaState) {
        boolean isTouchEvent = this.getIsTouchEvent(keyEvent);
        if (isTouchEvent) {
            return false;
        } else {
            boolean keyDown = (keyEvent.getAction() == KeyEvent.ACTION_DOWN) || (keyEvent.getAction() == KeyEvent.ACTION_MULTIPLE);
            if (keyDown) {
                this.buttons = 0x8000;
            } else {
                this.buttons = 0;
            }

            if (keyCode == KeyEvent.KEYCODE_CAMERA || (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getScanCode() == 0)) {
                this.buttons = this.buttons | 3;
                SpiceNativeBridge.sendPointerEvent(this.getX(), this.getY(), metaState, this.buttons);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * The code is the pressed flag with 4 here and 5 in scrollDown; a second scroll in the same
     * direction repeats the code, so sendPointerEvent drops it unless another code was sent in
     * between.
     */
    public void scrollUp(int x, int y, int metaState) {
        this.buttons = 0x8004;
        this.sendPointerEvent(x, y, metaState, false);
    }

    public void scrollDown(int x, int y, int metaState) {
        this.buttons = 0x8005;
        this.sendPointerEvent(x, y, metaState, false);
    }

    public void scrollLeft(int x, int y, int metaState) {
    }

    public void scrollRight(int x, int y, int metaState) {
    }

    public void leftButtonDown(int x, int y, int metaState) {
        this.buttons = 0x8001;
        this.sendPointerEvent(x, y, metaState, false);
    }

    /**
     * Releases send the bare button number without 0x8000; zeroing previousButtons first makes the
     * code differ, so two releases in a row are both sent.
     */
    public void leftReleaseButton(int x, int y, int metaState) {
        this.buttons = 1;
        this.previousButtons = 0;
        this.sendPointerEvent(x, y, metaState, false);
    }

    public void middleButtonDown(int x, int y, int metaState) {
        this.buttons = 0x8002;
        this.sendPointerEvent(x, y, metaState, false);
    }

    public void middleReleaseButton(int x, int y, int metaState) {
        this.buttons = 2;
        this.previousButtons = 0;
        this.sendPointerEvent(x, y, metaState, false);
    }

    public void rightButtonDown(int x, int y, int metaState) {
        this.buttons = 0x8003;
        this.sendPointerEvent(x, y, metaState, false);
    }

    public void rightReleaseButton(int x, int y, int metaState) {
        this.buttons = 3;
        this.previousButtons = 0;
        this.sendPointerEvent(x, y, metaState, false);
    }

    /**
     * Clears 0x8000 (32768) from the last sent code: after 0x8003 this sends 3, but after 0 the
     * result 0 equals the zeroed previousButtons and nothing is sent.
     */
    public void releaseButton(int x, int y, int metaState) {
        this.buttons = this.previousButtons & ~32768;
        this.previousButtons = 0;
        this.sendPointerEvent(x, y, metaState, false);
    }

    /**
     * Moves pass imDirty true, so they are sent even when the code is unchanged; here 0 means no
     * button held, and moveMouseButtonDown uses 0x8000 for held.
     */
    public void moveMouseButtonUp(int x, int y, int metaState) {
        this.buttons = 0;
        this.sendPointerEvent(x, y, metaState, true);
    }

    public void moveMouseButtonDown(int x, int y, int metaState) {
        this.buttons = 0x8000;
        this.sendPointerEvent(x, y, metaState, true);
    }

    public void movePointer(int x, int y) {
        this.moveMouseButtonUp(x, y, 0);
    }

    public void mouseMoveButtonSame(int x, int y, int metaState) {
        this.buttons = this.previousButtons;
        this.sendPointerEvent(x, y, metaState, true);
    }

    /**
     * A metaState of 0 picks the release from lastButton: 1 gives 1, 128 or 256 gives 2, and 2, 8,
     * 9, 129, 136 or 137 give 3. Otherwise it is a partial release from a combined lastButton,
     * e.g. 137 then 129 gives 3 and 137 then 9 gives 2. Unlisted pairs keep the old buttons, which
     * is then skipped if it equals previousButtons.
     */
    public void mouseButtonUp(int x, int y, int metaState) {
        if (metaState == 0) {
            // 处理总体释放逻辑
            if (lastButton == 1) {
                this.buttons = 1;
            } else if (lastButton == 8 || lastButton == 2) {
                this.buttons = 3;
            } else if (lastButton == 128 || lastButton == 256) {
                this.buttons = 2;
            } else if (lastButton == 9) {
                this.buttons = 3;
            } else if (lastButton == 129) {
                this.buttons = 3;
            } else if (lastButton == 136) {
                this.buttons = 3;
            } else if (lastButton == 137) {
                this.buttons = 3;
            }
            this.previousButtons = 0;
        } else {
            if (lastButton == 137) {
                if (metaState == 129) {
                    this.buttons = 3;
                } else if (metaState == 9) {
                    this.buttons = 2;
                } else if (metaState == 136) {
                    this.buttons = 1;
                }
            } else if (lastButton == 136) {
                if (metaState == 8) {
                    this.buttons = 2;
                } else if (metaState == 128) {
                    this.buttons = 3;
                }
            } else if (lastButton == 129) {
                if (metaState == 1) {
                    this.buttons = 2;
                } else if (metaState == 128) {
                    this.buttons = 1;
                }
            } else if (lastButton == 9) {
                if (metaState == 1) {
                    this.buttons = 3;
                } else if (metaState == 8) {
                    this.buttons = 1;
                }
            }
        }

        this.sendPointerEvent(x, y, metaState, false);

        // 更新上一次释放的按钮状态
        lastButton = metaState;
    }

    /**
     * 1 gives 0x8001, 128 or 256 gives 0x8002, and 2, 8, 9, 129, 136 or 137 give 0x8003; any other
     * value keeps the previous code. The raw metaState is both sent on and saved in lastButton.
     */
    public void mouseButtonDown(int x, int y, int metaState) {
        Log.d("dev_user", "action " + metaState);
        if (metaState == 1) {
            this.buttons = 0x8001;
        } else if (metaState == 8 || metaState == 2) {
            this.buttons = 0x8003;
        } else if (metaState == 128 || metaState == 256) {
            this.buttons = 0x8002;
        } else if (metaState == 9) {
            this.buttons = 0x8003;
        } else if (metaState == 129) {
            this.buttons = 0x8003;
        } else if (metaState == 136) {
            this.buttons = 0x8003;
        } else if (metaState == 137) {
            this.buttons = 0x8003;
        }
        this.sendPointerEvent(x, y, metaState, false);

        // 记录当前按钮状态
        lastButton = metaState;
    }

    public int getY() {
        return this.y;
    }

    public int getX() {
        return this.x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setX(int x) {
        this.x = x;
    }

    /**
     * Recentres like the constructor and returns a new Point holding that centre rather than the
     * fields themselves.
     */
    @Override
    public Point resetRemoteSpicePointerPosition() {
        Point point = SpiceNativeBridge.getVirtual();
        this.x = point.x / 2;
        this.y = point.y / 2;
        return new Point(point.x / 2, point.y / 2);
    }

    /**
     * metaState gains the keyboard's current meta state. With width scaling on, x is capped at
     * displayWidth - 1 and divided by the X scale: width 1920, x 2000 and scale 2.0 store 1919 /
     * 2.0 = 959. Negative results become 0, and y follows the same steps with height and the Y
     * scale.
     */
    private void sendPointerEvent(int x, int y, int metaState, boolean imDirty) {
        metaState |= DesktopState.getInstance().getKeyboard().getMetaState();
        if (DesktopState.getInstance().getCanvasScale().getCanvasWidthScale()) {
            int adjustedX = x >= DesktopState.getInstance().getDisplayWidth() ? DesktopState.getInstance().getDisplayWidth() - 1 : x;
            this.x = (int) (adjustedX * 1.0 / DesktopState.getInstance().getCanvasScale().getCanvasScaleX());
            if (this.x < 0) {
                this.x = 0;
            }
        } else {
            this.x = x;
            if (this.x < 0) {
                this.x = 0;
            }
        }

        if (DesktopState.getInstance().getCanvasScale().getCanvasHeightScale()) {
            int adjustedY = y >= DesktopState.getInstance().getDisplayHeight() ? DesktopState.getInstance().getDisplayHeight() - 1 : y;
            this.y = (int) (adjustedY * 1.0 / DesktopState.getInstance().getCanvasScale().getCanvasScaleY());
            if (this.y < 0) {
                this.y = 0;
            }
        } else {
            this.y = y;
            if (this.y < 0) {
                this.y = 0;
            }
        }

        // Posted on every call while the server draws the cursor, even when the pointer event
        // below is skipped as a repeat.
        if (EstCursorManager.INSTANCE.isServerMouse()) {
            EventBus.getDefault().post(new EstSpiceMouseReDrawEvent());
        }
        if (this.previousButtons != this.buttons || imDirty) {
            SpiceNativeBridge.sendPointerEvent(this.x, this.y, metaState, this.buttons);
            this.previousButtons = this.buttons;
        }

    }

}
