/*
 * Image view for the desktop direction control that records when a touch begins and notifies an
 * optional listener. reset clears that flag and restores the normal image, and two helpers shift
 * the view's bottom margin.
 */
package com.prirarix.est.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.prirarix.est.client.R;

/**
 * 鼠标方向箭头
 */
public class EstDesktopDirectionImageView extends AppCompatImageView {
    /**
     * Set on ACTION_DOWN and cleared only by reset, so it stays true after the finger lifts.
     */
    private boolean touching;

    private FromTouchingListener fromTouchingListener;

    public EstDesktopDirectionImageView(Context context) {
        super(context);
    }

    public EstDesktopDirectionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EstDesktopDirectionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isTouching() {
        return touching;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
            if (fromTouchingListener != null) {
                fromTouchingListener.fromTouching();
            }
        }
        // Returning false leaves the gesture unconsumed, so later move and up events of the same
        // gesture are not delivered to this view.
        return false;
    }

    /**
     * 重置该view
     */
    public void reset() {
        touching = false;
        setImageResource(R.drawable.est_pan_control_normal);
    }

    public void setDirectionWhenKeyboardEnable(int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // Requires FrameLayout layout params; for example, a height of 600 gives a bottom margin
        // of 300.
        params.bottomMargin = height / 2;
        setLayoutParams(params);
    }

    public void setMarginBottom0() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // Skips setLayoutParams when the margin is already zero, avoiding a needless layout pass.
        if (params.bottomMargin != 0) {
            params.bottomMargin = 0;
            setLayoutParams(params);
        }
    }

    public void setOnFromTouchingListener(FromTouchingListener listener) {
        this.fromTouchingListener = listener;
    }

    public interface FromTouchingListener {
        /*
         * 本view被触碰
         */
        void fromTouching();
    }
}
