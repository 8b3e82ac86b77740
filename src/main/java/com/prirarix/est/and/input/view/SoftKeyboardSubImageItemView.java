/*
 * A combination-key cell showing a single centred icon over the shared background selector. It
 * holds its SoftKeyboardExtraKey so callers can read it back through SuperSoftKeyboardItemView.
 */
package com.prirarix.est.and.input.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prirarix.est.and.R;
import com.prirarix.est.and.input.SoftKeyboardExtraKey;
import com.prirarix.est.and.util.ResourceUtils;

/**
 * 组合键——里面是图标
 */
public class SoftKeyboardSubImageItemView extends FrameLayout implements SuperSoftKeyboardItemView {
    Context mContext;
    ImageView mIvContent;
    SoftKeyboardExtraKey softKeyboardExtraKey;

    public SoftKeyboardSubImageItemView(Context context) {
        this(context, null);
    }

    public SoftKeyboardSubImageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SoftKeyboardSubImageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // The background is loaded through Resources.getDrawable directly, not through
        // ResourceUtils as the other cells do.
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
     * The ImageView is created and added once, sized from the item icon dimens. Later calls only
     * swap the drawable, so the size set on the first call is kept.
     */
    public void setImage(@DrawableRes int resId) {
        if (mIvContent == null) {
            mIvContent = new ImageView(mContext);
            int imageWidth =
                    ResourceUtils.getDimenPixelSize(mContext, R.dimen.soft_keyboard_item_icon_width);
            int imageHeight =
                    ResourceUtils.getDimenPixelSize(mContext, R.dimen.soft_keyboard_item_icon_height);
            FrameLayout.LayoutParams layoutParams =
                    new LayoutParams(imageWidth, imageHeight, Gravity.CENTER);
            mIvContent.setLayoutParams(layoutParams);
            addView(mIvContent);
        }

        mIvContent.setImageResource(resId);
    }
}
