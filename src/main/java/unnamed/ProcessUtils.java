/*
 * Finds the current process's name by matching its own pid in the activity manager's
 * running-process list, and ends the process by killing that pid.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * The current process: its name, and ending it.
 */
public class ProcessUtils {

    public static String getCurProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Fallback when the service or its list is null, or no entry has this pid.
        return context.getApplicationInfo().processName;
    }

    public static void closeProcessCurrent() {
        Process.killProcess(Process.myPid());
    }
}
