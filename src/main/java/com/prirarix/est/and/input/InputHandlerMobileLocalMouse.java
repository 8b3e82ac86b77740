/*
 * Turns finger gestures on the desktop canvas into remote mouse input through a virtual cursor
 * that moves by the finger's relative motion, scaled by 1.8, instead of jumping to where the
 * finger touches. onTouchEvent runs a mode machine kept in the shared InputHandlerState: press,
 * drag, long press, two fingers not yet classified, pinch zoom and two-finger scroll. It then
 * passes the same event to a GestureDetector, whose callbacks send clicks, start the long-press
 * state and work out the scroll speed. Zoom and pan build a working matrix that is applied to the
 * canvas after each event. Cursor and touch positions are turned into desktop coordinates using
 * the zoomer's factor and the translation of the matrix saved at gesture start.
 */
package com.prirarix.est.and.input;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.prirarix.base.log.Logger;
import com.prirarix.est.and.desktop.CanvasScale;
import com.prirarix.est.and.desktop.CanvasZoomer;
import com.prirarix.est.and.desktop.CloudDesktopActivity;
import com.prirarix.est.and.desktop.CloudDesktopCanvas;
import com.prirarix.est.and.desktop.CloudDesktopManager;
import com.prirarix.est.and.desktop.MouseContainer;

/**
 * The class acts as the listener for its own GestureDetector, so the raw touch handling and the
 * detector callbacks share `state` and dragToLongClickTransitionMode.
 */
public class InputHandlerMobileLocalMouse extends GestureDetector.SimpleOnGestureListener
        implements SuperInputEventHandler {
    public static final String TAG = InputHandlerMobileLocalMouse.class.getSimpleName();
    public static final String ID = "MobileVirtualTouch";

    /**
     * Used only by onLongPress, for a 50 ms buzz when a long press is recognised.
     */
    protected Vibrator myVibrator;

    protected CloudDesktopActivity activity;
    protected CloudDesktopCanvas canvas;
    protected MouseContainer mouseCanvas;
    /**
     * Shared state: the constructor reads the last touch position from it to place the cursor, and
     * -1 in those fields means no position has been recorded yet.
     */
    InputHandlerState state;
    GestureDetector gestureDetector;

    /**
     * 1 means a long press is pending and ACTION_UP should send a right click; set by onLongPress
     * and by the first move after it, cleared once a drag moves at least 5 px on either axis from
     * the down point.
     */
    int dragToLongClickTransitionMode = 0;

    /**
     * Places the cursor at the last recorded touch position on each axis where one exists, and
     * otherwise at the canvas centre; for example, a 1080 x 1920 canvas with no history puts it at
     * (540, 960).
     */
    public InputHandlerMobileLocalMouse(CloudDesktopActivity activity,
                                        CloudDesktopCanvas canvas,
                                        MouseContainer mouseCanvas,
                                        Vibrator myVibrator,
                                        @NonNull InputHandlerState state) {
        this.activity = activity;
        this.canvas = canvas;
        this.mouseCanvas = mouseCanvas;
        this.myVibrator = myVibrator;
        this.state = state;

        // The detector gets each event at the end of onTouchEvent, after the mode machine has run.
        gestureDetector = new GestureDetector(activity, this);

        if (state.lastestActionX != -1) {
            state.newestVirtualX = state.lastestActionX;
        } else {
            state.newestVirtualX = canvas.getWidth() / 2;
        }
        if (state.lastestActionY != -1) {
            state.newestVirtualY = state.lastestActionY;
        } else {
            state.newestVirtualY = canvas.getHeight() / 2;
        }
        setMousePositon();
    }


    /**
     * Puts the cursor back at the canvas centre without sending any remote move.
     */
    public void resetMousePosition() {
        state.newestVirtualX = canvas.getWidth() / 2;
        state.newestVirtualY = canvas.getHeight() / 2;
        setMousePositon();
    }

    /**
     * Multiplies the virtual position by the pointer scale to get the drawn pointer location. It
     * does not redraw: caculateNewstVirtualXY calls reDrawRemotePointer afterwards.
     */
    private void setMousePositon() {
        mouseCanvas.setAbsXY(state.newestVirtualX * CloudDesktopManager.getInstance().getCanvasScale().getScalePointerWidth(),
                state.newestVirtualY * CloudDesktopManager.getInstance().getCanvasScale().getScalePointerHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RemotePointer pointer = CloudDesktopManager.getInstance().getPointer();
        Logger.d(TAG, "action " + (event.getAction() & MotionEvent.ACTION_MASK));

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Logger.d(TAG, "[down]");
                // Mode 1 marks a fresh press that has not yet been judged a move.
                state.mode = 1;

                state.newestActionDownX = event.getX();
                state.newestActionDownY = event.getY();

                // Clearing this flag lets the end of onTouchEvent push mutativeMatrix to the
                // canvas during this gesture.
                state.hasSettingChanged = false;
                recordLastestAction(event);

                //缩放
                state.currentMaritx.set(canvas.getImageMatrix());//记录ImageView当期的缩放倍数
                // currentMaritx is the fixed base for translate and scale during the gesture;
                // mutativeMatrix is the working copy applied after each event.
                state.mutativeMatrix.set(canvas.getImageMatrix());

                float[] mValue = new float[9];
                state.currentMaritx.getValues(mValue);
                CanvasScale scale = CloudDesktopManager.getInstance().getCanvasScale();
                // Zoom relative to the canvas's base scale: a matrix scale of 1.5 over a canvas
                // scale of 0.75 gives a currentScaleValue of 2.
                state.currentScaleValue = mValue[0] / scale.getCanvasScaleX();

                //记录开始滑动的坐标
                state.firstFingerPoint.set(event.getX(), event.getY());

                break;
            case MotionEvent.ACTION_MOVE:
                Logger.d(TAG, "[move] mode " + state.getModeStr());

                // A move swallowed here skips recordLastestAction, so the next move's delta is
                // still measured from the down point and no cursor travel is lost.
                if (state.mode == 1 && isValidMove(event)) {
                    break;
                }

                // Touch mode 1 pans the canvas with the finger instead of moving the cursor.
                if (canvas.getTouchMode() == 1) {
                    translate(event.getX(), event.getY());
                } else {
                    // The first move after a long press turns it into a drag while keeping the
                    // right-click flag, so a long press that barely moves still ends as a right
                    // click.
                    if (state.mode == 4) {
                        state.mode = 2;
                        dragToLongClickTransitionMode = 1;
                    }
                    // onDragMove sends a button-down move on each drag event; the button is
                    // released on ACTION_UP or when a second finger lands.
                    if (state.mode == 2) {
                        if (isValidDrag(event))
                            dragToLongClickTransitionMode = 0; //如果移动幅度较大，则不视为长按

                        caculateNewstVirtualXY(event);
                        onDragMove(event);
                    } else if (state.mode == 6) {
                        int motionEventMode = isZoomOrScroll(event);
                        state.mode = motionEventMode;
                    } else if (state.mode == 3) {

                        // The ratio is measured against the distance saved at classification: with
                        // startDis 200 and a distance now of 300, scale receives 1.5. Distances of
                        // 10 px or less are ignored.
                        float mNewestDis = distance(event);
                        if (mNewestDis > 10f) {
                            scale(mNewestDis / state.startDis, state.midPoint.x, state.midPoint.y);
                        }
                    } else if (state.mode == 4) {

                    } else {
                        /**单点移动*/
                        if (event.getPointerCount() == 1) {
                            // After a pinch or scroll ends with one finger still down, last_mode
                            // stays at 3 or 5 until ACTION_UP, so the remaining finger cannot jerk
                            // the cursor.
                            if (state.mode != 3 && state.last_mode != 3
                                    && state.mode != 5 && state.last_mode != 5) {
                                if (!isSameToLastestAction(event)) {
                                    Logger.d(TAG, "[move] moving ");

                                    caculateNewstVirtualXY(event);
                                    int metaState = event.getMetaState();
                                    int x = getVirtualX();
                                    int y = getVirtualY();
                                    Logger.d(TAG, "[move] single move target X " + x + " Y " + y);
                                    pointer.movePointer(x, y);
                                }
                            }
                        }
                        // 双指滚动
                        else if (state.mode == 5 || event.getPointerCount() > 1) {
                            state.mode = 5;
                            sendScrollEvents(event);
                        } else if (event.getPointerCount() >= 2) //屏蔽双指操作
                        {

                        }
                    }

                    // The saved position is the base for the next move's delta in
                    // caculateNewstVirtualXY.
                    recordLastestAction(event);
                    Logger.d(TAG, "[move] lastestActionX " + state.lastestActionX + " , lastestActionY " + state.lastestActionY);
                }
                break;
            case MotionEvent.ACTION_UP:
                Logger.d(TAG, "[up] mode " + state.getModeStr());

                // Resetting this lets isValidMove filter the first move of the next gesture again.
                state.touch_moving = false;

                if (canvas.getTouchMode() == 1) {

                    float[] m1 = new float[9];
                    float[] m2 = new float[9];
                    state.currentMaritx.getValues(m1);
                    state.mutativeMatrix.getValues(m2);

                    // Ends pan mode, so the next gesture moves the cursor again unless the canvas
                    // switches back.
                    canvas.setTouchMode(0);
                } else {
                    canvas.setTouchMode(0);

                    int metaState = event.getMetaState();
                    if (state.mode == 2) {
                        {
                            Logger.d(TAG, "[up] drag mode");
                            // Releases the left button held down by the drag at the current cursor
                            // position.
                            pointer.releaseButton(getVirtualX(), getVirtualY(), metaState);
                        }
                    }

                    // A long press with no real drag movement ends as a right click. After the
                    // button release above, this still applies to a drag that never moved 5 px on
                    // either axis.
                    if (((state.mode == 4) || (state.mode == 2)) && (dragToLongClickTransitionMode == 1)) {
                        Logger.d(TAG, "[up] long click mode");

                        longClick(event);
                    }

                }

                // Both modes go back to idle so the next press starts fresh and single-finger
                // moves are allowed again.
                state.mode = 0;
                state.last_mode = 0;

                break;

            case MotionEvent.ACTION_POINTER_DOWN://多点触控
                Logger.d(TAG, "[pointer down] mode " + state.getModeStr() + " pointercount " + event.getPointerCount());
                // With at most two pointers, a held drag button is released before entering the
                // undecided two-finger mode, and both fingers' start positions are saved for
                // isZoomOrScroll. With three or more pointers the event is ignored.
                if (event.getPointerCount() <= 2) {
                    if (state.mode == 2) {
                        pointer.releaseButton(getVirtualX(), getVirtualY(), event.getMetaState());
                    }
                    state.mode = 6;
                    /**多点事件记录*/
                    state.doubleFirstFingerX = event.getX(0);
                    state.doubleFirstFingerY = event.getY(0);
                    state.doubleSecondFingerX = event.getX(1);
                    state.doubleSecondFingerY = event.getY(1);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                Logger.d(TAG, "[pointer up] mode " + state.getModeStr() + " pointercount " + event.getPointerCount());
                // Ending a pinch commits its scale, so the next pinch multiplies from the new
                // zoom. last_mode keeps single-finger moves blocked until the gesture ends.
                if (state.mode == 3) {
                    Logger.d(TAG, "[pointer up] currentScaleValue " + state.currentScaleValue
                            + " , mutativeScaleValue " + state.mutativeScaleValue);
                    state.currentScaleValue = state.mutativeScaleValue;

                    state.last_mode = 3;
                } else if (state.mode == 5) {
                    state.last_mode = 5;
                }
                state.mode = 0;
                break;

        }

        //缩放时按照此值重置
        if (!state.hasSettingChanged) {
            // hasSettingChanged is cleared only at ACTION_DOWN here; while it is false, each event
            // pushes the working matrix, including the unchanged copy taken at the press.
            canvas.setImageMatrix(state.mutativeMatrix);
        }

        // The detector's own timer fires onLongPress while the finger is down, between the events
        // handled above; its other callbacks run here, after the switch has updated `state`.
        gestureDetector.onTouchEvent(event);
        return true;

    }

    /**
     * Adds the finger's delta since the last recorded event, times 1.8, and clamps the result to
     * the canvas. For example, a last X of 100, a new X of 110 and a virtual X of 500 give 518,
     * while 1075 on a 1080-wide canvas would clamp to 1080.
     */
    private void caculateNewstVirtualXY(MotionEvent event) {
        state.newestVirtualX += (event.getX() - state.lastestActionX) * 1.8;
        if (state.newestVirtualX < 0) {
            state.newestVirtualX = 0;
        } else if (state.newestVirtualX > canvas.getWidth()) {
            state.newestVirtualX = canvas.getWidth();
        }

        state.newestVirtualY += (event.getY() - state.lastestActionY) * 1.8;
        if (state.newestVirtualY < 0) {
            state.newestVirtualY = 0;
        } else if (state.newestVirtualY > canvas.getHeight()) {
            state.newestVirtualY = canvas.getHeight();
        }

        Logger.d(TAG, "X diff " + (event.getX() - state.lastestActionX) + " Y diff " + (event.getY() - state.lastestActionY)
                + " newestVirtualX " + state.newestVirtualX + " newestVirtualY " + state.newestVirtualY);
        setMousePositon();
        mouseCanvas.reDrawRemotePointer();
    }


    private void recordLastestAction(MotionEvent event) {
        state.lastestActionX = event.getX();
        state.lastestActionY = event.getY();
    }


    private boolean isSameToLastestAction(MotionEvent event) {

        // Exact float comparison, so any sub-pixel change counts as a new position.
        return (state.lastestActionX == event.getX()) && (state.lastestActionY == event.getY());
    }

    /**
     * Returns true only for the first check in a gesture that falls within 20 px of the down point
     * on both axes, and then sets touch_moving so later moves pass through. A first move beyond 20
     * px does not set the flag, so the check runs again on the next move.
     */
    private boolean isValidMove(MotionEvent event) {
        if (state.touch_moving) {
            return false;
        }
        boolean r = ((Math.abs(event.getX() - state.newestActionDownX) <= 20)
                && (Math.abs(event.getY() - state.newestActionDownY) <= 20));

        if (r) {
            state.touch_moving = true;
        }

        return r;
    }

    /**
     * 判断手指相对按下位置在横向或纵向上的移动是否不小于5
     */
    private boolean isValidDrag(MotionEvent event) {
        // For example, a press at (100, 100) and a move to (103, 106) count as a drag, because Y
        // moved 6.
        return (Math.abs(event.getX() - state.newestActionDownX) >= 5)
                || (Math.abs(event.getY() - state.newestActionDownY) >= 5);
    }

    /**
     * 滑动
     */
    public void translate(float mXMove, float mYMove) {
        mXMove -= state.firstFingerPoint.x;
        mYMove -= state.firstFingerPoint.y;

        float mValue[] = new float[9];
        state.currentMaritx.getValues(mValue);
        float mScaleX = mValue[Matrix.MTRANS_X];
        float mScaleY = mValue[Matrix.MTRANS_Y];
        CanvasZoomer zoom = CloudDesktopManager.getInstance().getCanvasZoomer();
        // Comparing the zoom factor with the minimum by exact float equality means a factor only
        // slightly above 1 still allows panning.
        if ((zoom.getZoomFactor() == getMinimumScaleValue()) && (!canvas.isCanvasManuallyScale())) {
            mXMove = 0;
            mYMove = 0;
        } else {
            // A positive move is capped at the size of the current translation, so the left edge
            // can reach 0 but not pass it; the cap assumes the translation is not positive.
            if (mXMove >= 0) {
                if (Math.abs(mXMove) > Math.abs(mScaleX)) {//判断新的移动和当前的移动是否超出范围
                    mXMove = Math.abs(mScaleX);
                }
            } else {
                if ((zoom.isCanvasScale()) || (canvas.isCanvasManuallyScale())) {
                    // The furthest negative translation is the extra width from zooming: a display
                    // 1000 wide at zoom 2 gives 1000. With a translation of -800 and a move of
                    // -300, the move is cut to -200, giving -1000. The soft keyboard adds the
                    // manual width difference.
                    int realzoomWidth = (int) (CloudDesktopManager.getInstance().getDisplayWidth() * (zoom.getZoomFactor() - getMinimumScaleValue()) / getMinimumScaleValue());
                    if (canvas.isSoftKeyboardActivite()) {
                        realzoomWidth = realzoomWidth + canvas.getCanvasManuallyWidthDifference();
                    }
                    if (Math.abs(mXMove) + Math.abs(mScaleX) > Math.abs(realzoomWidth)) {
                        mXMove = -(Math.abs(realzoomWidth) - Math.abs(mScaleX));
                    }
                } else {
                    if (Math.abs(mXMove) > Math.abs(mScaleX)) {
                        mXMove = -Math.abs(mScaleX);
                    }
                }
            }

            if (mYMove >= 0) {
                if (Math.abs(mYMove) > Math.abs(mScaleY)) {
                    mYMove = Math.abs(mScaleY);
                }
            } else {
                if ((zoom.isCanvasScale()) || (canvas.isCanvasManuallyScale())) {
                    int realzoomHeight = (int) (CloudDesktopManager.getInstance().getDisplayHeight() * (zoom.getZoomFactor() - getMinimumScaleValue()) / getMinimumScaleValue());
                    if (canvas.isSoftKeyboardActivite()) {
                        realzoomHeight = realzoomHeight + canvas.getCanvasManuallyHeightDifference();
                    }
                    if (Math.abs(mYMove) + Math.abs(mScaleY) > Math.abs(realzoomHeight)) {
                        mYMove = -(Math.abs(realzoomHeight) - Math.abs(mScaleY));
                    }
                } else {
                    if (Math.abs(mYMove) > Math.abs(mScaleY)) {
                        mYMove = -Math.abs(mScaleY);
                    }
                }
            }
        }

        // Starting from the snapshot each time makes the offset the total since the press, not a
        // sum of per-event offsets.
        state.mutativeMatrix.set(state.currentMaritx);
        state.mutativeMatrix.postTranslate(mXMove, mYMove);
        mValue = new float[9];
        state.mutativeMatrix.getValues(mValue);
        float mNewScaleX = mValue[Matrix.MTRANS_X];
        float mNewScaleY = mValue[Matrix.MTRANS_Y];
        // The new translation is reported to the manager; the canvas itself takes mutativeMatrix
        // at the end of onTouchEvent.
        CloudDesktopManager.getInstance().setCanvasTrans(mNewScaleX, mNewScaleY);
    }

    /**
     * 缩放
     */
    public void scale(float mScaleNewestValue, float centerx, float centery) {
        // Clamps the target zoom to the range 1 to 4. Above the maximum, the ratio is recomputed
        // so the trial matrix agrees: a currentScaleValue of 3 with a ratio of 1.5 becomes a ratio
        // of 4/3 and a zoom of 4. At or below the minimum, the ratio is left unchanged.
        if (state.currentScaleValue * mScaleNewestValue <= getMinimumScaleValue()) {
            state.mutativeScaleValue = getMinimumScaleValue();
        } else {
            state.mutativeScaleValue = state.currentScaleValue * mScaleNewestValue;
            if (state.mutativeScaleValue > getMaximumScaleValue()) {
                mScaleNewestValue = getMaximumScaleValue() / state.currentScaleValue;
                state.mutativeScaleValue = getMaximumScaleValue();
            }
        }

        // Scales the saved matrix about the pinch midpoint to get the candidate translation in
        // MTRANS_X/Y (indices 2 and 5).
        state.preMeasureMatrix.set(state.currentMaritx);
        state.preMeasureMatrix.postScale(mScaleNewestValue, mScaleNewestValue, centerx, centery);
        float mValue[] = new float[9];
        state.preMeasureMatrix.getValues(mValue);
        float mNewScaleX = mValue[2];
        float mNewScaleY = mValue[5];

        mValue = new float[9];
        state.mutativeMatrix.getValues(mValue);
        float mScaleX = mValue[2];
        float mScaleY = mValue[5];
        CanvasScale scale = CloudDesktopManager.getInstance().getCanvasScale();

        int width = CloudDesktopManager.getInstance().getCurrentDisplayWidth();
        int height = CloudDesktopManager.getInstance().getCurrentDisplayHeight();
        // When zooming out, the translation is kept at or below 0 so no gap opens at the left or
        // top edge.
        if (state.currentScaleValue == getMinimumScaleValue() && mScaleNewestValue < 1) {
            if (mNewScaleX > 0) {
                mNewScaleX = 0;
            }
            if (mNewScaleY > 0) {
                mNewScaleY = 0;
            }
        } else if ((state.mutativeScaleValue >= getMinimumScaleValue()) && mScaleNewestValue < 1) {
            if (mScaleX == 0) {
                mNewScaleX = 0;
            } else if (mScaleX < 0) {
                //限制平移，避免右侧露出画布之外
                if (Math.abs(mNewScaleX) + width >= canvas.myDrawable.getIntrinsicWidth() * state.mutativeScaleValue * scale.getCanvasScaleX()) {
                    mNewScaleX = width - canvas.myDrawable.getIntrinsicWidth() * state.mutativeScaleValue * scale.getCanvasScaleX();
                }
            }

            if (mNewScaleX >= 0) {
                mNewScaleX = 0;
            }

            if (mScaleY == 0) {
                mNewScaleY = 0;
            } else if (mScaleY < 0) {
                //限制平移，避免底部露出画布之外
                if (Math.abs(mNewScaleY) + height >= canvas.myDrawable.getIntrinsicHeight() * state.mutativeScaleValue * scale.getCanvasScaleY()) {
                    mNewScaleY = height - canvas.myDrawable.getIntrinsicHeight() * state.mutativeScaleValue * scale.getCanvasScaleY();
                }
            }

            if (mNewScaleY >= 0) {
                mNewScaleY = 0;
            }


        }

        // setScale(s, s, px, py) gives a translation of px times (1 - s), so px = t / (1 - s)
        // reproduces the wanted translation t. For example, t = -500 and s = 1.5 give px = 1000.
        // When s is 1, the pivot stays 0 and the translation is 0.
        float mPivotX = 0;
        float mPivotY = 0;
        {
            if (1.f != state.mutativeScaleValue * scale.getCanvasScaleX()) {
                mPivotX = mNewScaleX / (1.f - state.mutativeScaleValue * scale.getCanvasScaleX());
            }
            if (1.f != state.mutativeScaleValue * scale.getCanvasScaleY()) {
                mPivotY = mNewScaleY / (1.f - state.mutativeScaleValue * scale.getCanvasScaleY());
            }
        }

        // setScale replaces the whole matrix; any earlier translation survives only through the
        // pivot worked out above.
        state.mutativeMatrix.setScale(state.mutativeScaleValue * scale.getCanvasScaleX(), state.mutativeScaleValue * scale.getCanvasScaleY(), mPivotX, mPivotY);

        state.mutativeMatrix.getValues(mValue);
        mScaleX = mValue[Matrix.MTRANS_X];
        mScaleY = mValue[Matrix.MTRANS_Y];

        CloudDesktopManager.getInstance().setCanvasTrans(mScaleX, mScaleY);

        CanvasZoomer zoom = CloudDesktopManager.getInstance().getCanvasZoomer();
        if (null != zoom) {
            // The zoom factor set here is the divisor that getX, getY, getVirtualX and getVirtualY
            // use to map positions to the desktop.
            zoom.setZoomFactor(state.mutativeScaleValue);
        }

    }

    @Override
    public void longClick(MotionEvent event) {
        RemotePointer pointer = CloudDesktopManager.getInstance().getPointer();
        if (pointer != null) {
            int metaState = event.getMetaState();
            int x = getVirtualX();
            int y = getVirtualY();
            Logger.d(TAG, "long click x " + x + " , y " + y);
            pointer.moveMouseButtonUp(x, y, metaState);
            SystemClock.sleep(50);
            pointer.rightButtonDown(x, y, metaState);
            SystemClock.sleep(50);
            pointer.releaseButton(x, y, metaState);
        }
    }

    /**
     * Straight-line distance between pointers 0 and 1; the caller must supply an event with two
     * pointers.
     */
    private float distance(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    private PointF mid(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return new PointF(event.getX(0) + x / 2, event.getY(0) + y / 2);
    }

    /**
     * 根据两个点的移动方向判断模式：
     * 两点在同一纵向方向上移动为滚动，两点都有移动为缩放，否则仍为双指按下
     */
    private int isZoomOrScroll(MotionEvent event) {
        int point1Move;
        int point2Move;

        /**判断第一个点滑动方向：2向右，1向左，4向下，8向上*/
        if (event.getX(0) - state.doubleFirstFingerX >= 10) {
            point1Move = 2;
        } else if (state.doubleFirstFingerX - event.getX(0) >= 10) {
            point1Move = 1;
        } else {
            point1Move = 0;
        }
        if (event.getY(0) - state.doubleFirstFingerY >= 10) {
            point1Move |= 4;
        } else if (state.doubleFirstFingerY - event.getY(0) >= 10) {
            point1Move |= 8;
        }

        /**判断第二个点滑动方向*/
        if ((event.getX(1) - state.doubleSecondFingerX) >= 10) {
            point2Move = 2;
        } else if (state.doubleSecondFingerX - event.getX(1) >= 10) {
            point2Move = 1;
        } else {
            point2Move = 0;
        }
        if (event.getY(1) - state.doubleSecondFingerY > 10) {
            point2Move |= 4;
        } else if (state.doubleSecondFingerY - event.getY(1) > 10) {
            point2Move |= 8;
        }

        int commonMove = point1Move & point2Move;
        // 滚动
        int mode = 5;
        if (((commonMove & 8) < 8) && ((commonMove & 4) < 4)) {
            if (point1Move > 0 && point2Move > 0) {
                // 缩放
                mode = 3;
                state.startDis = distance(event);
                // The midpoint and matrix snapshot are refreshed only when the fingers are more
                // than 10 px apart; the mode is set to zoom either way.
                if (state.startDis > 10f) {
                    state.midPoint = mid(event);
                    state.currentMaritx.set(canvas.getImageMatrix());
                }
            } else {
                mode = 6;
            }
        }

        return mode;
    }

    /**
     * The result of gestureDetector.onTouchEvent is ignored by onTouchEvent, so returning true
     * here does not change what onTouchEvent returns.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    /**
     * Each call sends a button-down move and then a left button down at the current virtual
     * cursor; nothing here releases the button.
     */
    public boolean onDragMove(MotionEvent event) {
        Logger.d(TAG, "onDragMove");
        RemotePointer pointer = CloudDesktopManager.getInstance().getPointer();
        if (pointer != null) {
            int metastate = event.getMetaState();
            int x = getVirtualX();
            int y = getVirtualY();
            pointer.moveMouseButtonDown(x, y, metastate);
            pointer.leftButtonDown(x, y, metastate);
        }
        return true;
    }

    /**
     * Two left clicks 50 ms apart at the virtual cursor, not at the tap point; GestureDetector
     * does not also confirm a single tap for a double tap.
     */
    @Override
    public boolean onDoubleTap(MotionEvent event) {

        RemotePointer pointer = CloudDesktopManager.getInstance().getPointer();
        if (pointer != null) {
            int x = getVirtualX();
            int y = getVirtualY();
            int metastate = event.getMetaState();
            pointer.leftButtonDown(x, y, metastate);
            SystemClock.sleep(50);
            pointer.releaseButton(x, y, metastate);
            SystemClock.sleep(50);
            pointer.leftButtonDown(x, y, metastate);
            SystemClock.sleep(50);
            pointer.releaseButton(x, y, metastate);
        }

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        Logger.d(TAG, "onSingleTapConfirmed");
        RemotePointer pointer = CloudDesktopManager.getInstance().getPointer();
        if (pointer != null) {
            int metastate = event.getMetaState();
            int x = getVirtualX();
            int y = getVirtualY();
            pointer.moveMouseButtonUp(x, y, metastate);
            SystemClock.sleep(50);
            pointer.leftButtonDown(x, y, metastate);
            SystemClock.sleep(50);
            pointer.releaseButton(x, y, metastate);
        }
        return true;
    }


    @Override
    public void onLongPress(MotionEvent event) {
        Logger.d(TAG, "onLongPress");
        dragToLongClickTransitionMode = 1;
        myVibrator.vibrate(50);
        state.mode = 4;
    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        state.scrollUp = false;
        state.scrollDown = false;
        state.scrollLeft = false;
        state.scrollRight = false;

        int xDistance = (int) Math.abs(distanceX);
        int yDistance = (int) Math.abs(distanceY);
        if (yDistance > xDistance) {
            if (distanceY > 0) {
                state.scrollDown = true;
            } else {
                state.scrollUp = true;
            }

            // Speed is the distance built up so far divided by 70. For example, 50 px stored plus
            // 30 new gives a speed of at least 1 and resets the store, while a speed below 1
            // becomes 0 and keeps the store growing.
            state.swipeSpeed = (state.accumulatedScroll + yDistance) / 70;
            state.accumulatedScroll += yDistance;
        } else {
            if (distanceX > 0) {
                state.scrollRight = true;
            } else {
                state.scrollLeft = true;
            }

            state.swipeSpeed = (xDistance + state.accumulatedScroll) / 70;
            state.accumulatedScroll += xDistance;
        }

        if (state.swipeSpeed < 1) {
            state.swipeSpeed = 0;
        } else {
            state.accumulatedScroll = 0;
        }
        return true;
    }

    /**
     * Sends at most 7 wheel steps per move event. Each step is followed by a button-up move, at
     * the desktop position of the touch itself rather than the virtual cursor.
     */
    private void sendScrollEvents(MotionEvent event) {
        RemotePointer pointer = CloudDesktopManager.getInstance().getPointer();
        if (pointer != null) {
            int metaState = event.getMetaState();
            final int x = getX(event);
            final int y = getY(event);
            for (int i = 0; i < state.swipeSpeed; i++) {
                // 每次最多发送7个滚动事件
                if (i >= 7) {
                    break;
                }
                if (state.scrollDown) {
                    pointer.scrollDown(x, y, metaState);
                    pointer.moveMouseButtonUp(x, y, metaState);
                } else if (state.scrollUp) {
                    pointer.scrollUp(x, y, metaState);
                    pointer.moveMouseButtonUp(x, y, metaState);
                } else if (state.scrollRight) {
                    pointer.scrollRight(x, y, metaState);
                    pointer.moveMouseButtonUp(x, y, metaState);
                } else if (state.scrollLeft) {
                    pointer.scrollLeft(x, y, metaState);
                    pointer.moveMouseButtonUp(x, y, metaState);
                }
            }
        }
    }

    /**
     * Maps a touch X to the desktop as (x - translation) / zoom, so 600 with a translation of -200
     * at zoom 2 gives 400. It returns 0 when there is no zoomer.
     */
    protected int getX(MotionEvent event) {
        CanvasZoomer zoom = CloudDesktopManager.getInstance().getCanvasZoomer();
        if (null != zoom) {
            float mZoomValue = zoom.getZoomFactor();
            float mValue[] = new float[9];
            state.currentMaritx.getValues(mValue);
            float mScaleX = mValue[Matrix.MTRANS_X];


            return (int) ((event.getX() - mScaleX) / mZoomValue);
        }
        return 0;
    }

    protected int getY(MotionEvent event) {
        CanvasZoomer zoom = CloudDesktopManager.getInstance().getCanvasZoomer();
        if (null != zoom) {
            float mZoomValue = zoom.getZoomFactor();
            float mValue[] = new float[9];
            state.currentMaritx.getValues(mValue);
            float mScaleY = mValue[Matrix.MTRANS_Y];

            return (int) ((event.getY() - mScaleY) / mZoomValue);
        }
        return 0;
    }

    /**
     * Same mapping for the virtual cursor. It uses the currentMaritx snapshot from the last press
     * or zoom classification, not the working matrix.
     */
    private int getVirtualX() {
        CanvasZoomer zoom = CloudDesktopManager.getInstance().getCanvasZoomer();
        if (null != zoom) {
            float mZoomValue = zoom.getZoomFactor();
            float mValue[] = new float[9];
            state.currentMaritx.getValues(mValue);
            float mScaleX = mValue[Matrix.MTRANS_X];

            return (int) ((state.newestVirtualX - mScaleX) / mZoomValue);
        }
        return 0;
    }

    private int getVirtualY() {
        CanvasZoomer zoom = CloudDesktopManager.getInstance().getCanvasZoomer();
        if (null != zoom) {
            float mZoomValue = zoom.getZoomFactor();
            float mValue[] = new float[9];
            state.currentMaritx.getValues(mValue);
            float mScaleY = mValue[Matrix.MTRANS_Y];

            return (int) ((state.newestVirtualY - mScaleY) / mZoomValue);
        }
        return 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public String getDescription() {
        return "mobile virtual mode";
    }

    @Override
    public String getId() {
        return ID;
    }

    /**
     * Upper zoom limit used by scale; getMinimumScaleValue gives the lower limit used by scale,
     * translate and the coordinate checks.
     */
    public float getMaximumScaleValue() {
        return 4f;
    }

    public float getMinimumScaleValue() {
        return 1f;
    }
}
