/*
 * Handles the same touch, mouse-button, hover and scroll events as the full listener, but with no
 * pointer renderer or virtual pointer. onTouchEvent drives the same numeric mode in the shared
 * TouchState: down sets 1, a long press sets 4, a move turns that into drag mode 2, and a second
 * finger sets 6 until TouchGestureHandler picks scaling (3) or scroll events (5). Dragging sends
 * button-down moves, but single-finger moves update no pointer position. The pointer methods
 * report false, and resetting the position does nothing. Each event is passed on to a
 * GestureDetector after the switch.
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

public class RemoteTouchListenerLite extends GestureDetector.SimpleOnGestureListener implements InputHandler {
    public static final String TAG = RemoteTouchListenerLite.class.getSimpleName();

    /**
     * Set to 1 by onLongPress or by the mode 4 to 2 switch, and cleared once a drag moves 5 px. A
     * release in mode 2 or 4 with value 1 sends a long click.
     */
    private int longPressTriggered = 0;
    /**
     * Remote coordinates of the last down, compared against each drag position in onDragMove.
     */
    private int lastTouchX = 0;
    private int lastTouchY = 0;
    /**
     * Set to true on down here, so onDragMove never sends the extra press at the down position.
     */
    private boolean dragStarted = false;


    protected TouchCanvas canvasView;
    protected Vibrator vibrator;
    private TouchState touchState;

    TouchGestureHandler gestureHandler;
    private GestureDetector gestureDetector;

    /**
     * Unlike the full listener, no virtual pointer position is set up here, because no renderer
     * exists.
     */
    public RemoteTouchListenerLite(Context context, TouchCanvas canvasView,
                                   Vibrator vibrator, @NonNull TouchState touchState) {
        this.canvasView = canvasView;
        this.vibrator = vibrator;
        gestureHandler = new TouchGestureHandler(touchState);
        gestureDetector = new GestureDetector(context, this);
        this.touchState = touchState;
    }

    private boolean isValidDrag(MotionEvent event) {
        return Math.abs(event.getX() - touchState.initialX) >= 5f
            || Math.abs(event.getY() - touchState.initialY) >= 5f;
    }

    /**
     * True only for the first move that stays within 20 px of the down point on both axes, for
     * example down at 100 and first move at 115. It then latches hasMoved until release, so later
     * moves return false.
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

    private void setMousePositon() {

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
     * moveMouseButtonDown is sent on every call. leftButtonDown is sent only when the position
     * differs from the down position, because lastTouchX/Y are not changed here. A null mouse
     * sends nothing, but the call still returns true.
     */
    public boolean onDragMove(MotionEvent e) {
        RemoteMouseHandler mouse = DesktopState.getInstance().getPointer();
        if (mouse != null) {
            int metaState = e.getMetaState();
            int tx = gestureHandler.getTx(e);
            int ty = gestureHandler.getTy(e);
            mouse.moveMouseButtonDown(tx, ty, metaState);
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
     * Ignores non-touch sources. Mode 4 waits for the next move, which makes it a drag, or for
     * release, which sends a long click.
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
        // 255 masks off the pointer index so the standard action codes can be matched: down, up,
        // move, pointer down, pointer up, hover move and scroll.
        switch (action & 255) {
            case 0:
                if (!flag) {
                    gestureHandler.handleButtonStateChange(event);
                    break;
                } else {
                    touchState.mode = 1;
                    touchState.initialX = event.getX();
                    touchState.initialY = event.getY();
                    touchState.hasSettingChanged = false;
                    gestureHandler.recordLastAction(event);
                    // The current image matrix seeds both matrices. imageScale is its X scale over
                    // the canvas X scale, so 1.5 over 0.75 gives 2.0.
                    touchState.baseMatrix.set(canvasView.getImageMatrix());
                    touchState.translateMatrix.set(canvasView.getImageMatrix());
                    float[] floats = new float[9];
                    touchState.baseMatrix.getValues(floats);
                    CanvasScale canvasScale = DesktopState.getInstance().getCanvasScale();
                    touchState.imageScale = floats[0] / canvasScale.getCanvasScaleX();
                    touchState.touchAnchor.set(event.getX(), event.getY());
                    lastTouchX = gestureHandler.getTx(event);
                    lastTouchY = gestureHandler.getTy(event);
                    dragStarted = true;
                    break;
                }
            case 1:
                if (!flag) {
                    gestureHandler.handleButtonStateChange(event);
                    break;
                } else {
                    touchState.hasMoved = false;
                    // Ending a translate only resets the touch mode; otherwise a drag's button is
                    // released first, then a pending long click is sent.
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
                    // Mode and pointerCount reset on every touch release, so the next gesture
                    // starts clean.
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
                    gestureHandler.translate(event, canvasView);
                    gestureHandler.recordLastAction(event);
                    break;
                }
                // A long press followed by movement becomes a drag, and the long-click flag
                // survives moves under 5 px.
                if (touchState.mode == 4) {
                    touchState.mode = 2;
                    longPressTriggered = 1;
                }
                if (touchState.mode == 2) {
                    if (isValidDrag(event)) {
                        longPressTriggered = 0;
                    }
                    // Drag moves go straight to onDragMove, with no virtual pointer update as in
                    // the full listener.
                    onDragMove(event);
                } else if (touchState.mode == 6) {
                    touchState.mode = gestureHandler.isZoomOrScroll(event, canvasView);
                } else if (touchState.mode == 3) {
                    gestureHandler.scale(event, canvasView);
                } else if (event.getPointerCount() == 1) {
                    // Only isSameToLastAction is called here; no pointer movement call follows.
                    // Finished zoom or scroll gestures, marked by pointerCount 3 or 5, skip even
                    // that.
                    if (touchState.mode != 3 && touchState.pointerCount != 3 && touchState.mode != 5 && touchState.pointerCount != 5) {
                        gestureHandler.isSameToLastAction(event);
                    }
                } else if (touchState.mode == 5 && event.getPointerCount() == 2) {
                    gestureHandler.sendScrollEvents(event);
                } else if (event.getPointerCount() >= 2) {
                    // Leaving early skips recordLastAction for multi-finger moves that no mode
                    // claims.
                    break;
                }
                gestureHandler.recordLastAction(event);
                break;
            case 5:
                // A second finger ends any drag and records both positions so the handler can tell
                // zoom from scroll.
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
                // After scaling, zoomScale becomes the new imageScale base.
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
                // Reads the vertical (9) and horizontal (10) scroll axes. Vertical wins when both
                // are set, and swipeSpeed truncates, so 2.7 gives 2.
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
        // The translate matrix is applied after every event unless a setting change was flagged
        // since the last down.
        if (!touchState.hasSettingChanged) {
            canvasView.setImageMatrix(touchState.translateMatrix);
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Returns false for pointer events, moves and scrolls: this listener has no pointer to drive.
     */
    @Override
    public boolean pointerEvent(MotionEvent e, int button, boolean down) {
        return false;
    }

    @Override
    public boolean pointerMove(float dx, float dy) {
        return false;
    }

    @Override
    public boolean pointerScroll(MotionEvent e) {
        return false;
    }

    @Override
    public void resetMousePosition() {

    }
}
