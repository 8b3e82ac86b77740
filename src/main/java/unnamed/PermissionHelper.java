/*
 * A helper instance collects permission names and, on request, sends one of three paths through a
 * shared set of callbacks: everything already granted, asking through an activity, or denial when
 * there is no activity. Each of the three callback methods forwards to the matching
 * PermissionDefaults method and passes the callbacks object itself. Callbacks receive a copy of
 * the list, so later calls to permission on the same helper do not change what was reported.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests: with(context).permission(...).request(callback). The result goes
 * through a PermissionCallbacks whose bodies are PermissionDefaults.
 */
public class PermissionHelper {
    /**
     * Request code of the app's settings page opened by startPermissionActivity.
     */
    public static final int REQUEST_CODE = 1025;

    /**
     * One field-less instance shared by every helper; passing this lets the default bodies call
     * back into the same object.
     */
    private static final PermissionCallbacks DEFAULT_CALLBACKS = new PermissionCallbacks() {
        @Override
        public void requestPermissions(Activity activity, PermissionCallback callback, List<String> permissions) {
            PermissionDefaults.$default$requestPermissions(this, activity, callback, permissions);
        }

        @Override
        public void grantedPermissions(Activity activity, PermissionCallback callback, List<String> whichPermissions, boolean completely) {
            PermissionDefaults.$default$grantedPermissions(this, activity, callback, whichPermissions, completely);
        }

        @Override
        public void deniedPermissions(Activity activity, PermissionCallback callback, List<String> whichPermissions, boolean completely) {
            PermissionDefaults.$default$deniedPermissions(this, activity, callback, whichPermissions, completely);
        }
    };

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private PermissionHelper(Context context) {
        this.context = context;
    }

    public static PermissionHelper with(Context context) {
        return new PermissionHelper(context);
    }

    public PermissionHelper permission(String... names) {
        // Names accumulate across calls, and duplicates are kept.
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    /**
     * Permissions already held are reported as granted at once; otherwise the system asks the
     * user, which needs an activity.
     */
    public void request(PermissionCallback callback) {
        // Only a context that is itself an Activity counts; a wrapper around one is not unwrapped
        // here.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // With an empty list, isGranted returns true, so the callback hears a complete grant of
        // nothing.
        if (isGranted(context, permissions.toArray(new String[0]))) {
            DEFAULT_CALLBACKS.grantedPermissions(activity, callback, new ArrayList<>(permissions), true);
        } else if (activity != null) {
            DEFAULT_CALLBACKS.requestPermissions(activity, callback, new ArrayList<>(permissions));
        } else {
            // Passes a null activity and false as the last flag, since no request was shown to the
            // user.
            DEFAULT_CALLBACKS.deniedPermissions(null, callback, new ArrayList<>(permissions), false);
        }
    }

    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            // Stops at the first permission that is not granted.
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the app's settings page, where the user can grant the given permissions; an activity
     * gets the return through onActivityResult with REQUEST_CODE.
     */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Only an activity can receive the result; from any other context, the settings page must
        // start in a new task and no result comes back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
