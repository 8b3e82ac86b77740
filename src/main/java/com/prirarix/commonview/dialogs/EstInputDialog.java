/*
 * Shows a dialog with a title, a text field prefilled with the message, and confirm and cancel
 * buttons. A Builder from newBuilder collects values, and build passes them through Options into
 * the private constructor. onCreate then inflates est_dialog_input_text, finds the views in
 * initViews and fills them in initData. Confirm passes the trimmed field text to an
 * OnPositiveButtonClickListener, and cancel passes the clicked view to an
 * OnNegativeButtonClickListener. Both then dismiss the dialog.
 */
package com.prirarix.commonview.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.prirarix.est.commonview.R;

import java.lang.ref.WeakReference;

/**
 * Both buttons share this instance as their click listener. The positive listener type takes a
 * String so the entered text can be handed back.
 */
public class EstInputDialog extends AppCompatDialog implements View.OnClickListener {

    private View container;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView tv_head;
    private TextView message_tv;
    private EditText editText;
    private String title;

    private String message;
    private String positiveBtnText;
    private String negativeBtnText;

    private OnPositiveButtonClickListener onPositiveButtonClickListener;
    private OnNegativeButtonClickListener onNegativeButtonClickListener;

    private int messageTextColor;
    private int positiveDrawableResId;
    private int negativeDrawableResId;
    private int backgroundResId;

    /**
     * Uses the default dialog theme rather than R.style.EstBaseDialog and sets no options, so with
     * null button texts initData hides both buttons.
     */
    public EstInputDialog(Context context) {
        super(context);

    }

    /**
     * Follows the same pattern as the confirm dialog's builder but has no max-line or
     * single-button options. Setters that take ids resolve strings and colours through the held
     * context immediately.
     */
    public static class Builder {

        private WeakReference<Context> weakReference;

        private String title;
        private String message;

        private String positiveBtnText;
        private String negativeBtnText;

        private OnPositiveButtonClickListener okBtnClickListener;
        private OnNegativeButtonClickListener cancelBtnClickListener;

        /**
         * -1 marks a colour as not set.
         */
        private int titleTextColor = -1;
        private int messageTextColor = -1;
        private int positiveDrawableResId;
        private int negativeDrawableResId;
        private int backgroundResId;

        private boolean isCancelable = true;
        private boolean isCanceledOnTouchOutside = true;

        private Builder(Context context) {
            this.weakReference = new WeakReference<>(context);
        }

        /**
         * Creates a new dialog from the current values on each call, and applies the two cancel
         * flags after construction.
         */
        public EstInputDialog build() {

            EstInputDialog.Options options =
                new EstInputDialog.Options();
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
            // The dialog gets whatever context the weak reference still holds at this moment.
            EstInputDialog confirmDialog = new EstInputDialog(weakReference.get(), options);
            confirmDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            confirmDialog.setCancelable(isCancelable);
            return confirmDialog;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * The message becomes the starting content of the edit field, not a separate label.
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.message = weakReference.get().getString(messageId);
            return this;
        }

        public Builder setMessageColor(int messageColorId) {
            this.messageTextColor = weakReference.get().getResources().getColor(messageColorId);
            return this;
        }

        public Builder setMessage(int messageId, int messageColorId) {
            this.message = weakReference.get().getString(messageId);
            this.messageTextColor = weakReference.get().getResources().getColor(messageColorId);
            return this;
        }

        /**
         * Empty or null text hides this button. Its listener receives the clicked view.
         */
        public Builder setNegativeButton(String negativeBtnText,
            OnNegativeButtonClickListener cancelBtnClickListener) {
            this.negativeBtnText = negativeBtnText;
            this.cancelBtnClickListener = cancelBtnClickListener;
            return this;
        }

        public Builder setNegativeButton(int negativeBtnTextId,
            OnNegativeButtonClickListener cancelBtnClickListener) {
            this.negativeBtnText = weakReference.get().getString(negativeBtnTextId);
            this.cancelBtnClickListener = cancelBtnClickListener;
            return this;
        }

        public Builder setNegativeDrawableResId(int drawableResId) {
            this.negativeDrawableResId = drawableResId;
            return this;
        }

        /**
         * Empty or null text hides this button. Its listener receives the trimmed input when the
         * button is clicked.
         */
        public Builder setPositiveButton(String positiveBtnText,
            OnPositiveButtonClickListener okBtnClickListener) {
            this.positiveBtnText = positiveBtnText;
            this.okBtnClickListener = okBtnClickListener;
            return this;
        }

        public Builder setPositiveButton(int positiveBtnTextId,
            OnPositiveButtonClickListener okBtnClickListener) {
            this.positiveBtnText = weakReference.get().getString(positiveBtnTextId);
            this.okBtnClickListener = okBtnClickListener;
            return this;
        }

        public Builder setPositiveDrawableResId(int drawableResId) {
            this.positiveDrawableResId = drawableResId;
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
         * Builds a fresh dialog and shows it without returning it, so use build to keep the
         * instance.
         */
        public void show() {
            build().show();
        }

    }

    private EstInputDialog(Context context, Options options) {
        super(context, R.style.EstBaseDialog);
        this.message = options.message;
        this.title = options.title;
        this.positiveBtnText = options.positiveBtnText;
        this.negativeBtnText = options.negativeBtnText;
        this.onPositiveButtonClickListener = options.onPositiveButtonClickListener;
        this.onNegativeButtonClickListener = options.onNegativeButtonClickListener;
        this.messageTextColor = options.messageTextColor;
        this.positiveDrawableResId = options.positiveDrawableResId;
        this.negativeDrawableResId = options.negativeDrawableResId;
        this.backgroundResId = options.backgroundResId;
    }

    /**
     * Called from onCreate after the layout is set. When there is no window, it dismisses the
     * dialog and skips the lookups.
     */
    private void initViews() {
        if (getWindow() == null) {
            dismiss();
            return;
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setAttributes(layoutParams);
        tv_head = findViewById(R.id.tvInputTitle);
        confirmButton = findViewById(R.id.tvInputConfirm);
        cancelButton = findViewById(R.id.tvInputCancel);
        editText = findViewById(R.id.edtInput);
    }

    /**
     * Applied once during onCreate: the message prefills the field and the title fills the header.
     */
    private void initData() {
        editText.setText(message);
        tv_head.setText(title);

        // A button with empty or null text is hidden and gets no click listener, so onClick can
        // only come from a visible button.
        if (!TextUtils.isEmpty(positiveBtnText)) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(positiveBtnText);
            confirmButton.setOnClickListener(this);
        } else {
            confirmButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(negativeBtnText)) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(negativeBtnText);
            cancelButton.setOnClickListener(this);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public static EstInputDialog.Builder newBuilder(Context context) {
        return new EstInputDialog.Builder(context);
    }

    /**
     * Returns null until onCreate has run, because editText is assigned only in initViews.
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * Any view other than confirm counts as cancel. The text is trimmed, so "  abc " arrives as
     * "abc" and input of only spaces arrives as an empty string. The listener runs before dismiss,
     * and the dialog closes even without a listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == confirmButton.getId()) {
            if (onPositiveButtonClickListener != null) {
                String inputText = editText.getText().toString().trim();
                onPositiveButtonClickListener.onClick(inputText);
            }
        } else {
            if (onNegativeButtonClickListener != null) {
                onNegativeButtonClickListener.onClick(v);
            }
        }
        dismiss();
    }

    /**
     * The layout must be set before initViews finds the views, and the views must exist before
     * initData fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.est_dialog_input_text);
        initViews();
        initData();
    }

    /**
     * Carrier from Builder to the private constructor; the outer class reads its fields directly.
     */
    private static class Options {

        WeakReference<Context> weakReference;
        String title;
        String message;
        String positiveBtnText;
        String negativeBtnText;
        OnPositiveButtonClickListener onPositiveButtonClickListener;
        OnNegativeButtonClickListener onNegativeButtonClickListener;
        int titleTextColor;
        int messageTextColor;
        int positiveDrawableResId;
        int negativeDrawableResId;
        int backgroundResId;

    }

    /**
     * Cancel callback; it receives the clicked button view.
     */
    public interface OnNegativeButtonClickListener {

        void onClick(View v);
    }

    /**
     * Confirm callback; it receives the field text after trimming.
     */
    public interface OnPositiveButtonClickListener {

        void onClick(String text);
    }

}
