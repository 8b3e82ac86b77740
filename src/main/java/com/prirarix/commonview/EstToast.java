/*
 * Builds and shows a toast with a custom inflated layout. Builder collects text, text resource,
 * duration, gravity, offsets and background. build copies these into a new EstToast that owns a
 * fresh Toast, and show inflates the layout, fills it and displays it. The static showToast
 * helpers run this whole chain with the application context.
 */
package com.prirarix.commonview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.prirarix.est.commonview.R;

import unnamed.ResourceUtils;

/**
 * 弹出式通知控件，原理以及用法基于官方的toast
 */
@Deprecated
public class EstToast {
    /**
     * 当前toast的容器 {@link Toast}
     */
    private Toast mToast;

    /**
     * 显示的文本内容
     */
    private String mText;

    /**
     * 显示持续时间 {@link Toast#LENGTH_SHORT} {@link Toast#LENGTH_LONG}
     */
    private int mDuration = Toast.LENGTH_SHORT;

    /**
     * 显示位置的重心
     */
    private int mGravity = Gravity.CENTER;

    /**
     * 显示位置的x偏移值
     */
    private int mOffsetX = 0;

    /**
     * 显示位置的y偏移值
     */
    private int mOffsetY = 0;

    /**
     * 显示背景色
     */
    private int mBackgroundColor = -1;

    /**
     * 显示string资源id
     */
    @StringRes
    private int mTextResId = -1;

    /**
     * 当前Toast绑定的Context
     */
    private Context mContext;

    /**
     * Toast中的布局
     */
    LinearLayout mLLContainer;

    /**
     * Toast中的内容
     */
    TextView mTvContent;

    /**
     * 构造对象，禁止外部定义
     *
     * @param context {@link Context}
     */
    private EstToast(@NonNull Context context) {
        // Each EstToast creates its own Toast, so built instances do not share one Toast object.
        mContext = context;
        mToast = new Toast(mContext);
    }

    /**
     * 返回一个创建Builder
     *
     * @param context {@link Context}
     * @return {@link EstToast.Builder}
     */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * 直接显示新的toast
     *
     * @param context 当前容器
     * @param msgId   <string>的内容id
     */
    public static void showToast(Context context, @StringRes int msgId) {
        // Both the string lookup and the toast use the application context, so the EstToast holds
        // that context rather than the caller's.
        String message = ResourceUtils.getString(context.getApplicationContext(), msgId);
        showToast(context.getApplicationContext(), message);
    }

    /**
     * 直接显示新的toast
     *
     * @param context 当前容器
     * @param message 需要显示的内容
     */
    public static void showToast(Context context, String message) {
        EstToast.newBuilder(context.getApplicationContext()).setText(message).build().show();
    }

    /**
     * 显示toast
     */
    @Deprecated
    public void show() {
        // The layout is inflated anew on every show call, so one EstToast can be shown again,
        // rebinding mLLContainer and mTvContent each time.
        View toast = LayoutInflater.from(mContext).inflate(R.layout.est_widget_toast, null);
        mLLContainer = toast.findViewById(R.id.layoutToast);
        mTvContent = toast.findViewById(R.id.tvToastContent);

        // Text set directly takes precedence over a resource id. With neither set, show returns
        // without displaying anything.
        if (mText != null) {
            mTvContent.setText(mText);
        } else if (mTextResId != -1) {
            mTvContent.setText(mTextResId);
        } else {
            return;
        }

        // A negative value, including the default -1, skips the background; any other value goes
        // through ResourceUtils.getColor before being applied.
        if (mBackgroundColor >= 0) {
            mLLContainer.setBackgroundColor(ResourceUtils.getColor(mContext, mBackgroundColor));
        }

        mToast.setView(toast);
        // Duration, gravity and offsets come straight from the builder; gravity defaults to center
        // with zero offsets.
        mToast.setDuration(mDuration);
        mToast.setGravity(mGravity, mOffsetX, mOffsetY);
        mToast.show();
    }

    /**
     * {@link EstToast} 的构造器，根据传参规则创建{@link EstToast}
     */
    public static class Builder {
        /**
         * 显示的文本内容
         */
        private String text = null;
        /**
         * 显示的文本Res Id
         */
        @StringRes
        private int textResId = -1;
        /**
         * 显示持续时间 {@see Toast#LENGTH_SHORT} {@see Toast#LENGTH_LONG}
         */
        private int duration;
        /**
         * 显示位置的重心
         */
        private int gravity = Gravity.CENTER;
        /**
         * 显示位置的x偏移值
         */
        private int offsetX = 0;
        /**
         * 显示位置的y偏移值
         */
        private int offsetY = 0;
        /**
         * 显示背景色
         */
        private int backgroundColor = -1;

        /**
         * 当前Toast绑定的Context
         */
        private Context context;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * 创建toast对象
         *
         * @return 构造好的toast对象
         */
        public EstToast build() {
            // Copies every builder field into the new instance, so later builder changes do not
            // affect toasts already built.
            EstToast estToast = new EstToast(context);
            estToast.mText = text;
            // Left unset, the builder's duration is 0, which equals Toast.LENGTH_SHORT.
            estToast.mDuration = duration;
            estToast.mGravity = gravity;
            estToast.mOffsetX = offsetX;
            estToast.mOffsetY = offsetY;
            estToast.mBackgroundColor = backgroundColor;
            estToast.mTextResId = textResId;
            return estToast;
        }


        /**
         * A value below zero, such as the default -1, keeps the layout's own background.
         */
        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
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

        /**
         * Set text overrides any text resource id at show time, even if setTextResId is called
         * later.
         */
        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextResId(@StringRes int textResId) {
            this.textResId = textResId;
            return this;
        }
    }
}
