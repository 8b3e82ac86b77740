package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * A fragment without a view that asks the system for permissions on behalf of its activity and
 * reports the answer to the callbacks: the granted ones, then the denied ones. It removes itself
 * once answered.
 */
public class PermissionRequestLauncher extends Fragment {
    private static final String TAG = "PermissionRequestLauncher";
    private static final int REQUEST_CODE = 1024;

    private ArrayList<String> permissions;
    private PermissionCallbacks callbacks;
    private PermissionCallback callback;
    private boolean requested;

    /**
     * The activity must be a FragmentActivity or the cast throws. The lists and callbacks live
     * only in fields, so a fragment the system recreates has them null. commitAllowingStateLoss
     * lets the request start after state is saved, but the fragment may then be lost.
     */
    public static void beginRequest(Activity activity, ArrayList<String> permissions,
                                    PermissionCallbacks callbacks, PermissionCallback callback) {
        PermissionRequestLauncher launcher = new PermissionRequestLauncher();
        launcher.permissions = permissions;
        launcher.callbacks = callbacks;
        launcher.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(launcher, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asked once; the fragment resumes again when the system dialog closes.
        if (!requested && permissions != null) {
            requested = true;
            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
        // callbacks is null in a fragment the system recreated, since only beginRequest sets it.
        if (requestCode != REQUEST_CODE || callbacks == null) {
            return;
        }
        Activity activity = getActivity();
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        boolean neverAsk = false;
        // The requested list and the current grant state are used, not names and grantResults, so
        // a cancelled request with empty arrays still reports every permission.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // No rationale after a refusal means the system will not ask again.
                if (!shouldShowRequestPermissionRationale(permission)) {
                    neverAsk = true;
                }
            }
        }
        // The removal is committed before any callback runs.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (!granted.isEmpty()) {
            // The last argument is true only when every permission was granted.
            callbacks.grantedPermissions(activity, callback, granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            // neverAsk is true if any one denied permission shows no rationale.
            callbacks.deniedPermissions(activity, callback, denied, neverAsk);
        }
    }
}
