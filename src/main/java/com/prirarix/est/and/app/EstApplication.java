/*
 * Sets up the app process. On creation it records a static singleton, makes a reflection call
 * against hidden framework classes and starts Bugly crash reporting. Only in the process that
 * Environment.isTargetProcess accepts does it register a lifecycle callback that tracks whether
 * any activity is started. A main-thread Handler, created at the end of onCreate, backs the
 * delayed process-kill helpers, and clear cancels whatever they have queued. getInstance returns
 * null until onCreate has run.
 */
package com.prirarix.est.and.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.prirarix.est.and.Environment;
import com.prirarix.est.and.R;
import com.prirarix.est.and.util.ResourceUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class EstApplication extends Application{
    private static final String TAG = "EstApplication";
    private static EstApplication instance;
    /**
     * Counts activities that are between onStart and onStop; when it drops to zero in
     * onActivityStopped, the app is marked as backgrounded.
     */
    private int activityAount = 0;
    private boolean isRunInBackground = false;
    Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Each of the two reflection attempts swallows its exception, so a failure here never
        // stops onCreate.
        closeAndroidPDialog();
        // 通过bugly 收集崩溃信息
        CrashReport.setAppVersion(getApplicationContext(), "1.0.7");
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        String desktopProcessName = ResourceUtils.getString(this, R.string.desktop_process_name);
        // In any other process no callbacks are registered, so activityAount and isRunInBackground
        // keep their initial values there.
        if (Environment.isTargetProcess(this, Environment.getProcessName(this, desktopProcessName))) {
            registerActivityLifecycleListener();
        }
        // Created on the main thread, so posts run on the main looper. exitDelay would throw if
        // called before this line runs; clear checks for null.
        mHandler = new Handler();
    }

    public static EstApplication getInstance() {
        return instance;
    }

    /**
     * 立即关闭进程
     */
    public void exitNow() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 延迟 5 秒 关闭进程
     */
    public void exitDelay() {
        exitDelay(5000);
    }

    /**
     * 延迟 time 毫秒 关闭进程
     * @param time 延迟的毫秒数
     */
    public void exitDelay(int time) {
        // For example, exitDelay() kills the process 5000 ms later, unless clear() runs first and
        // removes every pending callback on this handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, time);
    }

    /**
     * 在关闭进程前 清除延迟调用
     */
    public void clear() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * 关闭Android9.0上反射非SDK接口导致的弹框。
     */
    private void closeAndroidPDialog() {
        // The steps sit in separate try blocks, so a failure on PackageParser$Package does not
        // skip the ActivityThread step.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // The method is static, hence the null receiver; its result is the object whose flag
            // is set below.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听App进入前后台的变化
     */
    private void registerActivityLifecycleListener() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A start after the count has reached zero is the return from background, and it
                // resets the flag to false.
                activityAount++;
                if (isRunInBackground) {
                    notifyAppBackground(activity, false);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityAount--;
                // When switching activities, the new one starts before the old one stops, so the
                // count stays above zero and no background change is reported.
                if (activityAount == 0) {
                    notifyAppBackground(activity, true);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void notifyAppBackground(Context context, boolean isRunInBackground) {
        this.isRunInBackground = isRunInBackground;
    }
}
