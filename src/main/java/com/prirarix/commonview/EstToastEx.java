/*
 * Shows a one-at-a-time toast using the shared toast layout. Each show inflates the view on the
 * calling thread, then posts to the main looper. There, any toast still held by the static weak
 * reference is cancelled before a new one is created, stored and shown. The last toast is held
 * only weakly, so it can be collected once nothing else holds it, and cancelToast uses the same
 * reference.
 */
package com.prirarix.commonview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.prirarix.est.commonview.R;

import java.lang.ref.WeakReference;

import unnamed.ResourceUtils;

/**
 * @description: 通用的Toast弹窗，显示一次就可
 */

public class EstToastEx {
    private static WeakReference<Toast> reference = new WeakReference<>(null);
    /**
     * Bound to the main looper, so the Toast is created and shown on the UI thread whatever thread
     * calls show.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 取消显示
     */
    public static void cancelToast() {
        if (reference != null && reference.get() != null) {
            reference.get().cancel();
        }
    }

    @SuppressLint("ShowToast")
    private static void makeTextShow(final Context context, final String str) {
        makeTextShow(context, str, Toast.LENGTH_SHORT);
    }

    /**
     * 展示提示信息
     */
    public static void show(final Context context, final String str) {
        makeTextShow(context, str);
    }

    @SuppressLint("ShowToast")
    private static void makeTextShow(final Context context, final String str, final int duration) {
        // Inflated before posting, on the caller's thread, and captured by the Runnable.
        final View view = LayoutInflater.from(context).inflate(R.layout.est_widget_toast, null);

        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast;
                // Both branches create and store a new Toast. The first also cancels the one still
                // held, so rapid calls replace rather than queue.
                if ((reference != null) && (reference.get() != null)) {
                    reference.get().cancel();
                    toast = new Toast(context);
                    reference = new WeakReference<>(toast);
                } else {
                    toast = new Toast(context);
                    reference = new WeakReference<>(toast);
                }
                toast.setView(view);
                toast.setDuration(duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                TextView mTvContent = view.findViewById(R.id.tvToastContent);
                // Empty or null text shows nothing, yet the previous toast was already cancelled,
                // so show(context, "") just hides the current one.
                if (!TextUtils.isEmpty(str)) {
                    mTvContent.setText(str);
                    toast.show();
                }
            }
        });
    }

    /**
     * 展示提示信息
     */
    public static void show(final Context context, final @StringRes int strResId) {
        String str = ResourceUtils.getString(context, strResId);
        makeTextShow(context, str);
    }

    /**
     * @param duration 提示时长
     */
    public static void show(final Context context, final @StringRes int strResId, final int duration) {
        String str = ResourceUtils.getString(context, strResId);
        makeTextShow(context, str, duration);
    }

    /**
     * @param duration 提示时长
     */
    public static void show(final Context context, final String str, final int duration) {
        makeTextShow(context, str, duration);
    }

}
