/*
 * Provides a numeric stepper: an edit field with increase and decrease icons that keeps an integer
 * within min and max. Clicks and focus changes all route through setContentValue. That method
 * clamps the value, shows a toast when it clamps, redraws the text and, if a linked view is set,
 * makes the current value that view's maximum. min and max start at 0 and step at 1, so the bounds
 * need setting before use.
 */
package com.prirarix.commonview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prirarix.est.commonview.R;
import com.prirarix.est.commonview.databinding.EstWidgetNumberBinding;

import unnamed.ResourceUtils;

public class EstNumberView extends LinearLayout {
    private final String TAG = EstNumberView.class.getSimpleName();

    EstWidgetNumberBinding binding;

    private int min;//最小值
    private int max;//最大值
    private int step = 1;//每次调整基数
    private int contentValue;//当前值
    private EstNumberView constraintEst;//最大值限制对象

    /**
     * constructor
     *
     * @param context 上下文
     */
    public EstNumberView(Context context) {
        this(context, null);
    }


    public EstNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EstNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Re-clamps the current value after the bounds were changed from outside, as setContentValue
     * does on a linked view. It redraws the text even when nothing changed.
     */
    private void checkCurrentValueValid() {
        if (contentValue > max) {
            contentValue = max;
        }
        if (contentValue < min) {
            contentValue = min;
        }
        updateValueText();
    }

    private boolean checkValueValid(int value) {
        return value >= min && value <= max;
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // Attached directly to this LinearLayout, so the layout's views become its children.
        binding = EstWidgetNumberBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding.increaseIcon.setOnClickListener(view -> setContentValue(contentValue + step));
        binding.decreaseIcon.setOnClickListener(view -> setContentValue(contentValue - step));
        // On any focus change the typed text is applied. An empty field maps to min - 1, which
        // setContentValue clamps back to min with the minimum toast, and non-numeric text makes
        // parseInt throw NumberFormatException.
        binding.editContent.setOnFocusChangeListener((view, isFocus) -> {
            String valueStr = binding.editContent.getText().toString().trim();
            setContentValue("".equals(valueStr) ? min - 1 : Integer.parseInt(valueStr));
        });
    }

    /**
     * 设置同时限制的最大选择值对象
     *
     * @param constraintObject EstNumberView对象
     */
    public void setConstraintObject(Object constraintObject) {
        // The argument is cast, so anything other than an EstNumberView throws ClassCastException;
        // null clears the link.
        this.constraintEst = (EstNumberView) constraintObject;
    }

    /**
     * 设置当前值大小
     *
     * @param value 用于显示的数值
     */
    public void setContentValue(int value) {
        // An unchanged value returns early, with no toast, text update or linked-view change.
        if (contentValue != value) {
            contentValue = value;
            // Max is checked first and min second, against the raw value. With min 1 and max 10,
            // 15 becomes 10 with the max tip, and -3 becomes 1 with the min tip.
            if (contentValue > max) {
                contentValue = max;
                String prefixMessage = ResourceUtils.getString(getContext(), R.string.est_widget_num_max_tip);
                EstToast.newBuilder(getContext()).setText(prefixMessage + max).build().show();
            }

            if (value < min) {
                contentValue = min;
                String prefixMessage = ResourceUtils.getString(getContext(), R.string.est_widget_num_min_tip);
                EstToast.newBuilder(getContext()).setText(prefixMessage + min).build().show();
            }
            if (constraintEst != null) {
                // The linked view's max becomes this view's clamped value: with max 10, a call
                // with 15 leaves this view at 10 and sets the linked max to 10.
                constraintEst.setMaxValue(contentValue);
                constraintEst.checkCurrentValueValid();
            }
            updateValueText();
        }
    }

    public void setEditValueFocusChangeListener(View.OnFocusChangeListener watcher) {
        // Replaces the listener set in initView, so typed text is no longer applied on focus loss
        // unless the new listener does so.
        binding.editContent.setOnFocusChangeListener(watcher);
    }

    /**
     * 设置最大值
     *
     * @param maxValue 目前设置的最大值
     */
    public void setMaxValue(int maxValue) {
        // Only stores the bound; the current value is not re-clamped until the next
        // setContentValue or checkCurrentValueValid.
        this.max = maxValue;
    }

    /**
     * 设置最小值
     *
     * @param minValue 设置的最小值
     */
    public void setMinValue(int minValue) {
        this.min = minValue;
    }

    /**
     * 设置步进值
     *
     * @param stepValue 目前设置的步进值
     */
    public void setStep(int stepValue) {
        this.step = stepValue;
    }

    /**
     * 设置值变化回调接口
     *
     * @param watcher 变化回调接口
     */
    public void setValueChangeListener(final OnValueChangeListener watcher) {
        // Each call adds another watcher and earlier ones stay registered. The callback fires only
        // for non-empty, in-range text, including when updateValueText rewrites the field.
        binding.editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !s.toString().equals("")) {
                    int value = Integer.parseInt(s.toString().trim());
                    if (checkValueValid(value)) {
                        watcher.onValueChange(value);
                    } else {
                        Log.d(TAG, "error value");
                    }
                }
            }
        });
    }

    /**
     * 更新当前值显示
     */
    private void updateValueText() {
        String temp = contentValue + "";
        int curLength = temp.length();
        binding.editContent.setText(temp);
        binding.editContent.setHint(temp);
        binding.editContent.setHintTextColor(ResourceUtils.getColor(getContext(), R.color.est_black));
        // Moves the cursor to the end of the new text, for example position 3 after 120.
        binding.editContent.setSelection(curLength);
    }

    public interface OnValueChangeListener {
        void onValueChange(int value);
    }
}
