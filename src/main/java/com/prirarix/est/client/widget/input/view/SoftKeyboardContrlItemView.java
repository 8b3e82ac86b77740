/*
 * A toggleable keyboard item with a check indicator pinned to the bottom centre, plus an optional
 * centred icon and an optional centred label, all on the selector background. The icon and label
 * are each created on the first setImage or setText call. checkReverse and resetChecked keep the
 * checked flag and the indicator image in step. The item returns its SoftKeyboardExtraKey through
 * SoftKeyboardItem. FrameLayout draws children in the order they were added, so an icon or label
 * added later is drawn over the indicator.
 */
package com.prirarix.est.client.widget.input.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.prirarix.est.client.R;

import unnamed.ResourceUtils;
import unnamed.SoftKeyboardExtraKey;

public class SoftKeyboardContrlItemView extends FrameLayout implements SoftKeyboardItem {
    Context context;

    SoftKeyboardExtraKey extraKey;

    ImageView iconView;
    ImageView checkIcon;

    TextView textView;

    /**
     * Starts false, matching the unselected image that init puts on the indicator.
     */
    boolean checked;

    public SoftKeyboardContrlItemView(Context context) {
        this(context, null);
    }

    public SoftKeyboardContrlItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SoftKeyboardContrlItemView(Context context, @Nullable AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // init must run in the constructor, because checkReverse and resetChecked use checkIcon
        // without a null check.
        init();
    }

    private void init() {
        Drawable backgroundDrawable = ResourceUtils.getDrawable(context, R.drawable.est_selector_soft_keyboard_item);
        setBackground(backgroundDrawable);

        checkIcon = new ImageView(context);
        checkIcon.setImageResource(R.drawable.est_soft_keyboard_item_unselect);
        int width = ResourceUtils.getDimenPixelSize(context, R.dimen.est_soft_keyboard_select_width);
        int height = ResourceUtils.getDimenPixelSize(context, R.dimen.est_soft_keyboard_select_height);
        LayoutParams layoutParams = new LayoutParams(width, height, Gravity.BOTTOM | Gravity.CENTER);
        int margin = ResourceUtils.getDimenPixelSize(context, R.dimen.est_soft_keyboard_select_bottom_margin);
        // The bottom margin lifts the indicator off the item's bottom edge by a dimension
        // resource.
        layoutParams.bottomMargin = margin;
        checkIcon.setLayoutParams(layoutParams);
        addView(checkIcon);
    }

    public void checkReverse() {
        // The flag and the image flip together, so two calls bring the item back to its starting
        // state.
        checked = !checked;
        checkIcon.setImageResource(
                checked ? R.drawable.est_soft_keyboard_item_selected : R.drawable.est_soft_keyboard_item_unselect);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public SoftKeyboardExtraKey obtainSoftKeyboardExtraKey() {
        return extraKey;
    }

    public void resetChecked() {
        // Unlike checkReverse, this gives the same unchecked result however often it is called.
        checked = false;
        checkIcon.setImageResource(R.drawable.est_soft_keyboard_item_unselect);
    }

    public void setImage(@DrawableRes int resId) {
        // The icon is sized from the extra-item icon dimensions on the first call; later calls
        // only swap the image.
        if (null == iconView) {
            iconView = new ImageView(context);
            int width = ResourceUtils.getDimenPixelSize(context, R.dimen.est_soft_keyboard_extra_item_icon_width);
            int height = ResourceUtils.getDimenPixelSize(context, R.dimen.est_soft_keyboard_extra_item_icon_height);
            LayoutParams layoutParams = new LayoutParams(width, height, Gravity.CENTER);
            iconView.setLayoutParams(layoutParams);
            addView(iconView);
        }

        iconView.setImageResource(resId);
    }

    public void setSoftKeyboardExtraKey(SoftKeyboardExtraKey extraKey) {
        this.extraKey = extraKey;
    }

    public void setText(String text) {
        // Colour, size and gravity are set only when the label is created; later calls change the
        // text alone.
        if (null == textView) {
            textView = new TextView(context);
            textView.setTextColor(ResourceUtils.getColor(context, R.color.est_white));
            // The dimension is read as a pixel size and applied in pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResourceUtils.getDimenPixelSize(context, R.dimen.est_soft_keyboard_content_size));
            textView.setGravity(Gravity.CENTER);
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
            textView.setLayoutParams(layoutParams);
            addView(textView);
        }

        textView.setText(text);
    }
}
