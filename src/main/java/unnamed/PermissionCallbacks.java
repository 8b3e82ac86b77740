/*
 * Three hooks for a permission flow on an activity: one starts a request for a list of
 * permissions, and two report which permissions were granted or denied, each with a flag and the
 * callback to notify.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

public interface PermissionCallbacks {
    void requestPermissions(Activity activity,
                            PermissionCallback callback,
                            List<String> permissions);

    void grantedPermissions(Activity activity,
                            PermissionCallback callback,
                            List<String> whichPermissions,
                            boolean completely);

    void deniedPermissions(Activity activity,
                           PermissionCallback callback,
                           List<String> whichPermissions,
                           boolean completely);
}
