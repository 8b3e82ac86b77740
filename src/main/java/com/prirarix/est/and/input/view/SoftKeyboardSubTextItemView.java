/*
 * A combination-key cell showing centred white text over the shared background selector. It holds
 * its SoftKeyboardExtraKey so callers can read it back through SuperSoftKeyboardItemView.
 */
package com.prirarix.est.and.input.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirarix.est.and.R;
import com.prirarix.est.and.input.SoftKeyboardExtraKey;
import com.prirarix.est.and.util.ResourceUtils;

/**
 * 组合键——里面是文字
 */
public class SoftKeyboardSubTextItemView extends FrameLayout implements SuperSoftKeyboardItemView {
    Context mContext;
    TextView mTvContent;
    SoftKeyboardExtraKey softKeyboardExtraKey;

    public SoftKeyboardSubTextItemView(Context context) {
        this(context, null);
    }

    public SoftKeyboardSubTextItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SoftKeyboardSubTextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // The background is loaded through Resources.getDrawable directly, like
        // SoftKeyboardSubImageItemView.
        setBackground(getResources().getDrawable(R.drawable.selector_soft_keyboard_item));
    }

    @Override
    public SoftKeyboardExtraKey obtainSoftKeyboardExtraKey() {
        return softKeyboardExtraKey;
    }

    public void setSoftKeyboardExtraKey(SoftKeyboardExtraKey softKeyboardExtraKey) {
        this.softKeyboardExtraKey = softKeyboardExtraKey;
    }

    /**
     * Style and layout are applied only when the TextView is first created. Later calls change
     * just the text, which stays vertically centred because of the MATCH_PARENT height and centre
     * gravity.
     */
    public void setText(String text) {
        if (mTvContent == null) {
            mTvContent = new TextView(mContext);
            mTvContent.setTextColor(
                    ResourceUtils.getColor(mContext,R.color.white));
            mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResourceUtils.getDimenPixelSize(mContext, R.dimen.soft_keyboard_content_size));
            mTvContent.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams layoutParams =
                    new LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
            mTvContent.setLayoutParams(layoutParams);
            addView(mTvContent);
        }
        mTvContent.setText(text);
    }
}
