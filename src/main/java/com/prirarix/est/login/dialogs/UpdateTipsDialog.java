/*
 * Shows an update prompt dialog. The nested Builder gathers its texts, colors, button backgrounds
 * and click listeners, copies them into a private DialogParams at build time, and hands that to
 * the private constructor. When the dialog is created, onCreate inflates the layout. Then
 * initViews dims the window and binds views through ButterKnife, and initData applies DialogParams
 * to those views, falling back to default colors and backgrounds where a value is 0. A click on
 * either button forwards to its listener and then dismisses the dialog, and a second back press
 * within one second closes the process.
 */
package com.prirarix.est.login.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarix.commonview.EstToast;
import com.prirarix.est.login.R;
import com.prirarix.est.login.R2;

import java.lang.ref.WeakReference;

import unnamed.CollectionUtil;
import unnamed.LogHelper;
import unnamed.ProcessUtils;
import unnamed.ResourceUtils;

public class UpdateTipsDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * Log tag used only by initViews when the window is missing.
     */
    private static final String TAG = UpdateTipsDialog.class.getSimpleName();

    /**
     * These fields are filled by UpdateTipsDialog_ViewBinding when ButterKnife.bind runs in
     * initViews and are null before that, so initData must only run afterwards.
     */
    @BindView(R2.id.tv_update_title)
    TextView mTvUpdateTitle;
    @BindView(R2.id.tv_update_sub_title)
    TextView mTvUpdateSubTitle;
    @BindView(R2.id.ib_update_later)
    TextView mBtnUpdateLater;
    @BindView(R2.id.view_split_btn)
    View mViewSplit;
    @BindView(R2.id.ib_update_now)
    TextView mBtnUpdateNow;
    @BindView(R2.id.layout_details)
    LinearLayout mLayoutDetailsContainer;
    @BindView(R2.id.layout_container)
    View mContainer;
    @BindView(R2.id.layout_btn)
    ViewGroup mLayoutBtn;
    @BindView(R2.id.tv_force_tips)
    TextView mTvForceTips;
    /**
     * Set once by the constructor, then read by initData to style the views and by onClick to find
     * the listeners.
     */
    private DialogParams params;
    /**
     * Starts at 0, so the first back press is always more than 1000 ms later and shows the toast.
     */
    private long lastBackPressTime = 0; // 记录上次点击BACK的时间

    /**
     * Private, so instances come only from Builder.build, which passes a filled DialogParams; the
     * UpdateDialog style is fixed here.
     */
    private UpdateTipsDialog(Context context, @NonNull DialogParams params) {
        super(context, R.style.UpdateDialog);
        this.params = params;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 标题
        if (CollectionUtil.isEmpty(params.title)) {
            // An empty title still sets the text, so whatever text the layout gave the view is
            // replaced with an empty string.
            mTvUpdateTitle.setText("");
        } else {
            mTvUpdateTitle.setText(params.title);
        }
        // 标题颜色
        if (params.titleColor != 0) {
            // A color of 0 means the Builder set none, so the else branch uses white; a resolved
            // color that is exactly 0 (fully transparent) also takes the fallback.
            mTvUpdateTitle.setTextColor(params.titleColor);
        } else {
            mTvUpdateTitle.setTextColor(ResourceUtils.getColor(getContext(), R.color.est_white));
        }

        // 副标题
        if (CollectionUtil.isEmpty(params.subTitle)) {
            mTvUpdateSubTitle.setText("");
        } else {
            mTvUpdateSubTitle.setText(params.subTitle);
        }
        // 副标题颜色
        if (params.subTitleColor != 0) {
            mTvUpdateSubTitle.setTextColor(params.subTitleColor);
        } else {
            mTvUpdateSubTitle.setTextColor(ResourceUtils.getColor(getContext(), R.color.est_white));
        }

        // 立即更新按钮
        int btnCount = 0;
        // btnCount works as a bit mask: 1 when the now button is shown, 2 when the later button is
        // shown; only now gives 1, only later gives 2 and both give 3.
        if (CollectionUtil.notEmpty(params.updateNowText)) {
            btnCount = 1;
            mBtnUpdateNow.setVisibility(View.VISIBLE);
            mBtnUpdateNow.setText(params.updateNowText);
            // The dialog itself is the listener; onClick tells the two buttons apart by view id.
            mBtnUpdateNow.setOnClickListener(this);
            // 按钮背景
            if (params.updateNowBackground > 0) {
                // updateNowBackground holds a drawable resource id from setUpdateNowDrawableResId;
                // any value not above 0 uses the confirm selector instead.
                mBtnUpdateNow.setBackgroundResource(params.updateNowBackground);
            } else {
                mBtnUpdateNow.setBackgroundResource(R.drawable.est_selector_btn_dialog_confirm);
            }
            // 按钮文字颜色
            if (params.updateNowTextColor != 0) {
                mBtnUpdateNow.setTextColor(params.updateNowTextColor);
            } else {
                mBtnUpdateNow.setTextColor(ResourceUtils.getColor(getContext(), R.color.est_white));
            }
        } else {
            mBtnUpdateNow.setVisibility(View.GONE);
        }
        // 稍后更新按钮
        if (CollectionUtil.notEmpty(params.updateLaterText)) {
            // OR sets bit 2 without clearing bit 1, e.g. 1 | 2 = 3 when both texts are present.
            btnCount |= 2;
            mBtnUpdateLater.setVisibility(View.VISIBLE);
            mBtnUpdateLater.setText(params.updateLaterText);
            mBtnUpdateLater.setOnClickListener(this);
            // 按钮背景
            if (params.updateLaterBackground > 0) {
                mBtnUpdateLater.setBackgroundResource(params.updateLaterBackground);
            } else {
                // The later button defaults to the cancel selector and, below, to black text,
                // unlike the white defaults of the now button.
                mBtnUpdateLater.setBackgroundResource(R.drawable.est_selector_btn_dialog_cancel);
            }
            // 按钮文字颜色
            if (params.updateLaterTextColor != 0) {
                mBtnUpdateLater.setTextColor(params.updateLaterTextColor);
            } else {
                mBtnUpdateLater.setTextColor(ResourceUtils.getColor(getContext(), R.color.est_black));
            }
        } else {
            mBtnUpdateLater.setVisibility(View.GONE);
        }

        //btnCount 为 0 时视图上不要任何按钮，1 或 2 表示只有一个按钮，3 表示两个按钮都有
        if (btnCount == 0) {
            // With no button text at all, the whole button row is removed from the layout.
            mLayoutBtn.setVisibility(View.GONE);
        } else if (btnCount < 3) {
            //一个按钮的 不用显示中间梯形
            mViewSplit.setVisibility(View.GONE);
        } else {
            // Both buttons present: the row and the split view between them are made visible.
            mLayoutBtn.setVisibility(View.VISIBLE);
            mViewSplit.setVisibility(View.VISIBLE);
        }

        // 升级详情
        if (CollectionUtil.notEmpty(params.detailsText)) {
            // The details text goes into a TextView created here and appended to the container,
            // not into a view from the layout.
            TextView textView = new TextView(getContext());
            if (params.detailsColor != 0) {
                textView.setTextColor(params.detailsColor);
            } else {
                textView.setTextColor(ResourceUtils.getColor(getContext(), R.color.est_black));
            }
            float dimen = ResourceUtils.getDimen(getContext(), R.dimen.label_13);
            // The size is applied in pixel units, so the value from ResourceUtils.getDimen is used
            // as is, without further scaling.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
            // Long details are capped at 10 lines, with an ellipsis at the end of the last shown
            // line.
            textView.setMaxLines(10);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(params.detailsText);
            mLayoutDetailsContainer.addView(textView);
        } else {
            // INVISIBLE rather than GONE keeps the empty container taking up its space in the
            // layout.
            mLayoutDetailsContainer.setVisibility(View.INVISIBLE);
        }

        // 强制升级
        if (CollectionUtil.notEmpty(params.forceTips)) {
            mTvForceTips.setText(params.forceTips);
            mTvForceTips.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared and the view made INVISIBLE, so the force-tips line still keeps
            // its space.
            mTvForceTips.setText("");
            mTvForceTips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // When getWindow returns null, the dialog is dismissed and both dimming and binding are
        // skipped.
        if (getWindow() == null) {
            LogHelper.d(TAG, "getWindow is null, dismiss");
            dismiss();
            return;
        }
        final WindowManager.LayoutParams attr = getWindow().getAttributes();
        // Dim level for what lies behind the dialog, on a scale from 0 (none) to 1 (fully dark).
        attr.dimAmount = 0.35f;
        getWindow().setAttributes(attr);
        // Binding must come before initData, which onCreate calls next and which writes to the
        // bound views; for a dialog, ButterKnife looks the views up in the window's decor view.
        ButterKnife.bind(this);
    }

    /**
     * 创建Builder
     *
     * @param context 上下文
     * @return Builder
     */
    public static Builder newBuilder(Context context) {
        // The entry point for callers, since both the dialog and Builder constructors are private.
        return new Builder(context);
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the normal back handling (cancel when cancelable) happens before
        // the timing check.
        super.onBackPressed();
        long currentTime = System.currentTimeMillis();
        // Example: presses at t and t+600 ms differ by 600, which is not above 1000, so the second
        // press calls closeProcessCurrent; presses 1500 ms apart each show the toast again.
        if ((currentTime - lastBackPressTime) > 1000) {
            lastBackPressTime = currentTime;
            EstToast.newBuilder(getContext())
                    .setText(ResourceUtils.getString(getContext(), R.string.home_toast_exit))
                    .build().show();
        } else {
            ProcessUtils.closeProcessCurrent();
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so ids decide which callback runs; a click on any
        // other view skips both branches.
        if (v.getId() == mBtnUpdateNow.getId()) {
            if (params.updateNowListener != null) {
                params.updateNowListener.onClick(v);
            }
        } else if (v.getId() == mBtnUpdateLater.getId()) {
            if (params.updateLaterListener != null) {
                params.updateLaterListener.onClick(v);
            }
        }
        // dismiss runs after the callback and also when the listener is null, so a click on either
        // button closes the dialog.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before initViews binds it, and initData runs last because it
        // needs the bound views.
        setContentView(R.layout.view_update_tips_dialog);
        initViews();
        initData();
    }

    /**
     * 升级弹窗构建者
     */
    public static class Builder {
        /**
         * 立即更新按钮点击监听
         */
        private UpdateTipsDialog.NowClickListener updateNowListener;
        /**
         * 稍后更新按钮点击监听
         */
        private UpdateTipsDialog.LaterClickListener updateLaterListener;
        /**
         * 上下文
         */
        private WeakReference<Context> contextRef;
        /**
         * 是否可以被取消
         */
        private boolean cancelable = true;
        /**
         * 点击外部是否可以被取消
         */
        private boolean canceledOnTouchOutside = true;
        /**
         * 标题颜色
         */
        private int titleColor = 0;
        /**
         * 0 means unset; subTitleColor is assigned only by setSubTitle(int, int), and detailsColor
         * only by the two details-color setters.
         */
        private int subTitleColor = 0;
        private int detailsColor = 0;
        private int updateNowTextColor = 0;
        private int updateLaterTextColor = 0;
        /**
         * 标题
         */
        private String title;
        private String subTitle;
        private String updateNowText;
        private String updateLaterText;
        private String detailsText;
        /**
         * 强制升级的提示
         */
        private String forceTips;
        /**
         * Background drawable resource ids; left at 0, initData uses its default selectors.
         */
        private int updateNowDrawable;
        private int updateLaterDrawable;

        public Builder setUpdateNowDrawableResId(@DrawableRes int updateNowDrawable) {
            this.updateNowDrawable = updateNowDrawable;
            return this;
        }

        public Builder setUpdateLaterDrawableResId(@DrawableRes int updateLaterDrawable) {
            this.updateLaterDrawable = updateLaterDrawable;
            return this;
        }

        private Builder(Context context) {
            // Only a weak reference to the context is kept; each resource-id setter and build read
            // it through contextRef.get().
            this.contextRef = new WeakReference<>(context);
        }

        public Builder setForceTips(@StringRes int forceTips) {
            // String resources are resolved at once, so the text is fixed when this setter runs,
            // not when the dialog shows.
            this.forceTips = contextRef.get().getString(forceTips);
            return this;
        }

        public Builder setForceTips(String forceTips) {
            this.forceTips = forceTips;
            return this;
        }

        /**
         * 设置副标题
         */
        public Builder setSubTitle(@StringRes int subTitle) {
            this.subTitle = contextRef.get().getString(subTitle);
            return this;
        }

        /**
         * 设置副标题
         */
        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(@StringRes int title) {
            this.title = contextRef.get().getString(title);
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置升级详情
         */
        public Builder setUpdateDetails(String updateDetails) {
            this.detailsText = updateDetails;
            return this;
        }

        /**
         * 设置升级详情
         */
        public Builder setUpdateDetails(String updateDetails, @ColorRes int colorId_int) {
            this.detailsText = updateDetails;
            // Color resources are resolved to ARGB ints at once through Resources.getColor, which
            // is what DialogParams stores.
            this.detailsColor = contextRef.get().getResources().getColor(colorId_int);
            return this;
        }

        /**
         * 设置升级详情颜色
         */
        public Builder setUpdateDetailsColor(@ColorRes int colorId_int) {
            this.detailsColor = contextRef.get().getResources().getColor(colorId_int);
            return this;
        }

        /**
         * 设置副标题
         */
        public Builder setSubTitle(@StringRes int subTitle, @ColorRes int colorId_int) {
            this.subTitle = contextRef.get().getString(subTitle);
            this.subTitleColor = contextRef.get().getResources().getColor(colorId_int);
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(@StringRes int title, @ColorRes int colorId_int) {
            this.title = contextRef.get().getString(title);
            this.titleColor = contextRef.get().getResources().getColor(colorId_int);
            return this;
        }

        /**
         * 设置是否可以取消
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置点击外部是否可以取消
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 构建
         */
        public UpdateTipsDialog build() {
            // A new DialogParams is filled on each build, so later setter calls change only
            // dialogs built afterwards.
            DialogParams params = new DialogParams();
            params.updateNowListener = this.updateNowListener;
            params.updateLaterListener = this.updateLaterListener;
            params.updateNowText = this.updateNowText;
            params.updateLaterText = this.updateLaterText;
            params.detailsText = this.detailsText;
            params.title = this.title;
            params.subTitle = this.subTitle;
            params.titleColor = this.titleColor;
            params.subTitleColor = this.subTitleColor;
            params.detailsColor = this.detailsColor;
            // The drawable setters' values land in the background fields that initData tests
            // against 0.
            params.updateNowBackground = this.updateNowDrawable;
            params.updateLaterBackground = this.updateLaterDrawable;
            params.updateNowTextColor = this.updateNowTextColor;
            params.updateLaterTextColor = this.updateLaterTextColor;
            params.forceTips = this.forceTips;
            UpdateTipsDialog dialog = new UpdateTipsDialog(contextRef.get(), params);
            // The cancel flags go straight onto the dialog rather than into DialogParams; both
            // default to true.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            LogHelper.d("UpdateTipsDialog", "updateDetails " + detailsText + ", forceTips " + forceTips);
            return dialog;
        }

        /**
         * 构建并显示
         */
        public void show() {
            // Builds a new dialog and shows it without returning it, so the caller keeps no handle
            // to dismiss it.
            build().show();
        }

        /**
         * 设置立即升级按钮
         *
         * @param text     按钮文字
         * @param listener 监听
         */
        public Builder setUpdateNowButton(@StringRes int text, UpdateTipsDialog.NowClickListener listener) {
            this.updateNowText = contextRef.get().getString(text);
            // Text and listener are set together; a null listener still shows the button, and
            // clicking it then only dismisses the dialog.
            this.updateNowListener = listener;
            return this;
        }

        /**
         * 设置立即升级按钮
         *
         * @param text     按钮文字
         * @param listener 监听
         */
        public Builder setUpdateNowButton(String text, UpdateTipsDialog.NowClickListener listener) {
            this.updateNowText = text;
            this.updateNowListener = listener;
            return this;
        }

        /**
         * 设置稍后更新按钮
         *
         * @param text     按钮文字
         * @param listener 监听
         */
        public Builder setUpdateLaterButton(@StringRes int text, UpdateTipsDialog.LaterClickListener listener) {
            this.updateLaterText = contextRef.get().getString(text);
            // Like the now button, a non-empty text is what makes the later button appear in
            // initData.
            this.updateLaterListener = listener;
            return this;
        }

        /**
         * 设置稍后更新按钮
         *
         * @param text     按钮文字
         * @param listener 监听
         */
        public Builder setUpdateLaterButton(String text, UpdateTipsDialog.LaterClickListener listener) {
            this.updateLaterText = text;
            this.updateLaterListener = listener;
            return this;
        }

        /**
         * 设置立即升级按钮文字色
         */
        public Builder setUpdateNowTextColorResId(@ColorRes int colorId_int) {
            this.updateNowTextColor = contextRef.get().getResources().getColor(colorId_int);
            return this;
        }

        /**
         * 设置稍后更新按钮文字色
         */
        public Builder setUpdateLaterTextColorResId(@ColorRes int colorId_int) {
            this.updateLaterTextColor = contextRef.get().getResources().getColor(colorId_int);
            return this;
        }
    }

    /**
     * 稍后更新按钮点击监听
     */
    public interface LaterClickListener {
        /**
         * Called with the clicked later button, before the dialog dismisses itself.
         */
        void onClick(View view);
    }

    /**
     * 立即更新按钮点击监听
     */
    public interface NowClickListener {
        /**
         * Called with the clicked now button, before the dialog dismisses itself.
         */
        void onClick(View view);
    }

    /**
     * 弹窗参数
     */
    private static class DialogParams {
        /**
         * 立即更新按钮点击监听
         */
        UpdateTipsDialog.NowClickListener updateNowListener;
        /**
         * 稍后更新按钮点击监听
         */
        UpdateTipsDialog.LaterClickListener updateLaterListener;
        /**
         * 升级详情
         */
        String detailsText;
        /**
         * 立即更新文字
         */
        String updateNowText;
        /**
         * 稍后更新按钮文字
         */
        String updateLaterText;
        /**
         * 标题
         */
        String title;
        String subTitle;
        /**
         * Colors are ARGB ints already resolved by the Builder; 0 means unset and selects
         * initData's defaults.
         */
        int titleColor;
        int subTitleColor;
        int detailsColor;
        int updateNowTextColor;
        int updateLaterTextColor;
        /**
         * Drawable resource ids; initData uses them only when they are above 0.
         */
        int updateNowBackground;
        int updateLaterBackground;
        String forceTips;
    }
}
