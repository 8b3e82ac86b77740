/*
 * Builds and shows an update-prompt dialog from settings collected on a builder. The Builder
 * records texts, resolved colors, drawable ids, listeners and the two cancel flags. build() copies
 * them into an Options snapshot, passes it to the private constructor and applies the cancel flags
 * to the new dialog. On creation the layout is inflated, the window dim is set, the views are
 * bound, and initData() fills every view from Options, with default colors and backgrounds
 * wherever a value is unset (0). A click on either button calls that button's listener, if any,
 * and then dismisses; a quick second back press exits the application.
 */
package com.prirarix.est.and.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarix.est.and.R;
import com.prirarix.est.and.app.EstApplication;
import com.prirarix.est.and.base.CommonToast;
import com.prirarix.est.and.util.Assert;
import com.prirarix.est.and.util.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 版本更新提示弹框
 */

public class UpdateTipsDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * 立即更新控件
     */
    @BindView(R.id.ib_update_now)
    TextView mBtnUpdateNow;

    /**
     * 稍后更新界面控件
     */
    @BindView(R.id.ib_update_later)
    TextView mBtnUpdateLater;

    /**
     * 容器
     */
    @BindView(R.id.layout_container)
    View mContainer;

    /**
     * 详细信息容器
     */
    @BindView(R.id.layout_details)
    LinearLayout mLayoutDetailsContainer;

    /**
     * 标题
     */
    @BindView(R.id.tv_update_title)
    TextView mTvUpdateTitle;

    /**
     * 子标题
     */
    @BindView(R.id.tv_update_sub_title)
    TextView mTvUpdateSubTitle;

    /**
     * Divider between the two buttons; it is shown only when both buttons are shown and hidden
     * when exactly one is.
     */
    @BindView(R.id.view_split_btn)
    View mViewSplit;

    /**
     * Row holding both buttons; it is hidden when neither button has text and made visible when
     * both do.
     */
    @BindView(R.id.layout_btn)
    ViewGroup mLayoutBtn;

    /**
     * 强制弹框提醒语
     */
    @BindView(R.id.tv_force_tips)
    TextView mTvForceTips;

    /**
     * Snapshot of the builder settings, set once by the constructor and read by initData() and
     * onClick().
     */
    private Options options;

    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press, with a current time far above 1000 ms, always takes the toast branch.
     */
    private long mLastBackClickTimestamp = 0;

    /**
     * Private so that dialogs come only from Builder.build(), which always supplies a filled
     * Options; the theme comes from the UpdateDialog style.
     */
    private UpdateTipsDialog(Context context, @NonNull Options options) {
        super(context, R.style.UpdateDialog);
        this.options = options;
    }

    /**
     * Order matters: the layout must be set before binding can find its views, and binding must
     * finish before initData() writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_update_tips_dialog);
        initViews();
        initData();
    }

    /**
     * Entry point for callers; the builder holds the context only through a weak reference.
     */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Sets the dim behind the dialog to 35%, then fills the annotated fields through the generated
     * binding class. With no window there is nothing to show, so the dialog is dismissed early.
     */
    private void initViews() {
        if (getWindow() == null) {
            dismiss();
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.35f;
        getWindow().setAttributes(params);
        ButterKnife.bind(this);
    }

    private void initData() {
        // An empty title is written as "" so that any default text from the layout is replaced.
        if (Assert.isEmpty(options.title)) {
            mTvUpdateTitle.setText("");
        } else {
            mTvUpdateTitle.setText(options.title);
        }
        // Colors are accepted only when non-zero, so the builder's default of 0 falls
        // back to white. Any resolved color, including opaque ones that are negative as ints, is
        // applied as given.
        if (options.titleTextColor != 0) {
            mTvUpdateTitle.setTextColor(options.titleTextColor);
        } else {
            mTvUpdateTitle.setTextColor(ResourceUtils.getColor(getContext(), R.color.white));
        }
        // Same rule as the title: empty text becomes blank, and a color of 0 falls back to white.
        mTvUpdateSubTitle.setText(Assert.isEmpty(options.subTitle) ? "" : options.subTitle);
        mTvUpdateSubTitle.setTextColor(options.subTitleTextColor != 0
                ? options.subTitleTextColor
                : ResourceUtils.getColor(getContext(), R.color.white));

        int showLayoutBtn = 0; // 0 不显示按钮  1 只显示立即更新  2 只显示稍后更新  3 显示立即更新、稍后更新
        if (Assert.notEmpty(options.updateNowBtnText)) {
            mBtnUpdateNow.setVisibility(View.VISIBLE);
            mBtnUpdateNow.setText(options.updateNowBtnText);
            mBtnUpdateNow.setOnClickListener(this);
            // A drawable id of 0 or less counts as unset and falls back to the confirm selector; a
            // text color of 0 falls back to white.
            mBtnUpdateNow.setBackgroundResource(options.updateNowDrawableResId > 0 ?
                    options.updateNowDrawableResId : R.drawable.selector_dialog_confirm_btn);
            mBtnUpdateNow.setTextColor(options.updateNowTextColor != 0 ? options.updateNowTextColor
                    : ResourceUtils.getColor(getContext(), R.color.white));
            showLayoutBtn += 1;
        } else {
            mBtnUpdateNow.setVisibility(View.GONE);
        }
        if (Assert.notEmpty(options.updateLaterBtnText)) {
            mBtnUpdateLater.setVisibility(View.VISIBLE);
            mBtnUpdateLater.setText(options.updateLaterBtnText);
            mBtnUpdateLater.setOnClickListener(this);
            // Same fallbacks as the now button, but with the cancel selector and black text.
            mBtnUpdateLater.setBackgroundResource(options.updateLaterDrawableResId > 0 ?
                    options.updateLaterDrawableResId : R.drawable.selector_dialog_cancel_btn);
            mBtnUpdateLater.setTextColor(options.updateLaterTextColor != 0 ? options.updateLaterTextColor
                    : ResourceUtils.getColor(getContext(), R.color.black));
            showLayoutBtn += 2;
        } else {
            mBtnUpdateLater.setVisibility(View.GONE);
        }
        // Worked cases: 0 hides the whole row; 1 (now only) or 2 (later only) hides just the
        // divider and leaves the row's visibility as it is; 3 shows both the row and the divider.
        if (showLayoutBtn == 0) {
            mLayoutBtn.setVisibility(View.GONE);
        } else {
            if (showLayoutBtn < 3) { // 只显示一个按钮
                mViewSplit.setVisibility(View.GONE);
            } else {
                mLayoutBtn.setVisibility(View.VISIBLE);
                mViewSplit.setVisibility(View.VISIBLE);
            }
        }
        // Each detail string becomes its own TextView, appended in list order, with a detail color
        // of 0 falling back to black. With no details the container becomes INVISIBLE rather than
        // GONE, so it still takes up its space.
        if (Assert.notEmpty(options.updateDetails)) {
            for (String detail : options.updateDetails) {
                TextView textView = new TextView(getContext());
                textView.setTextColor(options.detailsTextColor != 0 ? options.detailsTextColor :
                        ResourceUtils.getColor(getContext(), R.color.black));
                // The dimension is already resolved to pixels, so COMPLEX_UNIT_PX keeps the size
                // from being scaled a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimen(getContext(), R.dimen.label_size_1_3));
                textView.setMaxLines(10); // 默认最多显示10行
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setText(detail);
                mLayoutDetailsContainer.addView(textView);
            }
        } else {
            // 不显示
            mLayoutDetailsContainer.setVisibility(View.INVISIBLE);
        }
        // 强制类弹框添加提醒语
        if (Assert.notEmpty(options.forceTips)) {
            mTvForceTips.setText(options.forceTips);
            mTvForceTips.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the tip's space reserved, so the rest of the layout does not shift
            // when there is no tip.
            mTvForceTips.setText("");
            mTvForceTips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Matches the clicked view by id against the two buttons and calls that button's listener if
     * one was given. It then always dismisses, so either button closes the dialog even without a
     * listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == mBtnUpdateNow.getId()) {
            if (options.onUpdateNowClickListener != null) {
                options.onUpdateNowClickListener.onClick(v);
            }
        } else if (v.getId() == mBtnUpdateLater.getId()) {
            if (options.onUpdateLaterClickListener != null) {
                options.onUpdateLaterClickListener.onClick(v);
            }
        }
        dismiss();
    }

    /**
     * super.onBackPressed() runs first and cancels the dialog when it is cancelable. A press more
     * than 1000 ms after the recorded one stores the new time and shows the exit toast; a press
     * within 1000 ms, or exactly 1000 ms, asks the application to exit. Example: presses at 5000
     * and 5600 ms are 600 ms apart, so the second one exits; a press at 6200 after 5000 is 1200 ms
     * later and only shows the toast again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        long curTimestamp = System.currentTimeMillis();

        // 如果两次距离小于1秒，则退出应用程序
        if (curTimestamp - mLastBackClickTimestamp > 1000) {
            mLastBackClickTimestamp = curTimestamp;
            CommonToast
                    .newBuilder(getContext())
                    .setText(ResourceUtils.getString(getContext(), R.string.home_toast_exit))
                    .build()
                    .show();
        } else {
            EstApplication.getInstance().exitNow();
        }
    }

    /**
     * "立即更新"按钮点击事件
     */
    public interface OnUpdateNowClickListener {

        /**
         * 立即更新按钮被点击
         */
        void onClick(View v);
    }

    /**
     * "稍后更新"按钮点击事件
     */
    public interface OnUpdateLaterClickListener {

        /**
         * 稍后更新 按钮被点击
         */
        void onClick(View v);
    }


    /**
     * Plain holder filled once by build() and read by the dialog. Colors are resolved ARGB ints in
     * which 0 means unset, and drawable ids of 0 or less mean unset.
     */
    private static class Options {
        /**
         * dialog 标题内容
         */
        String title;

        /**
         * 子标题属性
         */
        String subTitle;

        /**
         * 标题颜色
         */
        int titleTextColor;

        /**
         * 子标题颜色
         */
        int subTitleTextColor;

        /**
         * 详细信息字体颜色
         */
        int detailsTextColor;

        /**
         * 立即更新 按钮的背景
         */
        @DrawableRes
        int updateNowDrawableResId;

        /**
         * 稍后更新 按钮的背景
         */
        @DrawableRes
        int updateLaterDrawableResId;

        /**
         * 立即更新 按钮字体颜色
         */
        int updateNowTextColor;

        /**
         * 稍后更新 按钮字体颜色
         */
        int updateLaterTextColor;


        /**
         * 强制弹框提醒语
         */
        String forceTips;

        /**
         * 显示详细升级日志信息
         */
        List<String> updateDetails;

        WeakReference<Context> weakReference;

        OnUpdateNowClickListener onUpdateNowClickListener;
        OnUpdateLaterClickListener onUpdateLaterClickListener;
        /**
         * Button texts decide whether each button is shown at all, so a listener given with empty
         * text is never reached.
         */
        String updateNowBtnText;
        String updateLaterBtnText;
    }

    /**
     * Collects settings through chained setters. The resource-id setters resolve strings and
     * colors immediately through the weakly held context, so that context must still be reachable
     * when they are called.
     */
    public static class Builder {
        // 是否支持点击 back 取消该弹框？
        private boolean isCancelable = true;
        // 是否支持点击 触摸 之外区域 取消改弹框？
        private boolean isCanceledOnTouchOutside = true;

        /**
         * 立即更新 按钮点击事件
         */
        private OnUpdateNowClickListener updateNowBtnClickListener;
        /**
         * 稍后更新 按钮点击事件
         */
        private OnUpdateLaterClickListener updateLaterBtnClickListener;

        /**
         * Null or empty text leaves the matching button hidden.
         */
        private String updateNowBtnText;
        private String updateLaterBtnText;
        /**
         * 立即更新 按钮的背景
         */
        private int updateNowDrawableResId;

        /**
         * 稍后更新 按钮的背景
         */
        private int updateLaterDrawableResId;

        /**
         * 立即更新 按钮字体颜色
         */
        private int updateNowTextColor = 0;

        /**
         * 稍后更新 按钮字体颜色
         */
        private int updateLaterTextColor = 0;

        /**
         * dialog 标题内容
         */
        private String title;

        /**
         * 子标题属性
         */
        private String subTitle;

        /**
         * 标题字体颜色
         */
        private int titleTextColor = 0;

        /**
         * 子标题字体颜色
         */
        private int subTitleTextColor = 0;

        /**
         * 详细信息字体颜色
         */
        private int detailsTextColor = 0;

        /**
         * 强制弹框提醒语
         */
        private String forceTips;

        /**
         * 显示详细升级日志信息
         */
        private List<String> updateDetails;

        /**
         * Weak so that the builder alone does not keep the context alive; build() passes the
         * context to the dialog via get().
         */
        private WeakReference<Context> weakReference;

        private Builder(Context context) {
            weakReference = new WeakReference<>(context);
        }

        /**
         * Replaces the details list without changing the details color.
         */
        public Builder setUpdateDetails(List<String> updateDetails) {
            this.updateDetails = updateDetails;
            return this;
        }

        /**
         * Defaults to true and is applied to the dialog in build(). When false, a back press no
         * longer cancels the dialog, but the double-press exit check in onBackPressed() still
         * runs.
         */
        public Builder setCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }

        /**
         * 设置 "立即更新"按钮文案，及其点击事件
         */
        public Builder setUpdateNowButton(String text, OnUpdateNowClickListener onUpdateNowClickListener) {
            this.updateNowBtnText = text;
            this.updateNowBtnClickListener = onUpdateNowClickListener;
            return this;
        }

        /**
         * The string is looked up at once and stored as text, so this overload and the String one
         * leave the builder in the same state.
         */
        public Builder setUpdateNowButton(@StringRes int strRes, OnUpdateNowClickListener onUpdateNowClickListener) {
            this.updateNowBtnText = weakReference.get().getString(strRes);
            this.updateNowBtnClickListener = onUpdateNowClickListener;
            return this;
        }

        /**
         * 设置 "稍后更新"按钮文案，及其点击事件
         */
        public Builder setUpdateLaterButton(String text, OnUpdateLaterClickListener onUpdateLaterClickListener) {
            this.updateLaterBtnText = text;
            this.updateLaterBtnClickListener = onUpdateLaterClickListener;
            return this;
        }

        public Builder setUpdateLaterButton(@StringRes int strRes, OnUpdateLaterClickListener onUpdateLaterClickListener) {
            this.updateLaterBtnText = weakReference.get().getString(strRes);
            this.updateLaterBtnClickListener = onUpdateLaterClickListener;
            return this;
        }

        /**
         * A value of 0 or less keeps the default confirm selector.
         */
        public Builder setUpdateNowDrawableResId(@DrawableRes int updateNowDrawableResId) {
            this.updateNowDrawableResId = updateNowDrawableResId;
            return this;
        }

        public Builder setUpdateNowTextColorResId(@ColorRes int updateNowTextColor) {
            // Resources.getColor(int) is called without a theme and returns an ARGB int. Opaque
            // colors are negative and pass the non-zero check in initData().
            this.updateNowTextColor = weakReference.get().getResources().getColor(updateNowTextColor);
            return this;
        }

        /**
         * A color resource that resolves to 0 (fully transparent) cannot be told apart from unset
         * and falls back to black in the dialog.
         */
        public Builder setUpdateLaterTextColorResId(@ColorRes int updateLaterTextColor) {
            this.updateLaterTextColor = weakReference.get().getResources().getColor(updateLaterTextColor);
            return this;
        }

        /**
         * A value of 0 or less keeps the default cancel selector.
         */
        public Builder setUpdateLaterDrawableResId(@DrawableRes int updateLaterDrawableResId) {
            this.updateLaterDrawableResId = updateLaterDrawableResId;
            return this;
        }

        /**
         * 设置弹框的标题内容
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            this.title = weakReference.get().getString(title);
            return this;
        }

        /**
         * Sets text and color together; a resolved color of 0 still falls back to white in the
         * dialog.
         */
        public Builder setTitle(@StringRes int title, @ColorRes int colorId) {
            this.title = weakReference.get().getString(title);
            this.titleTextColor = weakReference.get().getResources().getColor(colorId);
            return this;
        }

        /**
         * 设置子标题内容
         */
        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setSubTitle(@StringRes int subTitle) {
            this.subTitle = weakReference.get().getString(subTitle);
            return this;
        }

        public Builder setSubTitle(@StringRes int subTitle, @ColorRes int colorId) {
            this.subTitle = weakReference.get().getString(subTitle);
            this.subTitleTextColor = weakReference.get().getResources().getColor(colorId);
            return this;
        }

        /**
         * 设置更新详情及其字体颜色
         */
        public Builder setUpdateDetails(List<String> updateDetails, @ColorRes int detailsColor) {
            this.updateDetails = updateDetails;
            this.detailsTextColor = weakReference.get().getResources().getColor(detailsColor);
            return this;
        }

        /**
         * Sets the color only; the list may be set before or after, since build() reads both
         * fields at the end.
         */
        public Builder setUpdateDetailsColor(@ColorRes int detailsColor) {
            this.detailsTextColor = weakReference.get().getResources().getColor(detailsColor);
            return this;
        }

        /**
         * Defaults to true and is applied to the dialog in build().
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            isCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 设置强制弹框的提醒语
         *
         * @param forceTips 提醒语
         */
        public Builder setForceTips(String forceTips) {
            this.forceTips = forceTips;
            return this;
        }

        public Builder setForceTips(@StringRes int tipsRes) {
            this.forceTips = weakReference.get().getString(tipsRes);
            return this;
        }

        /**
         * 构建弹框并返回
         */
        public UpdateTipsDialog build() {
            // Each build gets a fresh Options, so later setter calls on this builder do not change
            // dialogs already built; the details list is passed by reference, so it is shared, not
            // copied.
            Options options = new Options();
            options.onUpdateNowClickListener = updateNowBtnClickListener;
            options.onUpdateLaterClickListener = updateLaterBtnClickListener;
            options.updateNowBtnText = updateNowBtnText;
            options.updateLaterBtnText = updateLaterBtnText;
            options.updateDetails = updateDetails;
            options.weakReference = weakReference;
            options.title = title;
            options.subTitle = subTitle;
            options.titleTextColor = titleTextColor;
            options.subTitleTextColor = subTitleTextColor;
            options.detailsTextColor = detailsTextColor;
            options.updateNowDrawableResId = updateNowDrawableResId;
            options.updateLaterDrawableResId = updateLaterDrawableResId;
            options.updateNowTextColor = updateNowTextColor;
            options.updateLaterTextColor = updateLaterTextColor;
            options.forceTips = forceTips;
            // The context is taken from the weak reference at this moment.
            UpdateTipsDialog updateTipsDialog = new UpdateTipsDialog(weakReference.get(), options);
            updateTipsDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            updateTipsDialog.setCancelable(isCancelable);
            return updateTipsDialog;
        }

        /**
         * build 该弹框 并执行 show 方法，使其显示
         */
        public void show() {
            // Each call builds a new dialog, so repeated calls show separate dialogs.
            build().show();
        }
    }
}
