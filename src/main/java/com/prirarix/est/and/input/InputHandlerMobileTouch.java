/*
 * Turns touch events on the remote-desktop canvas into remote pointer actions and into local
 * panning and pinch-zooming of the canvas image. onTouchEvent runs a mode machine kept in the
 * shared InputHandlerState, and each first touch starts it in CLICK. After its own switch,
 * onTouchEvent passes every event to a GestureDetector, whose callbacks (tap, double tap, long
 * press, scroll) send clicks or set mode and scroll values. translate and scale build
 * state.mutativeMatrix from the matrix captured at touch-down and publish the new offsets and
 * zoom, and onTouchEvent then applies that matrix to the canvas. getX and getY map screen points
 * to remote coordinates using the captured offset and the zoomer's factor.
 */
package com.prirarix.est.and.input;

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

/**
 * 手机图片手势控制类
 */
public class InputHandlerMobileTouch extends GestureDetector.SimpleOnGestureListener implements SuperInputEventHandler
{
    public static final String TAG = "InputHandlerMobileTouch";

    public static final String ID = "MobileTouch";
    
    protected CloudDesktopActivity activity;

    protected CloudDesktopCanvas canvas;

    protected Vibrator myVibrator;
    
    /**
     * Read and written by both onTouchEvent and the GestureDetector callbacks, so a mode set in
     * one is seen by the other.
     */
    InputHandlerState state;
    
    // 1 表示抬起时需要模拟右键长按，0 表示不需要
    int dragToLongClickTransitionMode = 0;
    
    /**
     * Gets each event only after onTouchEvent's switch, so values its callbacks set, such as the
     * scroll direction, are read by the switch on a later event.
     */
    GestureDetector gestureDetector;
    
    public InputHandlerMobileTouch(CloudDesktopActivity activity, CloudDesktopCanvas canvas,
        Vibrator myVibrator, @NonNull InputHandlerState inputHandlerState) {
        this.activity = activity;
        this.canvas = canvas;
        this.myVibrator = myVibrator;
        // The handler is its own listener, so the detector calls back into onDown, onScroll,
        // onLongPress and the tap methods.
        this.gestureDetector = new GestureDetector(activity, this);
        this.state = inputHandlerState;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int metaState = event.getMetaState();
        // May be null; every remote call is guarded, so touches still pan and zoom locally without
        // a pointer.
        RemotePointer server = CloudDesktopManager.getInstance().getPointer();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: // 第一个手指按下屏幕
                Logger.d(TAG, "down");
                state.mode = InputHandlerState.CLICK;
                state.newestActionDownX = event.getX();
                state.newestActionDownY = event.getY();
                state.hasSettingChanged = false;
                // The canvas matrix at touch-down; translate, scale, getX and getY measure from it
                // until a second finger takes a new one.
                state.currentMaritx.set(canvas.getImageMatrix());

                // The working matrix starts from the same matrix, so an event that changes nothing
                // re-applies the current view at the end of onTouchEvent.
                state.mutativeMatrix.set(canvas.getImageMatrix());
                float[] initValue = new float[9];
                state.currentMaritx.getValues(initValue);
                CanvasScale canvasScale =
                    CloudDesktopManager.getInstance().getCanvasScale();
                // Zoom relative to the base canvas scale: a matrix X scale of 3 with a canvas
                // scale of 1.5 gives 2, the value that scale multiplies by the pinch ratio.
                state.currentScaleValue = initValue[0] / canvasScale.getCanvasScaleX();
                state.firstFingerPoint.set(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_UP: // 最后一个手指抬起
                Logger.d(TAG, "up");
                // Clears touch mode 1, so the next gesture is not panned unless that mode is set
                // again.
                canvas.setTouchMode(0);
                if (state.mode == InputHandlerState.CLICK || state.mode == InputHandlerState.DRAG
                    || state.mode == InputHandlerState.LONG_CLICK) {
                    // Releases any button that a click, drag or long press may have pressed on the
                    // remote side.
                    if (server != null) {
                        server.releaseButton(getX(event), getY(event), metaState);
                    }
                    /**
                     * 对于drag模式 如果是single click模式，
                     * 则在press done后模拟按鼠标右键过程
                     */
                    if ((state.mode == InputHandlerState.LONG_CLICK || state.mode == InputHandlerState.DRAG)
                        && dragToLongClickTransitionMode == 1) {
                        // The flag is still 1 only if no move after the long press went 5 px or
                        // more from the touch-down point, so this gesture ends as a right click.
                        Logger.d(TAG, "[up] long click mode");
                        longClick(event);
                    }
                }
                recordLastestAction(event);
                state.mode = InputHandlerState.DEFAULT;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // Keeps the pinch result, so the next pinch starts from the zoom reached here and
                // not from the touch-down value.
                if (state.mode == InputHandlerState.ZOOM) {
                    state.currentScaleValue = state.mutativeScaleValue;
                }
                // Lifting one finger ends the zoom; later moves of the remaining finger reach the
                // scroll branch, because the mode is then neither CLICK nor DRAG.
                state.mode = InputHandlerState.DEFAULT;
            }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: // 有非主要的手指按下
                // Ends a drag before zooming, so the remote left button is not left held.
                if (state.mode == InputHandlerState.DRAG && server != null) {
                    server.releaseButton(getX(event), getY(event), metaState);
                }
                state.mode = InputHandlerState.ZOOM;
                state.startDis = distance(event);
                if (state.startDis > 10f) { // 如果连续两点距离大于10，则判定为多点模式
                    // The pinch center and a new matrix are taken only when the fingers are more
                    // than 10 px apart; closer fingers keep the earlier midPoint and matrix.
                    state.midPoint = mid(event);
                    state.currentMaritx.set(canvas.getImageMatrix());
                }
                
                break;
            
            case MotionEvent.ACTION_MOVE:
                Logger.d(TAG, "move");
                if (state.mode == InputHandlerState.CLICK) {
                    // isValidMove is true while the finger stays within 20 px of touch-down on
                    // both axes. Such moves are ignored, and because of the break they are not
                    // recorded either; a 25 px move in x leaves CLICK and reaches the branches
                    // below.
                    if (isValidMove(event)) {
                        break;
                    }
                }
                
                // In touch mode 1, set on the canvas, every move pans the image by the offset from
                // the first finger.
                if (canvas.getTouchMode() == 1) {
                    translate(event.getX(), event.getY());
                } else {
                    // The first move after onLongPress turns the long press into a drag and keeps
                    // the right-click flag set.
                    if (state.mode == InputHandlerState.LONG_CLICK) {
                        state.mode = InputHandlerState.DRAG;
                        dragToLongClickTransitionMode = 1;
                    }
                    if (state.mode == InputHandlerState.DRAG) {
                        // Once the finger is 5 px or more from the touch-down point on either
                        // axis, the gesture no longer ends in a right click; the flag stays
                        // cleared until the next long press.
                        if (isValidDrag(event)) {
                            dragToLongClickTransitionMode = 0;
                        }
                        onDragMove(event);
                    } else if (state.mode == InputHandlerState.ZOOM) {// 双手指操作模式，需要进行区分
                        Logger.d(TAG, "zoom");
                        float newDist = distance(event);
                        if (newDist > 10f) {
                            // Ratio to the finger spread at pointer-down: going from 200 px to 300
                            // px apart gives 1.5, which scale multiplies onto currentScaleValue.
                            float dis = newDist / state.startDis;
                            scale(dis, state.midPoint.x, state.midPoint.y);
                        }
                    } else {// 单指滚动
                        // Reached from CLICK after a move beyond 20 px, or from DEFAULT or SCROLL.
                        // The direction and step count come from onScroll, which runs after this
                        // switch, so they hold what onScroll set during an earlier event.
                        if (event.getPointerCount() == 1) {
                            state.mode = InputHandlerState.SCROLL;
                            sendScrollEvents(event);
                        }
                    }
                }
                recordLastestAction(event);
                break;
            
        }

        // hasSettingChanged is cleared on each ACTION_DOWN; once set through setHasSettingChanged,
        // the matrix built here is not pushed to the canvas until the next touch-down.
        if (!state.hasSettingChanged) {
            canvas.setImageMatrix(state.mutativeMatrix);
        }

        // The detector sees every event, including those the switch ignored, so taps and long
        // presses are still recognised.
        return gestureDetector.onTouchEvent(event);
    }
    
    private void recordLastestAction(MotionEvent event)
    {
        state.lastestActionX = event.getX();
        state.lastestActionY = event.getY();
    }
    
    /**
     * Example: a move of 15 px right and 5 px down returns true, and a move of 21 px right returns
     * false.
     */
    private boolean isValidMove(MotionEvent event)
    {
        if (Math.abs(event.getX() - state.newestActionDownX) > 20 || Math.abs(event.getY() - state.newestActionDownY) > 20)
        {
            return false;
        }
        return true;
    }
    
    private boolean isValidDrag(MotionEvent e)
    {
        // The move counts as a drag when either axis has moved at least 5 px.
        if (Math.abs(e.getX() - state.newestActionDownX) < 5 && Math.abs(e.getY() - state.newestActionDownY) < 5)
        {
            return false;
        }
        return true;
    }
    
    /**
     * 可以作为公共API，用于平移
     */
    public void translate(float eventX, float eventY)
    {
        // Pans by the finger's offset from the first touch, limited by the offsets in the
        // touch-down matrix, and stores the result in mutativeMatrix; the canvas gets it when
        // onTouchEvent applies that matrix.
        float transX = eventX - state.firstFingerPoint.x;
        float transY = eventY - state.firstFingerPoint.y;

        float[] tempPtrs = new float[9];
        state.currentMaritx.getValues(tempPtrs);

        // Indices 2 and 5 of a Matrix's values are its X and Y translation.
        float currentTransX = tempPtrs[2];
        float currentTransY = tempPtrs[5];

        CanvasZoomer canvasZoomer = CloudDesktopManager.getInstance().getCanvasZoomer();

        // At minimum zoom without manual scaling there is nothing to pan, so the offset is
        // dropped.
        if (canvasZoomer.getZoomFactor() == getMinimumScaleValue() && canvas.isCanvasManuallyScale() == false) {
            transX = 0;
            transY = 0;
        } else {
            // Dragging right can only undo the current leftward shift: with a translation of -300,
            // a 500 px drag is cut to 300, which puts the left edge at 0.
            if (transX >= 0) {
                if (Math.abs(transX) > Math.abs(currentTransX)) {
                    transX = Math.abs(currentTransX);
                }
            } else {
                if (canvasZoomer.isCanvasScale() || canvas.isCanvasManuallyScale()) {
                    // How far the zoomed image overflows the display: width 1000 at zoom factor 2
                    // gives 1000. With translation -300, a -900 px drag would go past that, so it
                    // is cut to -700 and the image stops at -1000.
                    int differ =
                        (int) (CloudDesktopManager.getInstance().getDisplayWidth()
                            * (canvasZoomer.getZoomFactor() - getMinimumScaleValue()) / getMinimumScaleValue());
                    if (canvas.isSoftKeyboardActivite()) {
                        // With the soft keyboard shown, the canvas's manual width difference
                        // widens the allowed travel.
                        differ += canvas.getCanvasManuallyWidthDifference();
                    }

                    if (Math.abs(transX) + Math.abs(currentTransX) > Math.abs(differ)) {
                        transX = -(Math.abs(differ) - Math.abs(currentTransX));
                    }
                } else {
                    // Without zoom, leftward travel is limited to the size of the current
                    // translation.
                    if (Math.abs(transX) > Math.abs(currentTransX)) {
                        transX = -Math.abs(currentTransX);
                    }
                }
            }

            // The vertical axis follows the same rules, using the display height.
            if (transY >= 0) {
                if (Math.abs(transY) > Math.abs(currentTransY)) {
                    transY = Math.abs(currentTransY);
                }
            } else {
                if (canvasZoomer.isCanvasScale() || canvas.isCanvasManuallyScale()) {
                    int differ =
                        (int) (CloudDesktopManager.getInstance().getDisplayHeight()
                            * (canvasZoomer.getZoomFactor() - getMinimumScaleValue()) / getMinimumScaleValue());
                    if (canvas.isSoftKeyboardActivite()) {
                        differ += canvas.getCanvasManuallyHeightDifference();
                    }

                    if (Math.abs(transY) + Math.abs(currentTransY) > Math.abs(differ)) {
                        transY = -(Math.abs(differ) - Math.abs(currentTransY));
                    }
                } else {
                    if (Math.abs(transY) > Math.abs(currentTransY)) {
                        transY = -Math.abs(currentTransY);
                    }
                }
            }
        }

        // Always starts from the touch-down matrix, so each move applies the total offset since
        // the first finger, not a per-event step.
        state.mutativeMatrix.set(state.currentMaritx);
        state.mutativeMatrix.postTranslate(transX, transY);

        float[] newPointers = new float[9];
        state.mutativeMatrix.getValues(newPointers);
        float finalX = newPointers[2];
        float finalY = newPointers[5];

        CloudDesktopManager.getInstance().setCanvasTrans(finalX, finalY);
    }
    
    /**
     * 可以作为公共API，用于放大
     */
    public void scale(float dis, float x, float y)
    {
        // Limits the target zoom to 1 to 4. Going below 1 sets the zoom to 1 but keeps dis as
        // passed in; going above 4 also rescales dis: current 3 with dis 2 gives 6, so the zoom
        // becomes 4 and dis becomes 4/3.
        if (state.currentScaleValue * dis <= getMinimumScaleValue()) {
            state.mutativeScaleValue = getMinimumScaleValue();
        } else {
            state.mutativeScaleValue = state.currentScaleValue * dis;
            if (state.mutativeScaleValue > getMaximumScaleValue()) {
                state.mutativeScaleValue = getMaximumScaleValue();
                dis = getMaximumScaleValue() / state.currentScaleValue;
            }
        }
        // Works out where a plain scale about the pinch center would put the image, starting from
        // the touch-down matrix; only its translation is used below.
        state.preMeasureMatrix.set(state.currentMaritx);
        state.preMeasureMatrix.postScale(dis, dis, x, y);

        float[] tempPtrs = new float[9];
        state.preMeasureMatrix.getValues(tempPtrs);

        float preTransX = tempPtrs[2];
        float preTransY = tempPtrs[5];

        float[] currentPointer = new float[9];
        state.mutativeMatrix.getValues(currentPointer);
        float currentTransX = currentPointer[2];
        float currentTransY = currentPointer[5];

        CanvasScale canvasScale = CloudDesktopManager.getInstance().getCanvasScale();

        int screenWidth = CloudDesktopManager.getInstance().getCurrentDisplayWidth();
        int screenHeight = CloudDesktopManager.getInstance().getCurrentDisplayHeight();

        // Zooming out from the minimum: the left and top edges may not move inside the view.
        if (state.currentScaleValue == getMinimumScaleValue() && dis < 1) {
            if (preTransX > 0) {
                preTransX = 0;
            }
            if (preTransY > 0) {
                preTransY = 0;
            }
        } else if (state.mutativeScaleValue >= getMinimumScaleValue() && dis < 1) {
            if (currentTransX == 0) {
                preTransX = 0;
            } else if (currentTransX < 0) {
                if (Math.abs(preTransX) + screenWidth >= canvas.myDrawable.getIntrinsicWidth()
                    * state.mutativeScaleValue * canvasScale.getCanvasScaleX()) {
                    preTransX =
                        screenWidth - canvas.myDrawable.getIntrinsicWidth() * state.mutativeScaleValue
                            * canvasScale.getCanvasScaleX();
                }
            }
            if (preTransX >= 0) {
                preTransX = 0;
            }
            // The vertical axis follows the same rules.
            if (currentTransY == 0) {
                preTransY = 0;
            } else if (currentTransY < 0) {
                if (Math.abs(preTransY) + screenHeight >= canvas.myDrawable.getIntrinsicHeight()
                    * state.mutativeScaleValue * canvasScale.getCanvasScaleY()) {
                    preTransY =
                        screenHeight - canvas.myDrawable.getIntrinsicHeight() * state.mutativeScaleValue
                            * canvasScale.getCanvasScaleY();
                }
            }
            if (preTransY >= 0) {
                preTransY = 0;
            }
        }

        // setScale(s, s, px, py) gives a translation of px times (1 - s), so dividing by (1 - s)
        // finds the pivot that gives preTransX: -500 at s = 2 gives a pivot of 500. At s = 1 there
        // is no translation and the pivot is 0.
        float scaleX =
            (1 != state.mutativeScaleValue * canvasScale.getCanvasScaleX()) ? (preTransX / (1 - state.mutativeScaleValue
                * canvasScale.getCanvasScaleX())) : 0;
        float scaleY =
            (1 != state.mutativeScaleValue * canvasScale.getCanvasScaleY()) ? (preTransY / (1 - state.mutativeScaleValue
                * canvasScale.getCanvasScaleY())) : 0;
        // setScale replaces the whole matrix, so the result depends only on the new zoom and the
        // limited translations.
        state.mutativeMatrix.setScale(state.mutativeScaleValue * canvasScale.getCanvasScaleX(), state.mutativeScaleValue
            * canvasScale.getCanvasScaleY(), scaleX, scaleY);

        state.mutativeMatrix.getValues(currentPointer);

        float finalX = currentPointer[2];
        float finalY = currentPointer[5];

        CloudDesktopManager.getInstance().setCanvasTrans(finalX, finalY);

        CanvasZoomer canvasZoomer = CloudDesktopManager.getInstance().getCanvasZoomer();
        // translate, getX and getY read the zoomer's factor, so it is set to the new zoom.
        if (canvasZoomer != null) {
            canvasZoomer.setZoomFactor(state.mutativeScaleValue);
        }
    }
    
    @Override
    public void longClick(MotionEvent e)
    {
        // Sends a right click at the mapped point as a move, a right button down and a release, 50
        // ms apart; SystemClock.sleep blocks the calling thread for about 100 ms.
        RemotePointer server = CloudDesktopManager.getInstance().getPointer();
        if (server != null) {
            int metaState = e.getMetaState();
            int x = getX(e);
            int y = getY(e);
            
            server.moveMouseButtonUp(x, y, metaState);
            SystemClock.sleep(50);
            server.rightButtonDown(x, y, metaState);

            SystemClock.sleep(50);
            server.releaseButton(x, y, metaState);
        }
    }
    
    /**
     * 计算两个点之间的距离
     */
    private static float distance(MotionEvent event)
    {
        // Reads pointer indices 0 and 1, so the event must hold at least two pointers.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }
    
    /**
     * 计算两个点的中心点
     */
    private static PointF mid(MotionEvent event)
    {
        // midX and midY are the full differences, halved when added to pointer 0.
        float midX = event.getX(1) - event.getX(0);
        float midY = event.getY(1) - event.getY(0);
        return new PointF(event.getX(0) + midX / 2, event.getY(0) + midY / 2);
    }
    
    public boolean onDragMove(MotionEvent e)
    {
        // Each drag move sends a move with the button held, then another left button down at the
        // mapped point; the button is released on ACTION_UP or when a second finger comes down.
        Logger.d(TAG, "onDragMove");
        RemotePointer server = CloudDesktopManager.getInstance().getPointer();
        if (server != null) {
            int metaState = e.getMetaState();
            int downX = getX(e);
            int downY = getY(e);
            
            server.moveMouseButtonDown(downX, downY, metaState);
            server.leftButtonDown(downX, downY, metaState);
        }
        return true;
    }
    
    @Override
    public boolean onDoubleTap(final MotionEvent e)
    {
        // Sends two left clicks at the mapped point, 50 ms between steps, blocking the calling
        // thread for about 150 ms.
        RemotePointer server = CloudDesktopManager.getInstance().getPointer();
        if (server != null)
        {
            int x = getX(e);
            int y = getY(e);
            int metaState = e.getMetaState();
            server.leftButtonDown(x, y, metaState);
            SystemClock.sleep(50);
            server.releaseButton(x, y, metaState);
            SystemClock.sleep(50);
            server.leftButtonDown(x, y, metaState);
            SystemClock.sleep(50);
            server.releaseButton(x, y, metaState);
        }
        return true;
    }
    
    @Override
    public boolean onDown(MotionEvent e)
    {
        // Returning true makes gestureDetector.onTouchEvent, and so onTouchEvent, report the down
        // event as handled.
        return true;
    }
    
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        Logger.d(TAG, "onSingleTapConfirmed");
        // The detector calls this only after ruling out a double tap; it sends a move, a left down
        // and a release, 50 ms apart.
        RemotePointer server = CloudDesktopManager.getInstance().getPointer();
        if (server != null) {
            int metaState = e.getMetaState();
            int x = getX(e);
            int y = getY(e);

            server.moveMouseButtonUp(x, y, metaState);
            SystemClock.sleep(50);
            server.leftButtonDown(x, y, metaState);

            SystemClock.sleep(50);
            server.releaseButton(x, y, metaState);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are not consumed here.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
    
    @Override
    public void onLongPress(MotionEvent e)
    {
        Logger.d(TAG, "onLongPress");
        // Sets the right-click-on-release flag and LONG_CLICK; ACTION_UP then sends the right
        // click through longClick unless a later move clears the flag.
        dragToLongClickTransitionMode = 1;
        myVibrator.vibrate(50);
        state.mode = InputHandlerState.LONG_CLICK;
        
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {

        // Each call sets exactly one direction flag, which sendScrollEvents reads later.
        state.scrollUp = false;
        state.scrollDown = false;
        state.scrollLeft = false;
        state.scrollRight = false;
        
        int distX = (int) Math.abs(distanceX);
        int distY = (int) Math.abs(distanceY);
        // The larger axis wins and ties go horizontal. Positive distances mean the finger moved up
        // or left, which select scrollDown or scrollRight.
        if (distY > distX) {
            if (distanceY > 0) {
                state.scrollDown = true;
            } else {
                state.scrollUp = true;
            }
            // Steps come in 70 px units from the distance stored across both axes: with 50 px
            // stored and a 30 px move, speed is 80/70 = 1 and the store resets to 0; with 20
            // stored, 50/70 = 0 and 50 is kept.
            state.swipeSpeed = (state.accumulatedScroll + distY) / 70;
            state.accumulatedScroll += distY;
        } else {
            if (distanceX > 0) {
                state.scrollRight = true;
            } else {
                state.scrollLeft = true;
            }
            state.swipeSpeed = (distX + state.accumulatedScroll) / 70;
            state.accumulatedScroll += distX;
        }
        if (state.swipeSpeed < 1) {
            state.swipeSpeed = 0;
        } else {
            state.accumulatedScroll = 0;
        }

        return true;
    }
    
    private void sendScrollEvents(MotionEvent e)
    {
        RemotePointer server = CloudDesktopManager.getInstance().getPointer();
        if (server != null)
        {
            int metaState = e.getMetaState();
            int x = getX(e);
            int y = getY(e);
            
            // Sends swipeSpeed steps, at most maxSwipeSpeed (7); each step is one scroll in the
            // chosen direction, then a mouse move to the same point.
            for (int loop = 0; loop < state.swipeSpeed; loop++)
            {
                if (loop >= state.maxSwipeSpeed) {
                    break;
                } else {
                    if (state.scrollDown)
                    {
                        server.scrollDown(x, y, metaState);
                        server.moveMouseButtonUp(x, y, metaState);
                    } else if (state.scrollUp)
                    {
                        server.scrollUp(x, y, metaState);
                        server.moveMouseButtonUp(x, y, metaState);
                    } else if (state.scrollRight)
                    {
                        server.scrollRight(x, y, metaState);
                        server.moveMouseButtonUp(x, y, metaState);
                    } else if (state.scrollLeft)
                    {
                        server.scrollLeft(x, y, metaState);
                        server.moveMouseButtonUp(x, y, metaState);
                    }
                }
            }
        }
    }
    
    /**
     * Maps a screen X to remote X by removing the touch-down matrix's translation and dividing by
     * the zoomer's factor: touch 400 with translation -200 and factor 2 gives 300. Returns 0 when
     * there is no zoomer.
     */
    protected int getX(MotionEvent e) {
        CanvasZoomer canvasZoomer = CloudDesktopManager.getInstance().getCanvasZoomer();
        if (canvasZoomer != null) {
            float zoomFactor = canvasZoomer.getZoomFactor();
            float[] tempPtrs = new float[9];
            state.currentMaritx.getValues(tempPtrs);
            float x = tempPtrs[2];
            return (int)((e.getX() - x) / zoomFactor);
        }
        return 0;
    }

    /**
     * Same mapping on the Y axis.
     */
    protected int getY(MotionEvent e) {
        CanvasZoomer canvasZoomer = CloudDesktopManager.getInstance().getCanvasZoomer();
        if (canvasZoomer != null) {
            float zoomFactor = canvasZoomer.getZoomFactor();
            float[] tempPtrs = new float[9];
            state.currentMaritx.getValues(tempPtrs);
            float y = tempPtrs[5];
            return (int)((e.getY() - y) / zoomFactor);
        }
        return 0;
    }

    /**
     * Limits for currentScaleValue and mutativeScaleValue, which are relative to the base canvas
     * scale.
     */
    public float getMaximumScaleValue() {
        return 4;
    }

    public float getMinimumScaleValue() {
        return 1;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public String getDescription() {
        return "mobile touch mode";
    }
}
