/*
 * An image view that reports each finger-down to an optional listener and sets a touching flag.
 * The flag stays set until reset clears it and restores the pan_control_normal image.
 */
package com.prirarix.est.and.base;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.prirarix.est.and.R;

public class DirectionImageView extends AppCompatImageView {

    private boolean isTouching;
    private OnFromTouchingListener onFromTouchingListener;

    public DirectionImageView(Context context) {
        super(context);
    }

    public DirectionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.isTouching = true;
            if (onFromTouchingListener != null) {
                onFromTouchingListener.fromTouching();
            }
        }
        // Because the event is not consumed, later MOVE and UP events of the gesture are not
        // delivered here. Only ACTION_DOWN is seen, so lifting the finger never clears isTouching;
        // only reset does.
        return false;
    }

    public boolean isTouching() {
        return isTouching;
    }

    public void reset() {
        isTouching = false;
        setImageResource(R.drawable.pan_control_normal);
    }

    public void setOnFromTouchingListener(OnFromTouchingListener listener) {
        onFromTouchingListener = listener;
    }

    public interface OnFromTouchingListener {
        void fromTouching();
    }
}
