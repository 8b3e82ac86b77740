/*
 * A RelativeLayout float bar whose touch handling depends on whether it is expanded. While
 * collapsed, it intercepts every touch from its children and hands it to the registered
 * ExposeTouchListener, or to default RelativeLayout handling when none is set. While expanded,
 * children receive events normally and the bar itself claims none. The right-side attachment flag
 * is only stored and returned.
 */
package com.prirarix.est.client.widget.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class EstFloatBarView extends RelativeLayout {
    private boolean floatBarExpended = false;
    private boolean rightSideAttach = true;

    public EstFloatBarView(Context context) {
        super(context);
        initView(context);
    }

    public EstFloatBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EstFloatBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

    }

    public boolean isFloatBarExpended() {
        return floatBarExpended;
    }

    public void setFloatBarExpended(boolean floatBarExpended) {
        this.floatBarExpended = floatBarExpended;
    }

    public boolean isRightSideAttach() {
        return rightSideAttach;
    }

    public void setRightSideAttach(boolean rightSideAttach) {
        this.rightSideAttach = rightSideAttach;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while collapsed takes the gesture away from the children, so it arrives
        // in onTouchEvent below.
        if (!floatBarExpended) return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while expanded leaves events that no child claimed to the parent.
        if (floatBarExpended) {
            return false;
        } else if (touchListener != null) {
            return touchListener.onExposeTouchEvent(ev);
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public interface ExposeTouchListener {
        boolean onExposeTouchEvent(MotionEvent event);
    }

    /**
     * Null until set, in which case collapsed touches fall back to RelativeLayout handling.
     */
    private ExposeTouchListener touchListener;

    public void setOnExposeTouchEventListener(ExposeTouchListener listener) {
        touchListener = listener;
    }
}
