/*
 * A floating bar container that routes touches according to whether it is expanded. While
 * collapsed, it intercepts every touch so its children see none, and passes each event to the
 * exposed listener if one is set, or else to RelativeLayout's default handling. While expanded, it
 * lets children receive touches as usual and refuses to consume the remaining ones itself.
 */
package com.prirarix.est.and.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class FloatbarView extends RelativeLayout {
    private static final String TAG = "FloatbarView";

    public FloatbarView(Context context) {
        super(context);
        initView(context);
    }

    public FloatbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private Context context;

    /**
     * Both flags are only stored and reported here. Changing the expanded flag alters touch
     * routing from the next event on, while isRightSideAttach has no effect inside this class.
     */
    private boolean isFloatbarExpended = false;
    private boolean isRightSideAttach = true;

    private void initView(Context context) {
        this.context = context;
    }

    /**
     * 暴露触摸事件的监听
     */
    private OnExposeTouchEventListener onExposeTouchEventListener;

    public void setOnExposeTouchEventListener(OnExposeTouchEventListener onExposeTouchEventListener) {
        this.onExposeTouchEventListener = onExposeTouchEventListener;
    }

    public interface OnExposeTouchEventListener {
        boolean onExposeTouchEvent(MotionEvent event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isFloatbarExpended) {
            return true; //悬浮栏未展开时拦截触摸事件，交给onTouchEvent处理
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches that children did not consume to the parent. While
        // collapsed, the listener's return value decides whether the bar keeps the gesture.
        if (isFloatbarExpended) {
            return false;//悬浮栏展开时不处理触摸事件
        }
        if (onExposeTouchEventListener != null) {
            return onExposeTouchEventListener.onExposeTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public boolean isFloatbarExpended() {
        return isFloatbarExpended;
    }

    public void setFloatbarExpended(boolean floatbarExpended) {
        isFloatbarExpended = floatbarExpended;
    }

    public boolean isRightSideAttach() {
        return isRightSideAttach;
    }

    public void setRightSideAttach(boolean rightSideAttach) {
        isRightSideAttach = rightSideAttach;
    }

}
