/*
 * Static helpers that tell which Android process the code is running in and read the app's package
 * name. The process checks compare against the current process name, taken from
 * Application.getProcessName on API 28 and later, or found before that by matching this pid in the
 * running-process list. hasReleasedMarket is a fixed lookup of three store package names.
 */
package com.prirarix.est.and;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 环境变量
 */

public class Environment {

    /**
     * 检查当前进程是否为主进程
     *
     * @param application
     * @return 是则返回true，不是则返回false
     * <p>
     * 主进程名为: PackageName
     */
    public static boolean isMainProcess(Application application) {
        // A secondary process, whose name is the package name plus a suffix, gives false.
        return application.getPackageName().equals(getCurrentProcessName(application));
    }

    /**
     * 检查当前进程是否为目标进程
     *
     * @param application
     * @param targetProcessName
     * @return 是则返回true，不是则返回false
     */
    public static boolean isTargetProcess(Application application, String targetProcessName) {
        // A null target returns false without looking up the process name.
        return null != targetProcessName
                && targetProcessName.equals(getCurrentProcessName(application));
    }

    /**
     * 返回当前进程的名称
     *
     * @param application
     */
    private static String getCurrentProcessName(Application application) {
        // Stays empty if no running-process entry matches this pid.
        String currentProcessName = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            currentProcessName = Application.getProcessName();
        } else {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) application
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                    .getRunningAppProcesses()) {
                // The loop does not break, so the last matching entry wins.
                if (appProcess.pid == pid) {
                    currentProcessName = appProcess.processName;
                }
            }
        }
        return currentProcessName;
    }

    public static String getPackageName(Context context) {
        String packageName = "";
        try {
            // On NameNotFoundException the stack trace is printed and the empty string is
            // returned.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_INSTRUMENTATION);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    public static String getProcessName(Context context, String defaultName) {
        // Plain concatenation with no separator added: package "com.a" with defaultName ":push"
        // gives "com.a:push".
        return new StringBuilder(getPackageName(context)).append(defaultName).toString();
    }

    /**
     * 是否发布了市场
     */
    public static boolean hasReleasedMarket(String packageName) {
        // Switching on a null String throws NullPointerException, so packageName must not be null;
        // only the three listed package names give true.
        switch (packageName) {
            // 腾讯应用宝
            case "com.tencent.android.qqdownloader":
            case "com.baidu.appsearch":
            case "com.qihoo.appstore":
                return true;
            default:
                return false;
        }
    }

}
