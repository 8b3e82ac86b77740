/*
 * Static helpers with no shared state. Both version getters use one package lookup that yields
 * null when the package name is not found, so callers get "" or 0 instead of an exception. The
 * activity lookup unwraps context wrappers, and the device checks read build fields or call a
 * vendor method by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Package and device facts: the app's version, the activity behind a context, the device family.
 */
public class AndroidUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Activity getActivityByContext(Context context) {
        // Walks down the chain of base contexts and returns null at the first context that is not
        // a wrapper without having met an activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isBlackBerry() {
        return "BlackBerry".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHarmonyOS() {
        // Any failure of the reflected lookup or call, including the class being absent on the
        // device, yields false.
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            return "harmony".equalsIgnoreCase(String.valueOf(buildEx.getMethod("getOsBrand").invoke(buildEx)));
        } catch (Throwable e) {
            return false;
        }
    }
}
