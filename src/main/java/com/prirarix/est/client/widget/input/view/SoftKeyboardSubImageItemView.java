/*
 * A keyboard item that shows one centred image on the selector background. The image is sized from
 * the item icon dimensions. The item carries the SoftKeyboardExtraKey it stands for and returns it
 * through SoftKeyboardItem. The ImageView is created on the first setImage call and reused
 * afterwards.
 */
package com.prirarix.est.client.widget.input.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.prirarix.est.client.R;

import unnamed.ResourceUtils;
import unnamed.SoftKeyboardExtraKey;

public class SoftKeyboardSubImageItemView extends FrameLayout implements SoftKeyboardItem {
    Context context;

    SoftKeyboardExtraKey extraKey;

    ImageView imageView;

    public SoftKeyboardSubImageItemView(Context context) {
        this(context, null);
    }

    public SoftKeyboardSubImageItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SoftKeyboardSubImageItemView(Context context, @Nullable AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // The background is loaded through Resources.getDrawable without a theme, while the common
        // and control items go through ResourceUtils.
        setBackground(getResources().getDrawable(R.drawable.est_selector_soft_keyboard_item));
    }

    @Override
    public SoftKeyboardExtraKey obtainSoftKeyboardExtraKey() {
        // This stays null until setSoftKeyboardExtraKey is called.
        return extraKey;
    }

    public void setImage(@DrawableRes int resId) {
        // The view is built and added on the first call; later calls only change the image
        // resource.
        if (null == imageView) {
            imageView = new ImageView(context);
            // These are the item icon dimensions, separate from the extra-item icon dimensions
            // used by the control item.
            int width = ResourceUtils.getDimenPixelSize(context, R.dimen.est_soft_keyboard_item_icon_width);
            int height = ResourceUtils.getDimenPixelSize(context, R.dimen.est_soft_keyboard_item_icon_height);
            LayoutParams layoutParams = new LayoutParams(width, height, Gravity.CENTER);
            imageView.setLayoutParams(layoutParams);
            addView(imageView);
        }

        imageView.setImageResource(resId);
    }

    public void setSoftKeyboardExtraKey(SoftKeyboardExtraKey extraKey) {
        this.extraKey = extraKey;
    }


}
