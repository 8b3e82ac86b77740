package unnamed;

import android.content.Context;
import android.content.Intent;

import com.bradetro.frame.base.AppHolder;
import com.prirarix.est.client.R;
import com.prirarix.est.client.SpiceNativeBridge;
import com.prirarix.est.model.log.InnerEstFilePathModel;

/**
 * Tells the home app that the desktop screen started or finished, and points the desktop
 * library's log at the SDK log directory.
 */
public class EstBroadcastHelper {
    private static final String TAG = "EstBroadcastHelper";

    /**
     * Receivers match on these exact strings, so changing either stops them matching.
     */
    public static final String ACTION_START = "com.prirarix.est.client.START";
    public static final String ACTION_FINISH = "com.prirarix.est.client.FINISH";

    /**
     * Creates the SDK log directory and hands it, with the data directories, to the library.
     */
    public static void initSdkLogPath() {
        // Uses the application context, so this can run with no activity open.
        Context context = AppHolder.getApplication();
        String logDir = InnerEstFilePathModel.INSTANCE.getLogDir(context);
        String debugDir = InnerEstFilePathModel.INSTANCE.getDebugDir(context);
        LogHelper.debug(TAG, "sdk log dir " + logDir + ", debug dir " + debugDir);
        // The library gets the log and debug folders, then the app data folder.
        SpiceNativeBridge.setLogPath(true, false, logDir, debugDir);
        SpiceNativeBridge.setDataFilePath(InnerEstFilePathModel.INSTANCE.getAppDataDir(context));
    }

    public static void sendEstStartBroadcast(Context context) {
        send(context, ACTION_START);
    }

    public static void sendEstFinishBroadcast(Context context) {
        send(context, ACTION_FINISH);
    }

    /**
     * Only receivers holding the exchange permission get these, like the toast broadcast.
     */
    private static void send(Context context, String action) {
        Intent intent = new Intent(action);
        // A receiver lacking the permission named by this resource does not get the intent, which
        // carries only its action.
        context.sendBroadcast(intent, ResourceUtils.getString(context, R.string.est_permission_exchange));
        LogHelper.debug(TAG, "broadcast " + action);
    }
}
