/*
 * A soft-keyboard key cell that shows centred white text over the shared key background selector.
 * It carries the SoftKeyboardExtraKey it stands for, which callers read back through
 * SuperSoftKeyboardItemView.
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
 * 普通按键
 */
public class SoftKeyboardCommonItemView extends FrameLayout implements SuperSoftKeyboardItemView {
    Context mContext;
    TextView mTvContent;
    SoftKeyboardExtraKey softKeyboardExtraKey;

    public SoftKeyboardCommonItemView(Context context) {
        this(context, null);
    }

    public SoftKeyboardCommonItemView(Context context, AttributeSet attrs) {
        // -1 is passed on to FrameLayout as defStyleAttr.
        this(context, attrs, -1);
    }

    public SoftKeyboardCommonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Runs from the constructor, before any text is set, so only the background exists at first.
     */
    protected void init() {
        setBackground(ResourceUtils.getDrawable(mContext, R.drawable.selector_soft_keyboard_item));

    }

    @Override
    public SoftKeyboardExtraKey obtainSoftKeyboardExtraKey() {
        return this.softKeyboardExtraKey;
    }

    public void setSoftKeyboardExtraKey(SoftKeyboardExtraKey softKeyboardExtraKey) {
        this.softKeyboardExtraKey = softKeyboardExtraKey;
    }

    /**
     * The TextView is created and added on the first call and reused afterwards; colour and size
     * are reapplied on every call.
     */
    public void setText(String text) {
        if (mTvContent == null) {
            mTvContent = new TextView(mContext);
            FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            mTvContent.setLayoutParams(layoutParams);
            addView(mTvContent);
        }
        mTvContent.setText(text);
        mTvContent.setTextColor(ResourceUtils.getColor(mContext,R.color.white));
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimenPixelSize(mContext, R.dimen.soft_keyboard_content_size));
    }

    /**
     * Needs an earlier setText call, since mTvContent is null until then.
     */
    public String getText(){
        return mTvContent.getText().toString();
    }

}
