/*
 * Default bodies for the PermissionCallbacks hooks, each taking the implementing instance as
 * _this.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限工具
 *
 */
public final class PermissionDefaults {
    /**
     * Forwards the list and flag unchanged to callback.onDenied; a null callback makes this and
     * the granted variant do nothing.
     */
    public static void $default$deniedPermissions(PermissionCallbacks _this,Activity activity, PermissionCallback callback, List denied, boolean never) {
        if (callback == null) {
            return;
        }
        callback.onDenied(denied, never);
    }

    public static void $default$grantedPermissions(PermissionCallbacks _this,Activity activity, PermissionCallback callback, List granted, boolean never) {
        if (callback == null) {
            return;
        }
        callback.onGranted(granted, never);
    }

    /**
     * Gives the launcher a new ArrayList copy of permissions, so later changes to the caller's
     * list do not reach the request, together with _this and callback.
     */
    public static void $default$requestPermissions(PermissionCallbacks _this,Activity activity, PermissionCallback callback, List permissions) {
        PermissionRequestLauncher.beginRequest(
                activity,
                new ArrayList(permissions),
                _this,
                callback);
    }
}
