/*
 * Builds and shows a confirmation dialog with a message and up to two text buttons. Callers get a
 * Builder from newBuilder, chain setters, then call build or show. build copies the builder's
 * values into an Options holder, and the private constructor copies them into dialog fields. No
 * view is touched until onCreate, which inflates the layout, finds the views in initViews and then
 * applies the stored values in initData, so those values must be set before that point. A button
 * click runs that button's listener, if any, and then dismisses the dialog.
 */
package com.prirarix.commonview.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.prirarix.est.commonview.R;

import java.lang.ref.WeakReference;

/**
 * Both buttons share this instance as their click listener, and onClick tells them apart by view
 * id.
 */
public class EstConfirmDialog extends AppCompatDialog implements View.OnClickListener {

    private View container;
    private TextView messageTv;
    private TextView negativeButton;
    private TextView positiveButton;

    private String message;

    private String positiveBtnText;
    private String negativeBtnText;

    private View.OnClickListener onPositiveButtonClickListener;
    private View.OnClickListener onNegativeButtonClickListener;

    /**
     * A resolved colour int, not a resource id. The three resource ids below count as unset at
     * zero or less.
     */
    private int messageTextColor;
    private int positiveDrawableResId;
    private int negativeDrawableResId;
    private int backgroundResId;
    /**
     * Applied only when above zero, so the builder default of -1 leaves the layout's line limit in
     * place.
     */
    private int maxLine;
    /**
     * When true, the negative button is hidden even if it has text.
     */
    private boolean isSingle;

    /**
     * Collects options before the dialog exists. Setters that take resource ids resolve them at
     * once through the held context, so the context must still be reachable when they are called.
     * For any field, the last setter call wins.
     */
    public static class Builder {

        /**
         * Holds the context weakly; build and every id-based setter dereference it with get.
         */
        private WeakReference<Context> weakReference;

        private String title;
        private String message;

        private String positiveBtnText;
        private String negativeBtnText;

        private View.OnClickListener okBtnClickListener;
        private View.OnClickListener cancelBtnClickListener;

        // -1 means "not set"; the dialog then keeps the layout's colour
        private int titleTextColor = -1;
        private int messageTextColor = -1;
        /**
         * Zero, the int default, means no custom drawable, because initData applies these only
         * when they are above zero.
         */
        private int positiveDrawableResId;
        private int negativeDrawableResId;
        private int backgroundResId;
        private int maxLine = -1;
        private boolean isSingle = false;

        /**
         * Both default to true and are applied in build, after the dialog is constructed.
         */
        private boolean isCancelable = true;
        private boolean isCanceledOnTouchOutside = true;

        private Builder(Context context) {
            this.weakReference = new WeakReference<>(context);
        }

        /**
         * Each call creates a new dialog from the current values, so one builder can produce
         * several dialogs.
         */
        public EstConfirmDialog build() {

            EstConfirmDialog.Options options = new EstConfirmDialog.Options();
            options.message = message;
            options.onPositiveButtonClickListener = okBtnClickListener;
            options.positiveBtnText = positiveBtnText;
            options.onNegativeButtonClickListener = cancelBtnClickListener;
            options.negativeBtnText = negativeBtnText;
            options.weakReference = weakReference;
            options.title = title;
            options.titleTextColor = titleTextColor;
            options.messageTextColor = messageTextColor;
            options.negativeDrawableResId = negativeDrawableResId;
            options.positiveDrawableResId = positiveDrawableResId;
            options.backgroundResId = backgroundResId;
            options.maxLine = maxLine;
            options.isSingle = isSingle;
            // The dialog gets whatever context the weak reference still holds at this moment.
            EstConfirmDialog confirmDialog = new EstConfirmDialog(weakReference.get(), options);
            confirmDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            confirmDialog.setCancelable(isCancelable);
            return confirmDialog;

        }

        /**
         * Sets the background of the dialog's container view, and it is applied only when above
         * zero.
         */
        public Builder setBackgroudResId(int backgroundResId) {
            this.backgroundResId = backgroundResId;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
            this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
            return this;
        }

        public Builder setMaxLine(int maxLine) {
            this.maxLine = maxLine;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.message = weakReference.get().getString(messageId);
            return this;
        }

        public Builder setMessageColor(int messageColorId) {
            // Resolves the colour resource to a colour int right away, so the dialog stores the
            // final colour rather than the id.
            this.messageTextColor = weakReference.get().getResources().getColor(messageColorId);
            return this;
        }

        /**
         * Same result as calling setMessage(int) and then setMessageColor.
         */
        public Builder setMessage(int messageId, int messageColorId) {
            this.message = weakReference.get().getString(messageId);
            this.messageTextColor = weakReference.get().getResources().getColor(messageColorId);
            return this;
        }

        /**
         * Empty or null text hides the negative button when the dialog is created. With text but a
         * null listener, the button still shows, and a click only dismisses.
         */
        public Builder setNegativeButton(String negativeBtnText,
            View.OnClickListener cancelBtnClickListener) {
            this.negativeBtnText = negativeBtnText;
            this.cancelBtnClickListener = cancelBtnClickListener;
            return this;
        }

        public Builder setNegativeButton(int negativeBtnTextId,
            View.OnClickListener cancelBtnClickListener) {
            this.negativeBtnText = weakReference.get().getString(negativeBtnTextId);
            this.cancelBtnClickListener = cancelBtnClickListener;
            return this;
        }

        public Builder setNegativeDrawableResId(int drawableResId) {
            this.negativeDrawableResId = drawableResId;
            return this;
        }

        public Builder setPositiveButton(String positiveBtnText,
            View.OnClickListener okBtnClickListener) {
            this.positiveBtnText = positiveBtnText;
            this.okBtnClickListener = okBtnClickListener;
            return this;
        }

        public Builder setPositiveButton(int positiveBtnTextId,
            View.OnClickListener okBtnClickListener) {
            this.positiveBtnText = weakReference.get().getString(positiveBtnTextId);
            this.okBtnClickListener = okBtnClickListener;
            return this;
        }

        public Builder setPositiveDrawableResId(int drawableResId) {
            this.positiveDrawableResId = drawableResId;
            return this;
        }

        /**
         * Overrides setNegativeButton, because initData hides the negative button last, after its
         * text check.
         */
        public Builder setSingle(boolean single) {
            isSingle = single;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            this.title = weakReference.get().getString(titleId);
            return this;
        }

        public Builder setTitle(int titleId, int titleTextColorId) {
            this.title = weakReference.get().getString(titleId);
            this.titleTextColor = weakReference.get().getResources().getColor(titleTextColorId);
            return this;
        }

        /**
         * Builds a fresh dialog and shows it without returning it, so use build when the caller
         * needs the instance.
         */
        public void show() {
            build().show();
        }

    }

    private EstConfirmDialog(Context context, Options options) {
        super(context, R.style.EstBaseDialog);
        this.message = options.message;
        this.positiveBtnText = options.positiveBtnText;
        this.negativeBtnText = options.negativeBtnText;
        this.onPositiveButtonClickListener = options.onPositiveButtonClickListener;
        this.onNegativeButtonClickListener = options.onNegativeButtonClickListener;
        this.messageTextColor = options.messageTextColor;
        this.positiveDrawableResId = options.positiveDrawableResId;
        this.negativeDrawableResId = options.negativeDrawableResId;
        this.backgroundResId = options.backgroundResId;
        this.maxLine = options.maxLine;
        this.isSingle = options.isSingle;
    }

    /**
     * Runs from onCreate after setContentView, so these lookups find views from
     * est_dialog_confirm. When the dialog has no window, it is dismissed and the lookups are
     * skipped.
     */
    private void initViews() {
        if (getWindow() == null) {
            dismiss();
            return;
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setAttributes(layoutParams);
        container = findViewById(R.id.layoutConfirm);
        positiveButton = findViewById(R.id.btnPositive);
        negativeButton = findViewById(R.id.btnNegative);
        messageTv = findViewById(R.id.tvMessage);
    }

    /**
     * Pushes the stored values into the views once, during onCreate. Later calls to the public
     * text and style setters change only the fields, not views already filled.
     */
    private void initData() {
        messageTv.setText(message);

        // A button with empty or null text is hidden and gets no click listener, so onClick can
        // only be reached through a visible button.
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
        if (positiveDrawableResId > 0) {
            positiveButton.setBackgroundResource(positiveDrawableResId);
        }
        if (negativeDrawableResId > 0) {
            negativeButton.setBackgroundResource(negativeDrawableResId);
        }
        // Skips the builder default, so the colour from the layout stays unless one was resolved
        // in the builder.
        if (messageTextColor != -1) {
            messageTv.setTextColor(messageTextColor);
        }
        if (backgroundResId > 0) {
            container.setBackgroundResource(backgroundResId);
        }
        // For example, setMaxLine(3) caps the message at three lines, while 0 or the default -1
        // keeps the layout's limit.
        if (maxLine > 0) {
            messageTv.setMaxLines(maxLine);
        }
        // Runs after the negative text check so that it wins: with text "Cancel" and isSingle
        // true, the button still ends up GONE.
        if (isSingle) {
            negativeButton.setVisibility(View.GONE);
        }
    }

    public static EstConfirmDialog.Builder newBuilder(Context context) {
        return new EstConfirmDialog.Builder(context);
    }

    /**
     * Any view other than the positive button counts as negative. The listener runs before
     * dismiss, so it sees the dialog still open, and the dialog closes even when no listener is
     * set.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == positiveButton.getId()) {
            if (onPositiveButtonClickListener != null) {
                onPositiveButtonClickListener.onClick(v);
            }
        } else {
            if (onNegativeButtonClickListener != null) {
                onNegativeButtonClickListener.onClick(v);
            }
        }
        dismiss();
    }

    /**
     * Order matters: the layout must be set before initViews looks up views, and those views must
     * exist before initData fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.est_dialog_confirm);
        initViews();
        initData();
    }

    /**
     * These setters only store values, so they take effect only if called before onCreate, that
     * is, before the dialog is first shown.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageTextColor(int messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    public void setNegativeBtnText(String negativeBtnText) {
        this.negativeBtnText = negativeBtnText;
    }

    public void setNegativeDrawableResId(int negativeDrawableResId) {
        this.negativeDrawableResId = negativeDrawableResId;
    }

    /**
     * Unlike the text and style setters, listeners are read in onClick, so a change here applies
     * even after the dialog is shown.
     */
    public void setOnNegativeButtonClickListener(
        View.OnClickListener onNegativeButtonClickListener) {
        this.onNegativeButtonClickListener = onNegativeButtonClickListener;
    }

    public void setOnPositiveButtonClickListener(
        View.OnClickListener onPositiveButtonClickListener) {
        this.onPositiveButtonClickListener = onPositiveButtonClickListener;
    }

    public void setPositiveBtnText(String positiveBtnText) {
        this.positiveBtnText = positiveBtnText;
    }

    public void setPositiveDrawableResId(int positiveDrawableResId) {
        this.positiveDrawableResId = positiveDrawableResId;
    }

    /**
     * Carrier from Builder to the private constructor; the outer class reads its package-visible
     * fields directly.
     */
    private static class Options {

        WeakReference<Context> weakReference;

        String title;
        String message;
        String positiveBtnText;
        String negativeBtnText;
        View.OnClickListener onPositiveButtonClickListener;
        View.OnClickListener onNegativeButtonClickListener;
        int titleTextColor;
        int messageTextColor;
        int positiveDrawableResId;
        int negativeDrawableResId;
        int backgroundResId;
        int maxLine;
        boolean isSingle;
    }

}
