/*
 * Turns touch, mouse-button, hover and scroll events on a canvas into remote pointer actions and
 * canvas gestures. onTouchEvent dispatches on the masked action code and drives a numeric mode
 * kept in the shared TouchState. Down sets mode 1 and a long press sets 4. The next move turns 4
 * into drag mode 2. A second finger sets 6 until TouchGestureHandler picks a mode, where 3 calls
 * scale and 5 sends scroll events. Single-finger moves shift a virtual pointer that is clamped to
 * the canvas and scaled into absolute coordinates for the RemotePointer. Every event is finally
 * handed to a GestureDetector, so its tap and long-press callbacks run after the switch.
 */
package com.prirarix.est.client.components.touch;

import android.content.Context;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.prirarix.est.client.widget.desktop.CanvasScale;
import com.prirarix.est.client.widget.desktop.DesktopState;

import unnamed.LogHelper;
import unnamed.RemoteMouseHandler;

public class RemoteTouchListener extends GestureDetector.SimpleOnGestureListener implements InputHandler {
    public static final String TAG = RemoteTouchListener.class.getSimpleName();

    /**
     * Set to 1 by onLongPress or by the mode 4 to 2 switch, and cleared once a drag moves 5 px. On
     * release in mode 2 or 4, a value of 1 sends a long click.
     */
    private int longPressTriggered = 0;
    /**
     * Remote coordinates captured on down only; onDragMove compares against them and uses them for
     * the first button press.
     */
    private int lastTouchX = 0;
    private int lastTouchY = 0;
    /**
     * Cleared on each down, so the first real drag movement also presses the button at the down
     * position.
     */
    private boolean dragStarted = false;


    protected TouchCanvas canvasView;
    protected RemotePointer pointerRenderer;
    protected Vibrator vibrator;
    private TouchState touchState;

    TouchGestureHandler gestureHandler;
    private GestureDetector gestureDetector;

    /**
     * The virtual pointer resumes from the last action position, or starts at the canvas centre
     * when that coordinate holds the -1 marker; each axis is checked on its own.
     */
    public RemoteTouchListener(Context context, TouchCanvas canvasView, RemotePointer pointerRenderer,
                               Vibrator vibrator, @NonNull TouchState touchState) {
        this.canvasView = canvasView;
        this.pointerRenderer = pointerRenderer;
        this.vibrator = vibrator;
        this.touchState = touchState;
        gestureHandler = new TouchGestureHandler(touchState);
        gestureDetector = new GestureDetector(context, this);
        if (touchState.lastActionX != -1.0f)
            touchState.virtualX = touchState.lastActionX;
        else
            touchState.virtualX = canvasView.getWidth() / 2;
        if (touchState.lastActionY != -1.0f)
            touchState.virtualY = touchState.lastActionY;
        else
            touchState.virtualY = canvasView.getHeight() / 2;

        setMousePosition();
    }

    /**
     * Moves the pointer by the finger's travel since the stored last action position, times 1.8,
     * then clamps it to the canvas. For example, last X 100 and event X 110 add 18. The redraw
     * follows the position update.
     */
    private void calculateNewVirtualXY(MotionEvent event) {
        touchState.virtualX += ((event.getX() - touchState.lastActionX) * 1.8f);
        if (touchState.virtualX< 0) {
            touchState.virtualX= 0;
        }
        else if (touchState.virtualX > canvasView.getWidth()) {
            touchState.virtualX = canvasView.getWidth();
        }

        touchState.virtualY += ((event.getY() - touchState.lastActionY) * 1.8f);
        if (touchState.virtualY < 0) {
            touchState.virtualY = 0;
        }
        else if (touchState.virtualY > canvasView.getHeight()) {
            touchState.virtualY = canvasView.getHeight();
        }
        setMousePosition();
        pointerRenderer.reDrawRemotePointer();
    }

    /**
     * Either axis must move at least 5 px; a purely horizontal or vertical drag counts.
     */
    private boolean isValidDrag(MotionEvent event) {
        return Math.abs(event.getX() - touchState.initialX) >= 5f
            || Math.abs(event.getY() - touchState.initialY) >= 5f;
    }

    /**
     * True only for the first move that stays within 20 px of the down point on both axes. That
     * result latches hasMoved, so later moves return false until release clears it. A first move
     * beyond 20 px does not latch.
     */
    private boolean isValidMove(MotionEvent event) {
        if (touchState.hasMoved) {
            return false;
        }
        boolean flag = Math.abs(event.getX() - touchState.initialX) <= 20f
            && Math.abs(event.getY() - touchState.initialY) <= 20f;
        if (flag) {
            touchState.hasMoved = true;
        }
        return flag;
    }

    /**
     * Converts canvas-space virtual coordinates into absolute pointer coordinates with the canvas
     * pointer scale factors. It does not redraw; callers that need it call reDrawRemotePointer
     * themselves.
     */
    private void setMousePosition() {
        float xAbs = touchState.virtualX * DesktopState.getInstance().getCanvasScale().getPointerWidthScaleV();
        float yAbs = touchState.virtualY * DesktopState.getInstance().getCanvasScale().getPointerHeightScaleV();
        pointerRenderer.setAbsXY(xAbs, yAbs);
    }

    @Override
    public void longClick(MotionEvent e) {
        gestureHandler.longClick(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return gestureHandler.onDoubleTap(e);
    }

    /**
     * Sends moveMouseButtonDown on every call, even with unchanged coordinates. Button presses are
     * sent only when the position differs from the down position, since lastTouchX/Y are not
     * updated here. A null mouse sends nothing, but the call still returns true.
     */
    public boolean onDragMove(MotionEvent e) {
        RemoteMouseHandler mouse = DesktopState.getInstance().getPointer();
        if (mouse != null) {
            int metaState = e.getMetaState();
            int tx = gestureHandler.getTx(e);
            int ty = gestureHandler.getTy(e);
            mouse.moveMouseButtonDown(tx, ty, metaState);
            // Requires a coordinate to change; the first time, the button is pressed at the
            // down position before the new one.
            if (lastTouchX != tx || lastTouchY != ty) {
                if (!dragStarted) {
                    dragStarted = true;
                    mouse.leftButtonDown(lastTouchX, lastTouchY, metaState);
                }
                mouse.leftButtonDown(tx, ty, metaState);
            }
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    /**
     * Only touch sources switch into mode 4. The 50 ms vibration confirms the press, and the next
     * move or release decides between drag and long click.
     */
    @Override
    public void onLongPress(MotionEvent event) {
        if (!gestureHandler.isSourceTypeTouch(event)) return;
        LogHelper.debug(TAG, "onLongPress");
        longPressTriggered = 1;
        vibrator.vibrate(50);
        touchState.mode = 4;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return gestureHandler.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return gestureHandler.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = gestureHandler.isSourceTypeTouch(event);
        int action = event.getAction();
        // Masking with 255 strips the pointer index bits; the cases are the standard MotionEvent
        // actions: down, up, move, pointer down, pointer up, hover move and scroll.
        switch (action & 255) {
            case 0:
                // Non-touch sources such as a mouse go to button handling only.
                if (!flag) {
                    gestureHandler.handleButtonStateChange(event);
                    break;
                } else {
                    touchState.mode = 1;
                    touchState.initialX = event.getX();
                    touchState.initialY = event.getY();
                    touchState.hasSettingChanged = false;
                    gestureHandler.recordLastAction(event);
                    // Both matrices start as the current image matrix. imageScale is its X scale
                    // (floats[0]) divided by the canvas X scale, so matrix scale 2.0 over canvas
                    // scale 1.0 gives 2.0.
                    touchState.baseMatrix.set(canvasView.getImageMatrix());
                    touchState.translateMatrix.set(canvasView.getImageMatrix());
                    float[] floats = new float[9];
                    touchState.baseMatrix.getValues(floats);
                    CanvasScale canvasScale = DesktopState.getInstance().getCanvasScale();
                    touchState.imageScale = floats[0] / canvasScale.getCanvasScaleX();
                    touchState.touchAnchor.set(event.getX(), event.getY());
                    lastTouchX = gestureHandler.getTx(event);
                    lastTouchY = gestureHandler.getTy(event);
                    dragStarted = false;
                    break;
                }
            case 1:
                if (!flag) {
                    gestureHandler.handleButtonStateChange(event);
                    break;
                } else {
                    touchState.hasMoved = false;
                    // A translate gesture just ends; otherwise a drag's held button is released
                    // before any pending long click is sent.
                    if (canvasView.getTouchMode() == InputTouchStatus.MODE_TOUCH_TRANS) {
                        float[] floats = new float[9];
                        float[] translateValues = new float[9];
                        touchState.baseMatrix.getValues(floats);
                        touchState.translateMatrix.getValues(translateValues);
                        canvasView.setTouchMode(InputTouchStatus.MODE_TOUCH_DEFAULT);
                    } else {
                        canvasView.setTouchMode(InputTouchStatus.MODE_TOUCH_DEFAULT);
                        if (touchState.mode == 2) {
                            gestureHandler.releaseButton(event);
                        }
                        if ((touchState.mode == 4 || touchState.mode == 2) && longPressTriggered == 1) {
                            LogHelper.debug(TAG, "[up] long click mode");
                            longClick(event);
                        }
                    }
                    // Clearing pointerCount here lets single-finger pointer moves resume after a
                    // zoom or scroll.
                    touchState.mode = 0;
                    touchState.pointerCount = 0;
                    break;
                }

            case 2:
                if (!flag) {
                    gestureHandler.handleButtonStateChange(event);
                    break;
                } else if (touchState.mode == 1 && isValidMove(event)) {
                    break;
                } else if (canvasView.getTouchMode() == InputTouchStatus.MODE_TOUCH_TRANS) {
                    gestureHandler.translate(event,canvasView);
                    gestureHandler.recordLastAction(event);
                    break;
                }
                // The first move after a long press turns it into a drag, and the long-click flag
                // stays set until movement reaches 5 px.
                if (touchState.mode == 4) {
                    touchState.mode = 2;
                    longPressTriggered = 1;
                }
                if (touchState.mode == 2) {
                    if (isValidDrag(event)) {
                        longPressTriggered = 0;
                    }
                    calculateNewVirtualXY(event);
                    onDragMove(event);
                } else if (touchState.mode == 6) {
                    // Mode 6 lasts only until the handler classifies the two-finger motion.
                    touchState.mode = gestureHandler.isZoomOrScroll(event, canvasView);
                } else if (touchState.mode == 3) {
                    gestureHandler.scale(event, canvasView);
                } else if (event.getPointerCount() == 1) {
                    // Pointer moves are skipped after a finished zoom or scroll, marked by
                    // pointerCount 3 or 5, and when the position equals the last action.
                    if (touchState.mode != 3 && touchState.pointerCount != 3 && touchState.mode != 5 && touchState.pointerCount != 5 && !gestureHandler.isSameToLastAction(event)) {
                          calculateNewVirtualXY(event);
                          gestureHandler.movePointer(event);
                       }
                } else if (touchState.mode == 5 && event.getPointerCount() == 2) {
                    gestureHandler.sendScrollEvents(event);
                } else if (event.getPointerCount() >= 2) {
                    // Leaving here skips recordLastAction for unhandled multi-finger moves.
                    break;
                }
                gestureHandler.recordLastAction(event);
                break;
            case 5:
                // Only the arrival of exactly a second finger counts. It ends any drag and stores
                // both positions as the start for classifying the gesture.
                if (event.getPointerCount() == 2) {
                    if (touchState.mode == 2) {
                        gestureHandler.releaseButton(event);
                    }
                    touchState.mode = 6;
                    touchState.lastX0 = event.getX(0);
                    touchState.lastY0 = event.getY(0);
                    touchState.lastX1 = event.getX(1);
                    touchState.lastY1 = event.getY(1);
                    break;
                } else break;
            case 6:
                // When scaling ends, zoomScale becomes the base imageScale. pointerCount records
                // which gesture ended, so the remaining finger does not move the pointer.
                if (touchState.mode == 3) {
                    touchState.imageScale = touchState.zoomScale;
                    touchState.pointerCount = 3;
                } else if (touchState.mode == 5) {
                    touchState.pointerCount = 5;
                }
                touchState.mode = 0;
                break;
            case 7:
                gestureHandler.actionHoverMove(event);
                break;
            case 8:
                // Axes 9 and 10 are the vertical and horizontal scroll axes. Only one direction
                // flag is set, with vertical first, and swipeSpeed is the truncated magnitude, so
                // -1.5 gives 1.
                float vScroll = event.getAxisValue(9);
                float hScroll = event.getAxisValue(10);
                touchState.scrollDown = false;
                touchState.scrollUp = false;
                touchState.scrollRight = false;
                touchState.scrollLeft = false;
                if (vScroll < 0.0f) {
                    touchState.swipeSpeed = (int) (vScroll * -1.0f);
                    touchState.scrollDown = true;
                    gestureHandler.sendScrollEvents(event);
                    break;
                } else if (vScroll > 0.0f) {
                    touchState.swipeSpeed = (int) vScroll;
                    touchState.scrollUp = true;
                    gestureHandler.sendScrollEvents(event);
                    break;
                } else if (hScroll < 0.0f) {
                    touchState.swipeSpeed = (int) (hScroll * -1.0f);
                    touchState.scrollRight = true;
                    gestureHandler.sendScrollEvents(event);
                    break;
                } else if (hScroll > 0.0f) {
                    touchState.swipeSpeed = (int) hScroll;
                    touchState.scrollLeft = true;
                    gestureHandler.sendScrollEvents(event);
                    break;
                }
                break;
        }
        // The translate matrix is pushed every event unless a resolution change was flagged after
        // the last down.
        if (!touchState.hasSettingChanged) {
            canvasView.setImageMatrix(touchState.translateMatrix);
        }
        // Every event reaches the detector after the switch, so its callbacks see the mode already
        // updated; true is always returned to keep receiving the gesture.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean pointerEvent(MotionEvent e, int button, boolean down) {
        return gestureHandler.pointerEvent(e, button, down);
    }

    @Override
    public boolean pointerMove(float dx, float dy) {
        return gestureHandler.pointerMove(dx, dy, canvasView, pointerRenderer);
    }

    @Override
    public boolean pointerScroll(MotionEvent e) {
        return gestureHandler.pointerScroll(e);
    }

    /**
     * Re-centres the virtual pointer on the canvas and redraws it at once.
     */
    @Override
    public void resetMousePosition() {
        touchState.virtualX = canvasView.getWidth() / 2;
        touchState.virtualY = canvasView.getHeight() / 2;
        setMousePosition();
        pointerRenderer.reDrawRemotePointer();
    }
}
