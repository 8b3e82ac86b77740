/*
 * Provides a modal confirmation dialog with a message and up to two buttons, configured through a
 * Builder. Builder setters collect text, listeners, colors and backgrounds, resolving resource ids
 * at call time through a weakly held context. build copies these values into an Options object,
 * and the private constructor copies them into fields. When the dialog is first created, it
 * inflates its layout, looks up the views, and initData applies the stored values. A button click
 * runs that button's listener, if one is set, and then dismisses the dialog.
 */
package com.prirarix.est.and.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.prirarix.est.and.R;

import java.lang.ref.WeakReference;

public class ConfirmDialog extends AppCompatDialog implements View.OnClickListener {
    private String message;
    private String positiveBtnText;
    private String negativeBtnText;
    /**
     * 内容字体颜色
     */
    private int messageTextColor;
    /**
     * 确定按钮背景
     */
    private int positiveDrawableResId;
    /**
     * 取消按钮背景
     */
    private int negativeDrawableResId;
    /**
     * 背景
     */
    private int backgroundResId;
    /**
     * 取消按钮
     */
    private Button negativeButton;
    /**
     * 确认按钮
     */
    private Button positiveButton;
    /**
     * 内容
     */
    private TextView message_tv;
    /**
     * Either listener may be null; a click on that button then only dismisses the dialog.
     */
    private OnPositiveButtonClickListener onPositiveButtonClickListener;
    private OnNegativeButtonClickListener onNegativeButtonClickListener;
    /**
     * The root view of the layout, which receives backgroundResId when one is set.
     */
    private View container;

    /**
     * The constructor is private, so instances come only from Builder.build; the style argument
     * sets the base dialog theme.
     */
    private ConfirmDialog(Context context, Options options) {
        super(context, R.style.BaseDialog);
        message = options.message;
        positiveBtnText = options.positiveBtnText;
        negativeBtnText = options.negativeBtnText;
        onPositiveButtonClickListener = options.onPositiveButtonClickListener;
        onNegativeButtonClickListener = options.onNegativeButtonClickListener;
        messageTextColor = options.messageTextColor;
        positiveDrawableResId = options.positiveDrawableResId;
        negativeDrawableResId = options.negativeDrawableResId;
        backgroundResId = options.backgroundResId;
    }

    /**
     * The order matters: the layout must be set before initViews can find its views, and initViews
     * must run before initData, which reads the fields it fills. onCreate runs once, when the
     * dialog is first created, so values set later through the setters do not reach the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_confirm_dialog);
        initViews();
        initData();
    }

    /**
     * 构造Builder
     *
     * @param context 上下文
     * @return 返回Builder
     */
    public static Builder newBuilder(Context context) {
        // Entry point for building a dialog; the Builder keeps only a weak reference to the
        // context.
        return new Builder(context);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        Window window = getWindow();
        if (window == null) {
            dismiss();
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        getWindow().setAttributes(lp);
        container = findViewById(R.id.container);
        positiveButton = (Button) findViewById(R.id.positive_btn);
        negativeButton = (Button) findViewById(R.id.negative_btn);
        message_tv = (TextView) findViewById(R.id.tv_message);
    }

    /**
     * 初始化设置数据
     */
    private void initData() {
        // The message is set even when it is null or empty, in which case the text view is left
        // blank.
        message_tv.setText(message);
        // TextUtils.isEmpty treats null and "" alike. A button with no text is hidden and can
        // never be clicked, even if a listener was given.
        if (!TextUtils.isEmpty(positiveBtnText)) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveBtnText);
            positiveButton.setOnClickListener(this);
        } else {
            positiveButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(negativeBtnText)) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeBtnText);
            negativeButton.setOnClickListener(this);
        } else {
            negativeButton.setVisibility(View.GONE);
        }
        // Resource ids are positive, so 0, the Builder default, keeps the layout's own background.
        if (positiveDrawableResId > 0) {
            positiveButton.setBackgroundResource(positiveDrawableResId);
        }
        if (negativeDrawableResId > 0) {
            negativeButton.setBackgroundResource(negativeDrawableResId);
        }
        // -1 marks an unset color, which is the Builder default. Because -1 is also the value of
        // opaque white (0xFFFFFFFF), a resolved white also keeps the layout's color.
        if (messageTextColor != -1) {
            message_tv.setTextColor(messageTextColor);
        }
        if (backgroundResId > 0) {
            container.setBackgroundResource(backgroundResId);
        }
    }

    /**
     * Only the two buttons get this listener, so any view other than the positive button is the
     * negative one.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == positiveButton.getId()) {
            if (onPositiveButtonClickListener != null) {
                onPositiveButtonClickListener.onClick(view);
            }
        } else {
            if (onNegativeButtonClickListener != null) {
                onNegativeButtonClickListener.onClick(view);
            }
        }
        // Dismiss runs after the listener, so the listener still sees the dialog showing; every
        // click closes the dialog.
        dismiss();
    }

    /**
     * Like the other setters, this only writes a field, so the change shows only if made before
     * the dialog's first onCreate.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveBtnText(String positiveBtnText) {
        this.positiveBtnText = positiveBtnText;
    }

    public void setNegativeBtnText(String negativeBtnText) {
        this.negativeBtnText = negativeBtnText;
    }

    /**
     * 确定按钮点击监听
     */
    public interface OnPositiveButtonClickListener {
        void onClick(View view);
    }

    /**
     * 取消按钮点击监听
     */
    public interface OnNegativeButtonClickListener {
        void onClick(View view);
    }

    /**
     * Replaces any listener from the Builder. onClick reads this field at click time, so the
     * change works even after the dialog is shown.
     */
    public void setOnPositiveButtonClickListener(OnPositiveButtonClickListener onPositiveButtonClickListener) {
        this.onPositiveButtonClickListener = onPositiveButtonClickListener;
    }

    public void setOnNegativeButtonClickListener(OnNegativeButtonClickListener onNegativeButtonClickListener) {
        this.onNegativeButtonClickListener = onNegativeButtonClickListener;
    }

    /**
     * Takes a color value, not a resource id; -1 leaves the layout's color unchanged.
     */
    public void setMessageTextColor(int messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    /**
     * This field is read only in initData, so the background changes only if set before the first
     * onCreate; a value of 0 or less leaves the default.
     */
    public void setPositiveDrawableResId(int positiveDrawableResId) {
        this.positiveDrawableResId = positiveDrawableResId;
    }

    public void setNegativeDrawableResId(int negativeDrawableResId) {
        this.negativeDrawableResId = negativeDrawableResId;
    }

    /**
     * 实际存储设置值选项
     */
    private static class Options {
        /**
         * Carries the Builder's weak context; build reads it once to construct the dialog.
         */
        WeakReference<Context> weakReference;
        /**
         * 标题
         */
        String title;
        /**
         * 内容
         */
        String message;
        /**
         * 确认文字
         */
        String positiveBtnText;
        /**
         * 取消文字
         */
        String negativeBtnText;
        /**
         * 确认按钮监听
         */
        OnPositiveButtonClickListener onPositiveButtonClickListener;
        /**
         * 取消按钮监听
         */
        OnNegativeButtonClickListener onNegativeButtonClickListener;
        /**
         * 标题字体颜色
         */
        int titleTextColor;
        /**
         * 内容字体颜色
         */
        int messageTextColor;
        /**
         * 确定按钮背景
         */
        int positiveDrawableResId;
        /**
         * 取消按钮背景
         */
        int negativeDrawableResId;
        /**
         * 背景
         */
        int backgroundResId;
    }

    /**
     * 公开构造者，设置存储至Options中
     */
    public static class Builder {
        private String message;
        private String positiveBtnText;
        private String negativeBtnText;
        private OnPositiveButtonClickListener okBtnClickListener;
        private OnNegativeButtonClickListener cancelBtnClickListener;
        /**
         * Held weakly so that a Builder kept around does not keep the context alive. Every get()
         * in the Builder requires the context to still be reachable.
         */
        private WeakReference<Context> weakReference;
        /**
         * 是否返回键无效，false为返回键无效
         */
        private boolean isCancelable = true;
        /**
         * 触碰外部是否消失
         */
        private boolean isCanceledOnTouchOutside = true;
        /**
         * 标题
         */
        private String title;
        /**
         * 标题字体颜色
         */
        private int titleTextColor = -1;
        /**
         * 内容字体颜色
         */
        private int messageTextColor = -1;
        /**
         * 确定按钮背景
         */
        private int positiveDrawableResId;
        /**
         * 取消按钮背景
         */
        private int negativeDrawableResId;
        /**
         * 背景
         */
        private int backgroundResId;

        /**
         * The constructor is private, so Builders come only from ConfirmDialog.newBuilder.
         */
        private Builder(Context context) {
            this.weakReference = new WeakReference<>(context);
        }

        /**
         * 设置内容
         *
         * @param message 内容
         * @return this
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置内容
         *
         * @param resId 内容id
         * @return this
         */
        public Builder setMessage(int resId) {
            // The string is resolved immediately, and the Builder keeps only the resulting text.
            this.message = weakReference.get().getString(resId);
            return this;
        }

        /**
         * 设置是否返回键无效
         *
         * @param cancelable 是否返回键无效，false为返回键无效
         * @return this
         */
        public Builder setCancelable(boolean cancelable) {
            // Defaults to true; false makes the back key unable to close the dialog.
            isCancelable = cancelable;
            return this;
        }

        /**
         * 设置确定按钮
         *
         * @param btnText       btn
         * @param clickListener 监听器
         * @return this
         */
        public Builder setPositiveButton(String btnText, OnPositiveButtonClickListener clickListener) {
            // Text and listener are kept together, and the listener can fire only if this text is
            // non-empty when the dialog is created.
            this.positiveBtnText = btnText;
            this.okBtnClickListener = clickListener;
            return this;
        }

        /**
         * 设置确定按钮
         *
         * @param resId         文本id
         * @param clickListener 监听器
         * @return this
         */
        public Builder setPositiveButton(int resId, OnPositiveButtonClickListener clickListener) {
            // A later call to either setPositiveButton replaces both the text and the listener.
            this.positiveBtnText = weakReference.get().getString(resId);
            this.okBtnClickListener = clickListener;
            return this;
        }

        /**
         * 设置取消按钮
         *
         * @param btnText       btn
         * @param clickListener 监听器
         * @return this
         */
        public Builder setNegativeButton(String btnText, OnNegativeButtonClickListener clickListener) {
            this.negativeBtnText = btnText;
            this.cancelBtnClickListener = clickListener;
            return this;
        }

        /**
         * 设置取消按钮
         *
         * @param resId         文本id
         * @param clickListener 监听器
         * @return this
         */
        public Builder setNegativeButton(int resId, OnNegativeButtonClickListener clickListener) {
            this.negativeBtnText = weakReference.get().getString(resId);
            this.cancelBtnClickListener = clickListener;
            return this;
        }

        /**
         * 设置确定按钮背景
         *
         * @param resId btn
         * @return this
         */
        public Builder setPositiveDrawableResId(int resId) {
            this.positiveDrawableResId = resId;
            return this;
        }

        /**
         * 设置取消按钮背景
         *
         * @param resId btn
         * @return this
         */
        public Builder setNegativeDrawableResId(int resId) {
            this.negativeDrawableResId = resId;
            return this;
        }

        /**
         * 设置标题
         *
         * @param title 内容
         * @return this
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置标题
         *
         * @param resId 内容id
         * @return this
         */
        public Builder setTitle(int resId) {
            this.title = weakReference.get().getString(resId);
            return this;
        }

        /**
         * 设置标题和标题色值
         *
         * @param resId 标题id
         * @param color 颜色id
         * @return this
         */
        public Builder setTitle(int resId, int color) {
            this.title = weakReference.get().getString(resId);
            this.titleTextColor = weakReference.get().getResources().getColor(color);
            return this;
        }


        /**
         * 设置内容和内容色值
         *
         * @param resId 内容id
         * @param color 颜色id
         * @return this
         */
        public Builder setMessage(int resId, int color) {
            this.message = weakReference.get().getString(resId);
            // color is a color resource id, resolved to a color value here. This differs from
            // ConfirmDialog.setMessageTextColor, which takes the value itself.
            this.messageTextColor = weakReference.get().getResources().getColor(color);
            return this;
        }

        /**
         * 设置内容的色值
         *
         * @param color color
         * @return this
         */
        public Builder setMessageColor(int color) {
            // Takes a color resource id and stores the resolved value, replacing any color set by
            // setMessage(int, int).
            this.messageTextColor = weakReference.get().getResources().getColor(color);
            return this;
        }

        /**
         * 设置点击外部是否消失
         *
         * @param canceledOnTouchOutside 点击外部是否消失
         * @return this
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            // Defaults to true; build applies it before setCancelable.
            isCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 设置背景
         *
         * @param resId 背景id
         * @return Builder
         */
        public Builder setBackgroudResId(int resId) {
            // 0, the default, leaves the container's layout background unchanged.
            this.backgroundResId = resId;
            return this;
        }

        /**
         * build
         *
         * @return ConfirmDialog
         */
        public ConfirmDialog build() {
            // Copies every Builder value into a fresh Options object, so later changes to the
            // Builder do not affect a dialog that is already built.
            Options options = new Options();
            options.message = this.message;
            options.onPositiveButtonClickListener = this.okBtnClickListener;
            options.positiveBtnText = this.positiveBtnText;
            options.onNegativeButtonClickListener = this.cancelBtnClickListener;
            options.negativeBtnText = this.negativeBtnText;
            options.weakReference = this.weakReference;
            options.title = this.title;
            options.titleTextColor = this.titleTextColor;
            options.messageTextColor = this.messageTextColor;
            options.negativeDrawableResId = this.negativeDrawableResId;
            options.positiveDrawableResId = this.positiveDrawableResId;
            options.backgroundResId = this.backgroundResId;
            // The context is taken from the weak reference once here and handed to the dialog,
            // which then holds it strongly.
            ConfirmDialog dialog = new ConfirmDialog(options.weakReference.get(), options);
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);

            // setCancelable comes last because enabling cancel on touch outside also makes the
            // dialog cancelable; the reverse order would undo a false from setCancelable.
            dialog.setCancelable(isCancelable);
            return dialog;
        }

        /**
         * show
         */
        public void show() {
            // Each call builds a new dialog, so calling show twice puts up two dialogs.
            ConfirmDialog dialog = this.build();
            dialog.show();
        }
    }
}
