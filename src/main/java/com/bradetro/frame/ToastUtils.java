/*
 * Shows toasts from any thread by posting their creation and display to the main looper, keeping
 * one shared Toast so each new message cancels the one before it. Every public show overload takes
 * its Context from AppHolder, so AppHolder.init must have run first. String resources are resolved
 * on the caller's thread before posting.
 */
package com.bradetro.frame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.bradetro.frame.base.AppHolder;

import unnamed.ResourceUtils;

/**
 * @Description:Toast 工具类
 */
public class ToastUtils {
    /**
     * Bound to the main looper so Toast creation and show always run on the UI thread, whatever
     * thread calls show.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because it is written inside posted runnables on the main thread but read by
     * cancelToast from any thread.
     */
    private static volatile Toast toast = null;

    /**
     * 取消Toast显示
     */
    public static void cancelToast() {
        // Acts only on the toast already created; a show still queued on the handler runs
        // afterwards and is not cancelled.
        if (toast != null) {
            toast.cancel();
        }
    }

    @SuppressLint("ShowToast")
    private static void makeTextShow(final Context context, final String text) {
        makeTextShow(context,text,Toast.LENGTH_SHORT);
    }

    public static void show(String text){
        makeTextShow(AppHolder.getApplication(),text);
    }

    @SuppressLint("ShowToast")
    private static void makeTextShow(final Context context, final String text, final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(context.getApplicationContext(), text, duration);
                } else {
                    // Cancelling before replacing hides the previous message at once instead of
                    // letting it finish its duration.
                    toast.cancel();
                    toast = Toast.makeText(context.getApplicationContext(), text, duration);
                    toast.setText(text);
                }
                toast.show();
            }
        });
    }

    public static void show(@StringRes int resid){
        String resource = ResourceUtils.getString(AppHolder.getApplication(), resid);
        makeTextShow(AppHolder.getApplication(),resource);
    }

    public static void show(String text, int duration){
        makeTextShow(AppHolder.getApplication(),text,duration);
    }

    public static void show(@StringRes int resid, int duration){
        String resource = ResourceUtils.getString(AppHolder.getApplication(), resid);
        makeTextShow(AppHolder.getApplication(),resource,duration);
    }
}
