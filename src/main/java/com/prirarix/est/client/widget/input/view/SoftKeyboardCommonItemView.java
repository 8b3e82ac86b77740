/*
 * A keyboard item view that shows one centred white text label on the shared item selector
 * background. It carries the SoftKeyboardExtraKey it stands for and returns it through
 * SoftKeyboardItem. The TextView is created on the first setText call, so getText before any
 * setText throws a NullPointerException.
 */
package com.prirarix.est.client.widget.input.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirarix.est.client.R;

import unnamed.ResourceUtils;
import unnamed.SoftKeyboardExtraKey;

public class SoftKeyboardCommonItemView extends FrameLayout implements SoftKeyboardItem {
    Context context;

    SoftKeyboardExtraKey extraKey;

    TextView textView;

    public SoftKeyboardCommonItemView(Context context) {
        this(context, null);
    }

    public SoftKeyboardCommonItemView(Context context, @Nullable AttributeSet attrs) {
        // Both shorter constructors funnel into the three-argument one, so the background is
        // applied on every path.
        this(context, attrs, -1);
    }

    public SoftKeyboardCommonItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // applyBackground is protected and runs inside the constructor, so a subclass override
        // runs before that subclass's own field initializers.
        applyBackground();
    }

    protected void applyBackground() {
        Drawable backgroundDrawable = ResourceUtils.getDrawable(context, R.drawable.est_selector_soft_keyboard_item);
        setBackground(backgroundDrawable);
    }

    public String getText() {
        // Until setText has created the label, textView is null and this throws.
        return textView.getText().toString();
    }

    @Override
    public SoftKeyboardExtraKey obtainSoftKeyboardExtraKey() {
        return extraKey;
    }

    public void setSoftKeyboardExtraKey(SoftKeyboardExtraKey extraKey) {
        this.extraKey = extraKey;
    }

    public void setText(String text) {
        // The label is built and added only once; later calls reuse it.
        if (null == textView) {
            textView = new TextView(context);
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            textView.setLayoutParams(layoutParams);
            addView(textView);
        }

        textView.setText(text);
        // Colour and size are reapplied on every call, not only when the label is first created.
        textView.setTextColor(ResourceUtils.getColor(context, R.color.est_white));
        // The dimension is already resolved to pixels, so it is passed with the pixel unit.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceUtils.getDimenPixelSize(context, R.dimen.est_soft_keyboard_content_size));
    }
}
