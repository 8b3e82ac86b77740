/*
 * Installs itself as the process-wide uncaught-exception handler, writes a device-and-stack-trace
 * report through CrashInfoCollector for each crash, then passes the crash on to the handler it
 * replaced.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Application application;
    private String crashFilePath = null;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Application application) {
        this.application = application;
    }

    /**
     * Returns false and writes nothing for a null throwable. Otherwise it collects device info
     * first, because the save step reads the map that collection fills.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        CrashInfoCollector.getInstance().collectDeviceInfo(application);
        CrashInfoCollector.getInstance().saveCrashInfoToFile(application, crashFilePath, ex);
        return true;
    }

    public CrashHandler init() {
        return init(PathUtil.obtainFilePath(application, "crash", "crash.txt"));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);
        if (null != defaultHandler) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    public CrashHandler init(String file) {
        crashFilePath = file;
        Log.d("EstCustomCrashHandler", "crashFilePath=" + crashFilePath);
        // The earlier handler is read before this one replaces it, so uncaughtException can chain
        // to it. It may be null.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        return this;
    }
}
