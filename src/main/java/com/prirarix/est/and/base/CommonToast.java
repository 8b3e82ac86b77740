/*
 * Shows a toast with a custom inflated layout, whose text and optional background colour come from
 * values that Builder.build copies in. The constructor creates one Toast per instance. Each show
 * call inflates a fresh view, binds its fields through ButterKnife, fills them and hands the view
 * to that Toast.
 */
package com.prirarix.est.and.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarix.est.and.R;
import com.prirarix.est.and.util.ResourceUtils;

/**
 * 通用 Toast
 */
public class CommonToast {

    @BindView(R.id.ll_container)
    LinearLayout mLLContainer;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    // toast
    private Context mContext;
    private Toast mToast;
    // builder 参数
    private String mText;
    /**
     * build overwrites this with Builder.duration, which defaults to 0. Toast.LENGTH_SHORT is 0,
     * so an unset duration still gives a short toast.
     */
    private int mDuration = Toast.LENGTH_SHORT;
    private int mGravity = Gravity.CENTER;
    private int mOffsetX = 0;
    private int mOffsetY = 0;
    // 背景颜色资源 id，-1 表示不设置
    private int mBackgroundColor = -1;
    /**
     * -1 means there is no resource text; this value is read only when mText is null.
     */
    @StringRes
    private int mTextResId = -1;

    private CommonToast(@NonNull Context context) {
        mContext = context;
        mToast = new Toast(mContext);
    }

    /**
     * Plain text wins over the resource id. With neither set, show returns before touching the
     * Toast, so nothing appears.
     */
    public void show() {
        // 加载布局
        View root = LayoutInflater.from(mContext).inflate(R.layout.view_common_toast, null);
        // Rebinds mLLContainer and mTvContent on every call, so they always point at the view just
        // inflated.
        ButterKnife.bind(this, root);
        // 设置内容
        if (mText != null) {
            mTvContent.setText(mText);
        } else {
            if (mTextResId != -1) {
                mTvContent.setText(mTextResId);
            }else{
                return;
            }
        }
        // 设置背景颜色
        if (mBackgroundColor >= 0) {
            // Any value from 0 upward is treated as a colour resource id and resolved through
            // ResourceUtils.getColor; a negative value keeps the layout's own background.
            mLLContainer.setBackgroundColor(ResourceUtils.getColor(mContext, mBackgroundColor));
        }
        // 显示
        mToast.setView(root);
        mToast.setDuration(mDuration);
        mToast.setGravity(mGravity, mOffsetX, mOffsetY);
        mToast.show();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Collects settings with the same defaults as CommonToast, except duration. build copies every
     * field into a new instance, which also creates a new Toast.
     */
    public static class Builder {
        private Context context;
        private String text = null;
        @StringRes
        private int textResId = -1;
        private int duration;
        private int gravity = Gravity.CENTER;
        private int offsetX = 0;
        private int offsetY = 0;
        private int backgroundColor = -1;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setTextResId(@StringRes int textId){
            this.textResId = textId;
            return this;
        }

        public CommonToast build() {
            CommonToast commonToast = new CommonToast(this.context);
            commonToast.mText = this.text;
            commonToast.mDuration = this.duration;
            commonToast.mGravity = this.gravity;
            commonToast.mOffsetX = this.offsetX;
            commonToast.mOffsetY = this.offsetY;
            commonToast.mBackgroundColor = this.backgroundColor;
            commonToast.mTextResId = this.textResId;
            return commonToast;
        }
    }
}
