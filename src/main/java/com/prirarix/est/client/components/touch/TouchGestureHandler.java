/*
 * Turns Android touch, mouse and hover events into calls on the shared RemoteMouseHandler and into
 * pan and zoom changes of the desktop canvas. Screen points become remote ones by subtracting the
 * translation held in the shared TouchState's baseMatrix and dividing by the CanvasZoomer factor.
 * In draw mode the clamped virtual pointer position is used instead of the touch point. Two-finger
 * moves are classified by isZoomOrScroll, which, on a zoom, stores the start distance, midpoint
 * and baseMatrix that scale(MotionEvent, canvas) later reads. onScroll turns scroll distances into
 * direction flags and a step count that sendScrollEvents replays, and lastButtonState lets
 * handleButtonStateChange send only button edges.
 */
package com.prirarix.est.client.components.touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.prirarix.est.client.widget.desktop.CanvasScale;
import com.prirarix.est.client.widget.desktop.CanvasZoomer;
import com.prirarix.est.client.widget.desktop.DesktopState;

import unnamed.LogHelper;
import unnamed.Logger;
import unnamed.MathUtils;
import unnamed.RemoteMouseHandler;

public class TouchGestureHandler {

    /**
     * Shared with the caller and mutated in place by the gesture methods; matrices, scroll flags
     * and last positions written here are read by later calls.
     */
    TouchState touchState;

    public TouchGestureHandler(TouchState touchState) {
        this.touchState = touchState;
    }

    /**
     * Straight-line distance in pixels between pointers 0 and 1, so the event must carry at least
     * two pointers; e.g. (0,0) and (30,40) give 50.
     */
    private float distance(MotionEvent motionEvent) {
        float delatX = motionEvent.getX(1) - motionEvent.getX(0);
        float delatY = motionEvent.getY(1) - motionEvent.getY(0);
        return (float) Math.sqrt(delatX * delatX + delatY * delatY);
    }

    /**
     * Halfway point between pointers 0 and 1, e.g. (100,200) and (300,600) give (200,400); used as
     * the pinch pivot.
     */
    private PointF mid(MotionEvent motionEvent) {
        float delatX = motionEvent.getX(1) - motionEvent.getX(0);
        float delatY = motionEvent.getY(1) - motionEvent.getY(0);
        return new PointF(motionEvent.getX(0) + delatX / 2.0f, motionEvent.getY(0) + delatY / 2.0f);
    }

    /**
     * Maps the event's view X to remote X by removing the canvas pan held in baseMatrix and
     * undoing the zoom: x 500, translation -100 and zoom 2 give (500+100)/2 = 300. The int cast
     * truncates toward zero, and 0 is returned when no zoomer exists.
     */
    protected int toRemoteX(MotionEvent motionEvent) {
        int remoteX = 0;
        CanvasZoomer zoomer = DesktopState.getInstance().getCanvasZoomer();
        if (zoomer != null) {
            float zoomFactor = zoomer.getZoomFactor();
            float[] matrixValues = new float[9];
            this.touchState.baseMatrix.getValues(matrixValues);
            float cx = matrixValues[Matrix.MTRANS_X];
            remoteX = (int) ((motionEvent.getX() - cx) / zoomFactor);
        }

        return remoteX;
    }

    /**
     * Same conversion as toRemoteX on the Y axis, using the matrix's Y translation.
     */
    protected int toRemoteY(MotionEvent motionEvent) {
        int remoteY = 0;
        CanvasZoomer zoomer = DesktopState.getInstance().getCanvasZoomer();
        if (zoomer != null) {
            float zoomFactor = zoomer.getZoomFactor();
            float[] matrixValues = new float[9];
            this.touchState.baseMatrix.getValues(matrixValues);
            float cy = matrixValues[Matrix.MTRANS_Y];
            remoteY = (int) ((motionEvent.getY() - cy) / zoomFactor);
        }

        return remoteY;
    }

    /**
     * Forwards a hover move with the current button state; the switch matches the whole state
     * exactly, so several buttons held at once, such as state 3, fall to the default plain move.
     */
    public void actionHoverMove(MotionEvent motionEvent) {
        RemoteMouseHandler pointer = DesktopState.getInstance().getPointer();
        int tx = this.toRemoteX(motionEvent);
        int ty = this.toRemoteY(motionEvent);
        int buttonState = motionEvent.getButtonState();
        int metaState = motionEvent.getMetaState();

        switch (buttonState) {
            case 1: {
                pointer.leftButtonDown(tx, ty, metaState);
                break;
            }
            case 2: {
                pointer.rightButtonDown(tx, ty, metaState);
                break;
            }
            case 4: {
                pointer.middleButtonDown(tx, ty, metaState);
                break;
            }
            default: {
                pointer.moveMouseButtonUp(tx, ty, metaState);
                break;
            }
        }

    }

    /**
     * Draw mode reports the virtual pointer position rather than the finger position, so taps act
     * where the drawn pointer sits.
     */
    public int getTx(MotionEvent motionEvent) {
        return this.touchState.isMouseInteractionDraw() ? this.getVirtualX() : this.toRemoteX(motionEvent);
    }

    /**
     * Y counterpart of getTx with the same draw-mode switch.
     */
    public int getTy(MotionEvent motionEvent) {
        return this.touchState.isMouseInteractionDraw() ? this.getVirtualY() : this.toRemoteY(motionEvent);
    }

    /**
     * Converts the stored virtualX, in view pixels, to remote X with the same pan and zoom formula
     * as toRemoteX; returns 0 without a zoomer.
     */
    public int getVirtualX() {
        CanvasZoomer zoomer = DesktopState.getInstance().getCanvasZoomer();
        if (zoomer != null) {
            float zoomFactor = zoomer.getZoomFactor();
            float[] matrixValues = new float[9];
            this.touchState.baseMatrix.getValues(matrixValues);
            float cx = matrixValues[Matrix.MTRANS_X];
            int virtualX = (int) ((this.touchState.virtualX - cx) / zoomFactor);
            return virtualX;
        } else {
            return 0;
        }
    }

    /**
     * Y counterpart of getVirtualX, reading virtualY and the Y translation.
     */
    public int getVirtualY() {
        CanvasZoomer zoomer = DesktopState.getInstance().getCanvasZoomer();
        if (zoomer != null) {
            float zoomFactor = zoomer.getZoomFactor();
            float[] matrixValues = new float[9];
            this.touchState.baseMatrix.getValues(matrixValues);
            float cy = matrixValues[Matrix.MTRANS_Y];
            int virtualY = (int) ((this.touchState.virtualY - cy) / zoomFactor);
            return virtualY;
        } else {
            return 0;
        }
    }

    /**
     * Sends only button edges by comparing the new button bitmask with lastButtonState. The
     * numeric comparison picks the branch: a larger value is handled as presses, e.g. 1 to 3 sends
     * only rightButtonDown because bit 1 was already set; a smaller value sends releases for bits
     * that were set and are now clear, e.g. 3 to 1 sends only rightReleaseButton.
     */
    public void handleButtonStateChange(MotionEvent motionEvent) {
        int x = this.toRemoteX(motionEvent);
        int y = this.toRemoteY(motionEvent);
        int buttonState = motionEvent.getButtonState();
        int metaState = motionEvent.getMetaState();
        RemoteMouseHandler remoteMouseHandler = DesktopState.getInstance().getPointer();
        if (this.lastButtonState < buttonState) {
            if ((buttonState & 1) != 0 && (this.lastButtonState & 1) == 0) {
                remoteMouseHandler.leftButtonDown(x, y, metaState);
            }

            if ((buttonState & 2) != 0 && (this.lastButtonState & 2) == 0) {
                remoteMouseHandler.rightButtonDown(x, y, metaState);
            }

            if ((buttonState & 4) != 0 && (this.lastButtonState & 4) == 0) {
                remoteMouseHandler.middleButtonDown(x, y, metaState);
            }

            this.lastButtonState = buttonState;
        } else if (this.lastButtonState == buttonState) {
            // No change in buttons: report the move and leave lastButtonState as it is.
            remoteMouseHandler.mouseMoveButtonSame(x, y, metaState);
        } else {
            if ((this.lastButtonState & 1) != 0 && (buttonState & 1) == 0) {
                remoteMouseHandler.leftReleaseButton(x, y, metaState);
            }

            if ((this.lastButtonState & 2) != 0 && (buttonState & 2) == 0) {
                remoteMouseHandler.rightReleaseButton(x, y, metaState);
            }

            if ((this.lastButtonState & 4) != 0 && (buttonState & 4) == 0) {
                remoteMouseHandler.middleReleaseButton(x, y, metaState);
            }

            this.lastButtonState = buttonState;
        }

    }

    /**
     * Exact float comparison of the event point with the last recorded action point; any sub-pixel
     * difference counts as different.
     */
    public boolean isSameToLastAction(MotionEvent motionEvent) {
        return this.touchState.lastActionX == motionEvent.getX() && this.touchState.lastActionY == motionEvent.getY();
    }

    /**
     * A missing InputDevice counts as touch, and an exception while querying leaves the default
     * true, so only a device whose sources fail the mask test is reported as non-touch.
     */
    public boolean isSourceTypeTouch(MotionEvent motionEvent) {
        boolean isTouch = true;
        try {
            InputDevice device = InputDevice.getDevice(motionEvent.getDeviceId());
            if (device == null) {
                return true;
            }
            // touchscreen source bits without the pointer class bit
            if ((device.getSources() & 0x1002 & ~2) == 0) {
                isTouch = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTouch;
    }

    /**
     * Same device-source test as isSourceTypeTouch, with the same null and exception defaults.
     */
    public boolean isTouchEvent(MotionEvent motionEvent) {
        boolean isTouch = true;
        try {
            InputDevice device = InputDevice.getDevice(motionEvent.getDeviceId());
            if (device == null) {
                return true;
            }
            if ((device.getSources() & 0x1002 & ~2) == 0) {
                isTouch = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTouch;
    }

    /**
     * Classifies a two-finger move against the finger positions stored in
     * lastX0/lastY0/lastX1/lastY1 and returns a TouchState mode code: 5 scroll, 3 zoom or 6
     * undecided. Each finger gets direction bits once it has moved at least 10 px on an axis.
     */
    public int isZoomOrScroll(MotionEvent motionEvent, TouchCanvas canvas) {
        int state = 5;
        float moveThreshhold = 10.0F;
        // direction bits per finger: 1 left, 2 right, 4 down, 8 up
        int bit0 = 0;
        if (motionEvent.getX(0) - this.touchState.lastX0 >= moveThreshhold) {
            bit0 |= 2;
        } else if (this.touchState.lastX0 - motionEvent.getX(0) >= moveThreshhold) {
            bit0 |= 1;
        }

        if (motionEvent.getY(0) - this.touchState.lastY0 >= moveThreshhold) {
            bit0 |= 4;
        } else if (this.touchState.lastY0 - motionEvent.getY(0) >= moveThreshhold) {
            bit0 |= 8;
        }

        int bit1 = 0;
        if (motionEvent.getX(1) - this.touchState.lastX1 >= moveThreshhold) {
            bit1 |= 2;
        } else if (this.touchState.lastX1 - motionEvent.getX(1) >= moveThreshhold) {
            bit1 |= 1;
        }

        if (motionEvent.getY(1) - this.touchState.lastY1 > moveThreshhold) {
            bit1 |= 4;
        } else if (this.touchState.lastY1 - motionEvent.getY(1) > moveThreshhold) {
            bit1 |= 8;
        }
        // Only directions shared by both fingers survive the AND; e.g. both moving right (2 and 2)
        // keep bit 2 and count as a scroll, while right and left (2 and 1) give 0.
        int bits = 15 & bit0 & bit1;
        // when both fingers share a direction, it is a scroll
        boolean isScroll = (bits & 8) >= 8 || (bits & 4) >= 4 || (bits & 2) >= 2 || (bits & 1) >= 1;
        // Without a shared direction, a finger still below the threshold leaves the gesture
        // undecided (6), while two fingers moving in different directions, such as apart, count as
        // a zoom (3).
        if (!isScroll) {
            // one finger did not move
            if (bit0 == 0 || bit1 == 0) {
                return 6;
            }
            if (bits == 0) {
                state = 3;
                // The pinch start is stored for scale(MotionEvent, canvas); the midpoint and the
                // baseMatrix snapshot are only taken when the fingers are more than 10 px apart,
                // otherwise the earlier midPoint and baseMatrix stay.
                this.touchState.zoomStartDistance = this.distance(motionEvent);
                if (this.touchState.zoomStartDistance > moveThreshhold) {
                    this.touchState.midPoint = this.mid(motionEvent);
                    this.touchState.baseMatrix.set(canvas.getImageMatrix());
                }
            } else {
                state = 6;
            }
        }
        return state;
    }

    /**
     * Emulates a right-click: moves to the point, presses the right button and releases, with 50
     * ms sleeps between, so the calling thread is blocked for about 100 ms. Nothing is sent
     * without a pointer handler.
     */
    public void longClick(MotionEvent motionEvent) {
        RemoteMouseHandler remoteMouseHandler = DesktopState.getInstance().getPointer();
        if (remoteMouseHandler != null) {
            int metaState = motionEvent.getMetaState();
            int tx = this.getTx(motionEvent);
            int ty = this.getTy(motionEvent);
            remoteMouseHandler.moveMouseButtonUp(tx, ty, metaState);
            SystemClock.sleep(50L);
            remoteMouseHandler.rightButtonDown(tx, ty, metaState);
            SystemClock.sleep(50L);
            remoteMouseHandler.releaseButton(tx, ty, metaState);
        }

    }

    /**
     * Moves the remote pointer to the touch point, or to the virtual pointer in draw mode, without
     * button changes.
     */
    public void movePointer(MotionEvent motionEvent) {
        RemoteMouseHandler remoteMouseHandler = DesktopState.getInstance().getPointer();
        int tx = this.getTx(motionEvent);
        int ty = this.getTy(motionEvent);
        remoteMouseHandler.movePointer(tx, ty);
    }

    /**
     * Non-touch sources are consumed without action. For touch, sends two left press-release pairs
     * 50 ms apart, blocking the caller for about 150 ms.
     */
    public boolean onDoubleTap(MotionEvent motionEvent) {
        boolean isTouch = this.isSourceTypeTouch(motionEvent);
        if (!isTouch) {
            return true;
        }

        RemoteMouseHandler remoteMouseHandler = DesktopState.getInstance().getPointer();
        if (remoteMouseHandler != null) {
            int tx = this.getTx(motionEvent);
            int ty = this.getTy(motionEvent);
            int metaState = motionEvent.getMetaState();
            remoteMouseHandler.leftButtonDown(tx, ty, metaState);
            SystemClock.sleep(50L);
            remoteMouseHandler.releaseButton(tx, ty, metaState);
            SystemClock.sleep(50L);
            remoteMouseHandler.leftButtonDown(tx, ty, metaState);
            SystemClock.sleep(50L);
            remoteMouseHandler.releaseButton(tx, ty, metaState);
        }

        return true;
    }

    /**
     * Picks the dominant axis from the truncated absolute distances, with ties going horizontal;
     * positive v1 means down and positive v means right. swipeSpeed is the accumulated distance
     * divided by 70 in integer math: accumulator 40 plus 50 gives 90/70 = 1 and the accumulator is
     * then cleared, while 30 alone gives 0 and the 30 is kept for the next call.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float v, float v1) {
        // All four flags are cleared first so only this call's direction is left for
        // sendScrollEvents.
        this.touchState.scrollUp = false;
        this.touchState.scrollDown = false;
        this.touchState.scrollLeft = false;
        this.touchState.scrollRight = false;
        int vint = (int) Math.abs(v);
        int v1int = (int) Math.abs(v1);
        if (v1int > vint) {
            if (v1 > 0.0f) {
                this.touchState.scrollDown = true;
            } else {
                this.touchState.scrollUp = true;
            }

            this.touchState.swipeSpeed = (long) ((this.touchState.scrollAccumulator + v1int) / 70);
            this.touchState.scrollAccumulator += v1int;
        } else {
            if (v > 0.0f) {
                this.touchState.scrollRight = true;
            } else {
                this.touchState.scrollLeft = true;
            }

            this.touchState.swipeSpeed = (long) ((this.touchState.scrollAccumulator + vint) / 70);
            this.touchState.scrollAccumulator += vint;
        }

        if (this.touchState.swipeSpeed < 1L) {
            this.touchState.swipeSpeed = 0L;
        } else {
            this.touchState.scrollAccumulator = 0;
        }

        return true;
    }

    /**
     * Same touch-only filter as onDoubleTap, then a single left click at the point: move, press,
     * release, with 50 ms sleeps between.
     */
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        LogHelper.debug(LOG_TAG, "onSingleTapConfirmed");
        boolean isTouch = this.isSourceTypeTouch(motionEvent);
        if (!isTouch) {
            return true;
        }

        RemoteMouseHandler remoteMouseHandler = DesktopState.getInstance().getPointer();
        if (remoteMouseHandler != null) {
            int metaState = motionEvent.getMetaState();
            int tx = this.getTx(motionEvent);
            int ty = this.getTy(motionEvent);
            remoteMouseHandler.moveMouseButtonUp(tx, ty, metaState);
            SystemClock.sleep(50L);
            remoteMouseHandler.leftButtonDown(tx, ty, metaState);
            SystemClock.sleep(50L);
            remoteMouseHandler.releaseButton(tx, ty, metaState);
        }

        return true;
    }

    /**
     * Sends a press or release of the given button at the virtual pointer position; the event's
     * own coordinates are not used.
     */
    public boolean pointerEvent(MotionEvent event, final int button, boolean remotePress) {
        RemoteMouseHandler remoteMouseHandler = DesktopState.getInstance().getPointer();
        if (remoteMouseHandler != null) {
            int x = this.getVirtualX();
            int y = this.getVirtualY();

            if (remotePress) {
                remoteMouseHandler.mouseButtonDown(x, y, button);
            } else {
                remoteMouseHandler.mouseButtonUp(x, y, button);
            }
        }

        return true;
    }

    /**
     * Moves the drawn virtual pointer by a relative finger offset (f, f2). Adding lastActionX/Y
     * turns the offset into an absolute point, so the later difference with lastActionX is the raw
     * offset, scaled by 1.8: an offset of 10 px moves the pointer 18 px.
     */
    public boolean pointerMove(float f, float f2, TouchCanvas touchableImageView, RemotePointer remotePointer) {
        RemoteMouseHandler remoteMouseHandler = DesktopState.getInstance().getPointer();
        f += this.touchState.lastActionX;
        f2 += this.touchState.lastActionY;
        // Snapshots the current image matrix before getVirtualX/getVirtualY below read its
        // translation, and resets translateMatrix to the same state.
        this.touchState.baseMatrix.set(touchableImageView.getImageMatrix());
        this.touchState.translateMatrix.set(touchableImageView.getImageMatrix());
        float[] values = new float[9];
        this.touchState.baseMatrix.getValues(values);
        final CanvasScale canvasScale = DesktopState.getInstance().getCanvasScale();
        // The canvas's X scale relative to CanvasScale's X scale, e.g. 3.0 over 1.5 gives 2.0;
        // scale(float, ...) multiplies this by the pinch factor.
        this.touchState.imageScale = values[Matrix.MSCALE_X] / canvasScale.getCanvasScaleX();
        this.touchState.touchAnchor.set(f, f2);
        TouchState touchState = this.touchState;
        touchState.virtualX += (f - this.touchState.lastActionX) * 1.8f;
        final TouchState touchState2 = this.touchState;
        // Clamped to 0..view width; Y below is clamped to 0..view height.
        touchState2.virtualX = ((this.touchState.virtualX < 0.0f) ? (this.touchState.virtualX = 0.0f) : this.touchState.virtualX);
        final TouchState touchState3 = this.touchState;
        touchState3.virtualX = ((this.touchState.virtualX > touchableImageView.getWidth()) ? (this.touchState.virtualX = touchableImageView.getWidth()) : this.touchState.virtualX);
        TouchState touchState4 = this.touchState;
        touchState4.virtualY += (f2 - this.touchState.lastActionY) * 1.8f;
        final TouchState touchState5 = this.touchState;
        touchState5.virtualY = ((this.touchState.virtualY < 0.0f) ? (this.touchState.virtualY = 0.0f) : this.touchState.virtualY);
        final TouchState touchState6 = this.touchState;
        touchState6.virtualY = ((this.touchState.virtualY > touchableImageView.getHeight()) ? (this.touchState.virtualY = touchableImageView.getHeight()) : this.touchState.virtualY);
        // The drawn pointer gets view coordinates multiplied by the pointer scale factors, while
        // the remote side gets the pan- and zoom-corrected values.
        remotePointer.setAbsXY(this.touchState.virtualX * DesktopState.getInstance().getCanvasScale().getPointerWidthScaleV(), this.touchState.virtualY * DesktopState.getInstance().getCanvasScale().getPointerHeightScaleV());
        remotePointer.reDrawRemotePointer();
        // Stores the absolute point so the next relative offset accumulates from here.
        recordLastAction(f, f2);
        remoteMouseHandler.movePointer(this.getVirtualX(), this.getVirtualY());
        return false;
    }

    /**
     * Wheel input at the virtual pointer: a negative value on axis 9 scrolls down, and zero or
     * positive scrolls up, one step per event.
     */
    public boolean pointerScroll(MotionEvent motionEvent) {
        RemoteMouseHandler remoteMouseHandler = DesktopState.getInstance().getPointer();
        if (remoteMouseHandler != null) {
            int virtualX = this.getVirtualX();
            int virtualY = this.getVirtualY();
            if (motionEvent.getAxisValue(9) < 0.0f) {
                remoteMouseHandler.scrollDown(virtualX, virtualY, motionEvent.getMetaState());
            } else {
                remoteMouseHandler.scrollUp(virtualX, virtualY, motionEvent.getMetaState());
            }
        }

        return true;
    }

    /**
     * Records the raw view coordinates, not remote ones.
     */
    public void recordLastAction(MotionEvent motionEvent) {
        this.recordLastAction(motionEvent.getX(), motionEvent.getY());
    }

    /**
     * Releases at the touch point, or at the virtual pointer in draw mode.
     */
    public void releaseButton(MotionEvent motionEvent) {
        RemoteMouseHandler remoteMouseHandler = DesktopState.getInstance().getPointer();
        remoteMouseHandler.releaseButton(this.getTx(motionEvent), this.getTy(motionEvent), motionEvent.getMetaState());
    }

    /**
     * Pinch step: the factor is the current finger distance over zoomStartDistance from
     * isZoomOrScroll, applied about the stored midPoint; e.g. 200 px at the start and 300 now give
     * 1.5. Distances of 10 px or less are ignored.
     */
    public void scale(MotionEvent motionEvent, final TouchCanvas canvas) {
        float v = this.distance(motionEvent);
        if (v > 10.0f) {
            final float s = v / this.touchState.zoomStartDistance;
            this.scale(s, this.touchState.midPoint.x, this.touchState.midPoint.y, canvas);
        }

    }

    /**
     * Replays the direction chosen by onScroll as up to swipeSpeed wheel steps, capped at 7, each
     * followed by a plain move at the touch point. Flags are checked in the order down, up, right,
     * left, and swipeSpeed 0 sends nothing.
     */
    public void sendScrollEvents(MotionEvent motionEvent) {
        RemoteMouseHandler remoteMouseHandler = DesktopState.getInstance().getPointer();
        if (remoteMouseHandler != null) {
            int metaState = motionEvent.getMetaState();
            int tx = this.toRemoteX(motionEvent);
            int ty = this.toRemoteY(motionEvent);
            String LOG_TAG = "InputRemotePointerDecorator";
            StringBuilder stringBuilder = new StringBuilder();
            Logger.debug(LOG_TAG, stringBuilder.append("state.swipeSpeed = ").append(this.touchState.swipeSpeed).toString());
            for (int i = 0; (long) i < this.touchState.swipeSpeed && i < 7; ++i) {
                if (this.touchState.scrollDown) {
                    remoteMouseHandler.scrollDown(tx, ty, metaState);
                    remoteMouseHandler.moveMouseButtonUp(tx, ty, metaState);
                } else if (this.touchState.scrollUp) {
                    remoteMouseHandler.scrollUp(tx, ty, metaState);
                    remoteMouseHandler.moveMouseButtonUp(tx, ty, metaState);
                } else if (this.touchState.scrollRight) {
                    remoteMouseHandler.scrollRight(tx, ty, metaState);
                    remoteMouseHandler.moveMouseButtonUp(tx, ty, metaState);
                } else if (this.touchState.scrollLeft) {
                    remoteMouseHandler.scrollLeft(tx, ty, metaState);
                    remoteMouseHandler.moveMouseButtonUp(tx, ty, metaState);
                }
            }
        }

    }

    /**
     * Pans the canvas by the finger's distance from touchAnchor, starting from baseMatrix's
     * translation (diffX, diffY). At the minimum zoom with no manual scaling the pan is zero.
     */
    public void translate(MotionEvent motionEvent, final TouchCanvas canvas) {
        float rawOffsetX = motionEvent.getX() - this.touchState.touchAnchor.x;
        float rawOffsetY = motionEvent.getY() - this.touchState.touchAnchor.y;
        float[] matrixValues = new float[9];
        this.touchState.baseMatrix.getValues(matrixValues);
        float diffX = matrixValues[Matrix.MTRANS_X];
        float diffY = matrixValues[Matrix.MTRANS_Y];
        CanvasZoomer zoomer = DesktopState.getInstance().getCanvasZoomer();
        float offsetX = 0.0f;
        float offsetY = rawOffsetY;
        if (zoomer.getZoomFactor() == this.getMinimumScaleValue() && !canvas.isCanvasManuallyScale()) {
            offsetX = offsetY = 0.0f;
        } else {
            // Dragging right is limited to |diffX| so a negative translation returns to 0 and no
            // further; e.g. diffX -300 with offset 500 gives 300.
            boolean offsetXScale = Math.abs(rawOffsetX) > Math.abs(diffX);
            if (rawOffsetX >= 0.0f) {
                if (offsetXScale) {
                    offsetX = Math.abs(diffX);
                } else {
                    offsetX = rawOffsetX;
                }
            } else if (zoomer.isCanvasScale() || canvas.isCanvasManuallyScale()) {
                // Room the zoom adds beyond the display width, plus the manual width difference
                // while the soft keyboard is up: width 1000 and zoom 2 give 1000 x (2-1)/1 = 1000.
                // With diffX -600 and offset -500, 1100 exceeds 1000, so the offset becomes
                // -(1000-600) = -400 and the translation ends at -1000.
                int availableOffsetX = (int) (DesktopState.getInstance().getDisplayWidth() * (zoomer.getZoomFactor() - this.getMinimumScaleValue()) / this.getMinimumScaleValue()) + (canvas.isSoftKeyboardActivate() ? canvas.getCanvasManuallyWidthDifference() : 0);
                if (Math.abs(rawOffsetX) + Math.abs(diffX) > Math.abs(availableOffsetX)) {
                    offsetX = -(Math.abs(availableOffsetX) - Math.abs(diffX));
                } else {
                    offsetX = rawOffsetX;
                }
            } else if (offsetXScale) {
                offsetX = -Math.abs(diffX);
            } else {
                offsetX = rawOffsetX;
            }
            // Y follows the same rules as X; offsetY already holds the raw offset and is only
            // replaced when a limit applies.
            boolean offsetYScale = Math.abs(offsetY) > Math.abs(diffY);
            if (offsetY >= 0.0f) {
                if (offsetYScale) {
                    offsetY = Math.abs(diffY);
                }
            } else if (zoomer.isCanvasScale() || canvas.isCanvasManuallyScale()) {
                int availableOffsetY = (int) (DesktopState.getInstance().getDisplayHeight() * (zoomer.getZoomFactor() - this.getMinimumScaleValue()) / this.getMinimumScaleValue()) + (canvas.isSoftKeyboardActivate() ? canvas.getCanvasManuallyHeightDifference() : 0);
                if (Math.abs(offsetY) + Math.abs(diffY) > Math.abs(availableOffsetY)) {
                    offsetY = -(Math.abs(availableOffsetY) - Math.abs(diffY));
                }
            } else if (offsetYScale) {
                offsetY = -Math.abs(diffY);
            }

        }

        // Rebuilt from baseMatrix on each move, so offsets are measured from the gesture start
        // rather than added up; only the translation is published to DesktopState.
        this.touchState.translateMatrix.set(this.touchState.baseMatrix);
        this.touchState.translateMatrix.postTranslate(offsetX, offsetY);
        float[] offsetValues = new float[9];
        this.touchState.translateMatrix.getValues(offsetValues);
        float translateX = offsetValues[2];
        float translateY = offsetValues[5];
        DesktopState.getInstance().setCanvasTrans(translateX, translateY);
    }

    /**
     * lastActionX/Y are volatile in TouchState, so a write here is visible to reads on other
     * threads.
     */
    public void recordLastAction(float x, float y) {
        this.touchState.lastActionX = x;
        this.touchState.lastActionY = y;
    }

    /**
     * Applies pinch factor s about (f2, f3). The new zoom is MathUtils.getBoundary of imageScale x
     * s with the 1 and 4 limits; when it lands on 4, s is recomputed to reach exactly 4, e.g.
     * imageScale 3 and s 1.5 give s = 4/3.
     */
    public void scale(float s, float f2, float f3,final TouchCanvas canvas) {
        float result = MathUtils.getBoundary(this.touchState.imageScale * s, this.getMinimumScaleValue(), this.getMaximumScaleValue());
        if (result == this.getMaximumScaleValue()) {
            s = this.getMaximumScaleValue() / this.touchState.imageScale;
        }

        this.touchState.zoomScale = result;
        this.touchState.scaleMatrix.set(this.touchState.baseMatrix);
        this.touchState.scaleMatrix.postScale(s, s, f2, f3);
        float[] matrixValues = new float[9];
        this.touchState.scaleMatrix.getValues(matrixValues);
        float diffX = matrixValues[Matrix.MTRANS_X];
        float diffY = matrixValues[Matrix.MTRANS_Y];
        float[] transValues = new float[9];
        this.touchState.translateMatrix.getValues(transValues);
        float preDX = transValues[Matrix.MTRANS_X];
        float preDY = transValues[Matrix.MTRANS_Y];
        CanvasScale canvasScale = DesktopState.getInstance().getCanvasScale();
        int width = DesktopState.getInstance().getCurrentDisplayWidth();
        int height = DesktopState.getInstance().getCurrentDisplayHeight();
        // Shrinking from the minimum: any positive translation is dropped to 0, keeping the
        // canvas's top-left edge at the view's.
        if (this.touchState.imageScale == this.getMinimumScaleValue() && s < 1.0f) {
            float preDX1 = (diffX > 0.0f) ? 0.0f : diffX;
            float preDY1 = (diffY > 0.0f) ? 0.0f : diffY;
            diffX = preDX1;
            diffY = preDY1;
        } else if (result >= this.getMinimumScaleValue() && s < 1.0f) {
            if (preDX == 0.0f) {
                diffX = 0.0f;
            } else if (preDX < 0.0f && Math.abs(diffX) + width >= canvas.getIntrinsicWidth() * result * canvasScale.getCanvasScaleX()) {
                diffX = width - canvas.getIntrinsicWidth() * result * canvasScale.getCanvasScaleX();
                Logger.debugIf(this.touchActive, LOG_TAG, "recalculate preDX = " + diffX);
            } else if (preDX > 0.0f) {
                Logger.debugIf(this.touchActive, LOG_TAG, "nowDX more than zero!!!please check the programe");
            }

            // Positive translation is zeroed so the left edge cannot move right of the view.
            if (diffX >= 0.0f) {
                diffX = 0.0f;
            }

            if (preDY == 0.0f) {
                diffY = 0.0f;
            } else if (preDY < 0.0f && Math.abs(diffY) + height >= canvas.getIntrinsicHeight() * result * canvasScale.getCanvasScaleY()) {
                diffY = height - canvas.getIntrinsicHeight() * result * canvasScale.getCanvasScaleY();
                Logger.debugIf(this.touchActive, LOG_TAG, "recalculate preDY = " + diffY);
            } else if (preDY > 0.0f) {
                Logger.debugIf(this.touchActive, LOG_TAG, "nowDY more than zero!!!please check the programe");
            }

            if (diffY >= 0.0f) {
                diffY = 0.0f;
            }
        }

        // Scaling about pivot p leaves translation p x (1 - scale), so p = diff / (1 - scale)
        // reproduces the chosen translation: scale 2 and diffX -500 give p 500 and translation
        // -500. At scale 1 the pivot is 0 and the translation becomes 0.
        float scaleValue = canvasScale.getCanvasScaleX() * result;
        float pivotX = (1.0f == scaleValue) ? 0.0f : diffX / (1.0f - scaleValue);
        float scaleValueH = canvasScale.getCanvasScaleY() * result;
        float pivotY = (1.0f == scaleValueH) ? 0.0f : diffY / (1.0f - scaleValueH);
        // setScale replaces translateMatrix entirely, so only this scale and translation remain in
        // it.
        this.touchState.translateMatrix.setScale(scaleValue, scaleValueH, pivotX, pivotY);
        this.touchState.translateMatrix.getValues(transValues);
        float mtransX = transValues[Matrix.MTRANS_X];
        float mtransY = transValues[Matrix.MTRANS_Y];
        DesktopState.getInstance().setCanvasTrans(mtransX, mtransY);
        // The zoomFactor set here is what toRemoteX/Y and translate divide by and compare against.
        CanvasZoomer zoomer = DesktopState.getInstance().getCanvasZoomer();
        if (zoomer != null) {
            zoomer.setZoomFactor(result);
        }

    }

    /**
     * Upper zoom limit used by scale.
     */
    public float getMaximumScaleValue() {
        return 4.0f;
    }

    /**
     * Lower zoom limit; translate treats a zoomFactor equal to it as unzoomed.
     */
    public float getMinimumScaleValue() {
        return 1.0f;
    }

    /**
     * Gates the debug logging in scale.
     */
    private boolean touchActive = false;
    /**
     * Button bitmask of the last event seen by handleButtonStateChange; starting at 0 makes the
     * first press register as a down edge.
     */
    private int lastButtonState = 0;
    private static final String LOG_TAG = "InputRemotePointerDecorator";
}
