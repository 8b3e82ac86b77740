/*
 * Routes tagged log text to a logger that config obtains from SdkManager, and uses Android's Log
 * only to report that this logger is missing. config has to run first; until then every log method
 * writes one error line saying the logger is null and drops the message. The short overloads and
 * the debug, info and error aliases all delegate to the versions that build the text, so each
 * message reaches the logger as "[tag]text", or "[ERROR][tag]text" for errors.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

/**
 * log helper
 */

public class LogHelper
{
    /**
     * Set only by config and null until then, which is why each log method checks it before
     * anything else.
     */
    private static SdkLogger logger;

    /**
     * Checks the directory path, initialises the SDK log at DEBUG level when debug is true and at
     * WARN otherwise, and only then reads the logger back, so a failure in the first two steps
     * leaves the previous logger in place.
     */
    public static void config(Application App,String logPath, String logName, boolean debug, boolean clearHistoryLog) {
        PathUtil.checkValidDirPath(logPath);

        if (debug) {
            SdkManager.INSTANCE.initSdkLog(App, logPath, logName, Log.DEBUG, clearHistoryLog);
        } else {
            SdkManager.INSTANCE.initSdkLog(App, logPath, logName, Log.WARN, clearHistoryLog);
        }
        logger = SdkManager.INSTANCE.getLogger();
    }

    /**
     * With isForce false this returns before the null check, so nothing at all is written, not
     * even the missing-logger line.
     */
    public static void d(boolean isForce, String tag, String format) {
        if (!isForce) {
            return;
        }
        if (logger == null) {
            Log.e(tag, "gLogger==null");
            return;
        }
        logger.d("[" + tag + "]" + format);
    }

    public static void e(String tag, String format) {
        e(tag, format, null, true);
    }

    public static void i(String tag, String format) {
        i(tag, format, true);
    }

    public static void v(String tag, String format) {
        v(tag, format, true);
    }

    public static void d(String tag, String format) {
        d(tag, format, true);
    }

    public static void w(String tag, String format) {
        w(tag, format, true);
    }

    public static void d(String tag, String format, boolean isPrint) {
        if (logger == null) {
            Log.e(tag, "gLogger==null");
            return;
        }
        logger.d("[" + tag + "]" + format);
    }

    /**
     * Only this method and the four-argument w hand a throwable to the logger; the two-argument e
     * passes null here.
     */
    public static void e(String tag, String format, Throwable e, boolean isPrint) {
        if (logger == null) {
            Log.e(tag, "gLogger==null");
            return;
        }
        logger.e("[ERROR][" + tag + "]" + format, e);
    }

    public static void i(String tag, String format, boolean isPrint) {
        if (logger == null) {
            Log.e(tag, "gLogger==null");
            return;
        }
        logger.i("[" + tag + "]" + format);
    }

    public static void v(String tag, String format, boolean isPrint) {
        if (logger == null) {
            Log.e(tag, "gLogger==null");
            return;
        }
        logger.v("[" + tag + "]" + format);
    }

    public static void w(String tag, String format, boolean isPrint) {
        if (logger == null) {
            Log.e(tag, "gLogger==null");
            return;
        }
        logger.w("[" + tag + "]" + format);
    }

    public static void w(String tag, String format, Throwable e, boolean isPrint) {
        if (logger == null) {
            Log.e(tag, "gLogger==null");
            return;
        }
        logger.w("[" + tag + "]" + format, e);
    }

    public static void e(String tag, String format, Throwable e) {
        e(tag, format, e, true);
    }

    public static void debug(String tag, String format) {
        d(tag, format);
    }

    public static void debug(String tag, String format, boolean isPrint) {
        d(tag, format, isPrint);
    }

    public static void info(String tag, String format) {
        i(tag, format);
    }

    public static void info(String tag, String format, boolean isPrint) {
        i(tag, format, isPrint);
    }

    public static void error(String tag, String format) {
        e(tag, format);
    }

    public static void error(String tag, String format, Throwable e) {
        e(tag, format, e);
    }

    public static void error(String tag, String format, Throwable e, boolean isPrint) {
        e(tag, format, e, isPrint);
    }

}
