/*
 * Captures the mouse on a host view and forwards its events to an InputHandler. On API 26 and
 * above, the constructor builds one captured-pointer listener, installs it on the host view and
 * requests capture from a posted runnable. The same listener can also be attached to an edit text.
 * setInputHandler must be called before captured events arrive, because the listener calls the
 * handler directly. When window focus returns, capture is requested again after a 500 ms delay.
 */
package unnamed;

import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.prirarix.est.client.components.touch.InputHandler;

public class MouseCaptureHandler {
    /**
     * Set only through setInputHandler. The listener reads it on each event.
     */
    private InputHandler inputHandler;
    private View hostView;
    /**
     * Stays null below API 26, where no capture calls are made.
     */
    private View.OnCapturedPointerListener capturedPointerListener = null;

    public MouseCaptureHandler(View view) {
        this.hostView = view;
        // The listener must exist before initMouse installs it, so this order matters.
        initListener();
        initMouse();
    }

    private void initListener() {
        if (Build.VERSION.SDK_INT >= 26) {
            this.capturedPointerListener = (view, event) -> {
                // only relative (captured) and absolute mouse sources are handled
                if (event.getSource() == 131076 || event.getSource() == 8194) {
                    // Button state is read once and passed to pointerEvent for both press and
                    // release.
                    int buttonState = event.getButtonState();
                    // Move events pass the captured x and y to pointerMove. Press and release
                    // share pointerEvent with a true or false flag, and scroll goes to
                    // pointerScroll. Any other action is dropped.
                    if (event.getAction() == 2) {
                        Log.d("CloudDesktop_mouse", "鼠标移动" + event.getX() + event.getY());
                        this.inputHandler.pointerMove(event.getX(), event.getY());
                    } else if (event.getAction() == 11) {
                        Log.d("CloudDesktop_mouse", "鼠标点下");
                        this.inputHandler.pointerEvent(event, buttonState, true);
                    } else if (event.getAction() == 12) {
                        Log.d("CloudDesktop_mouse", "鼠标抬起");
                        this.inputHandler.pointerEvent(event, buttonState, false);
                    } else if (event.getAction() == 8) {
                        Log.d("CloudDesktop_mouse", "鼠标滚轮");
                        this.inputHandler.pointerScroll(event);
                    }
                }
                // Returning true for every event, handled or not, marks it as consumed.
                return true;
            };
        }
    }

    private void initMouse() {
        this.hostView.setLayerType(0, null);
        if (Build.VERSION.SDK_INT >= 26) {
            this.hostView.setFocusable(true);
            this.hostView.setDefaultFocusHighlightEnabled(false);
            this.hostView.setOnCapturedPointerListener(this.capturedPointerListener);
            // The capture request is deferred to the view's message queue rather than run inside
            // the constructor.
            this.hostView.post(() -> this.hostView.requestPointerCapture());
        }
    }

    /**
     * Lets the owner route captured events to the host view. Below API 26 they are dropped.
     */
    public void dispatchCapturedPointerEvent(MotionEvent event) {
        if (Build.VERSION.SDK_INT >= 26) {
            this.hostView.dispatchCapturedPointerEvent(event);
        }
    }

    public void initEtListener(AppCompatEditText et) {
        if (Build.VERSION.SDK_INT >= 26) {
            // Sharing the listener sends the edit text's captured mouse events to the same
            // handler.
            et.setOnCapturedPointerListener(this.capturedPointerListener);
        }
    }

    /**
     * Only logs. Capture state is not changed here.
     */
    public void onPointerCaptureChanged(boolean hasCapture) {
        if (Build.VERSION.SDK_INT >= 26) {
            Log.d("CloudDesktop_mouse", "onPointerCaptureChanged hasCapture " + hasCapture);
            if (this.hostView.hasPointerCapture()) {
                Log.d("CloudDesktop_mouse", "onPointerCaptureChanged controllerView hasPointerCapture");
            } else {
                Log.d("CloudDesktop_mouse", "onPointerCaptureChanged controllerView dont hasPointerCapture ");
            }
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d("CloudDesktop_mouse", "onWindowFocusChanged " + hasFocus);
        if (hasFocus && Build.VERSION.SDK_INT >= 26) {
            // Waits 500 ms after focus returns before requesting capture again, then logs whether
            // capture took hold.
            this.hostView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Resets the layer type to the same value initMouse uses before each new
                    // request.
                    MouseCaptureHandler.this.hostView.setLayerType(0, null);
                    MouseCaptureHandler.this.hostView.requestPointerCapture();
                    if (MouseCaptureHandler.this.hostView.hasPointerCapture()) {
                        Log.d("CloudDesktop_mouse", "controllerView hasPointerCapture");
                    } else {
                        Log.d("CloudDesktop_mouse", "controllerView dont hasPointerCapture ");
                    }
                }
            }, 500L);
        }
    }

    public void setInputHandler(InputHandler inputHandler) {
        this.inputHandler = inputHandler;
    }
}
