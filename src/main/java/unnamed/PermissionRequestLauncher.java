package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks the system for permissions through the activity's result registry and reports the answer
 * to the callbacks: the granted ones, then the denied ones.
 */
public class PermissionRequestLauncher {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    public static void beginRequest(final Activity activity, final ArrayList<String> permissions,
                                    final PermissionCallbacks callbacks, final PermissionCallback callback) {
        final ComponentActivity host = (ComponentActivity) activity;
        final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
        launcher.add(host.getActivityResultRegistry().register(
                "permission_request#" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    // One request per registration: the key is dropped as soon as it answers.
                    launcher.get(0).unregister();
                    ArrayList<String> granted = new ArrayList<>();
                    ArrayList<String> denied = new ArrayList<>();
                    boolean neverAsk = false;
                    for (String permission : permissions) {
                        if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                            granted.add(permission);
                        } else {
                            denied.add(permission);
                            // No rationale after a refusal means the system will not ask again.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                                neverAsk = true;
                            }
                        }
                    }
                    if (!granted.isEmpty()) {
                        callbacks.grantedPermissions(activity, callback, granted, denied.isEmpty());
                    }
                    if (!denied.isEmpty()) {
                        callbacks.deniedPermissions(activity, callback, denied, neverAsk);
                    }
                }));
        launcher.get(0).launch(permissions.toArray(new String[0]));
    }
}
