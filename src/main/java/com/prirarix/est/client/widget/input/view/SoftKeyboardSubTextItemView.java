/*
 * A keyboard item that shows one centred white label on the selector background. It carries its
 * SoftKeyboardExtraKey and returns it through SoftKeyboardItem. The TextView is created on the
 * first setText call, and its colour, size and gravity are fixed at that point; later calls only
 * replace the text.
 */
package com.prirarix.est.client.widget.input.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirarix.est.client.R;

import unnamed.ResourceUtils;
import unnamed.SoftKeyboardExtraKey;

public class SoftKeyboardSubTextItemView extends FrameLayout implements SoftKeyboardItem {
    Context context;

    SoftKeyboardExtraKey extraKey;

    TextView textView;

    public SoftKeyboardSubTextItemView(Context context) {
        this(context, null);
    }

    public SoftKeyboardSubTextItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SoftKeyboardSubTextItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        setBackground(getResources().getDrawable(R.drawable.est_selector_soft_keyboard_item));
    }

    @Override
    public SoftKeyboardExtraKey obtainSoftKeyboardExtraKey() {
        // This stays null until setSoftKeyboardExtraKey is called.
        return extraKey;
    }

    public void setSoftKeyboardExtraKey(SoftKeyboardExtraKey extraKey) {
        this.extraKey = extraKey;
    }

    public void setText(String text) {
        if (null == textView) {
            textView = new TextView(context);
            textView.setTextColor(ResourceUtils.getColor(context, R.color.est_white));
            // The dimension is already resolved to pixels, so it is applied with the pixel unit.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResourceUtils.getDimenPixelSize(context, R.dimen.est_soft_keyboard_content_size));
            textView.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
            textView.setLayoutParams(layoutParams);
            addView(textView);
        }

        textView.setText(text);
    }
}
