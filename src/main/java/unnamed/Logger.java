/*
 * Static switches and thin wrappers over Android's Log. The plain v, d and i overloads log only
 * when enabled is set and the shared level is at or below their priority. The overloads taking a
 * condition ignore level and check only enabled and the condition. w and e always log. d prints to
 * standard output instead when consoleOutput is set, even if enabled is false.
 */
package unnamed;

import android.util.Log;

public class Logger {
    public static boolean enabled = true;
    public static boolean consoleOutput = false;
    /**
     * The default 3 lets d and i through but not v, since Log.VERBOSE is 2 and Log.INFO is 4.
     */
    public static int level = 3;

    /**
     * Raising level to 4 silences the plain d, while i at Log.INFO still logs.
     */
    public static void setDebugLogNoShow() {
        level = 4;
    }

    /**
     * Returns the text "null" for a null object instead of throwing.
     */
    public static String printf(Object object) {
        if (object == null) {
            return "null";
        }
        return object.toString();
    }

    public static void v(String tag, String format) {
        if (enabled && level <= Log.VERBOSE) {
            // Prefixing an empty string makes a null message log as "null" rather than fail.
            Log.v(tag, "" + format);
        }
    }

    public static void v(boolean condition, String tag, String format) {
        if (enabled && condition) {
            Log.v(tag, "" + format);
        }
    }

    public static void d(String tag, String format) {
        if (consoleOutput) {
            System.out.println("tag:" + tag + " " + format);
        } else if (enabled && level <= 3) {
            Log.d(tag, "" + format);
        }
    }

    public static void d(boolean condition, String tag, String format) {
        if (enabled && condition) {
            Log.d(tag, "" + format);
        }
    }

    public static void d(boolean condition, String tag, Throwable t) {
        if (enabled && condition) {
            Log.d(tag, "" + Log.getStackTraceString(t));
        }
    }

    public static void i(String tag, String format) {
        if (enabled && level <= Log.INFO) {
            Log.i(tag, "" + format);
        }
    }

    public static void i(boolean condition, String tag, String format) {
        if (enabled && condition) {
            Log.i(tag, "" + format);
        }
    }

    public static void w(String tag, String format) {
        // w and e skip both the enabled flag and the level check.
        Log.w(tag, "" + format);
    }

    public static void w(String tag, Throwable t) {
        Log.w(tag, "", t);
    }

    public static void e(String tag, String format) {
        Log.e(tag, "" + format);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, "", t);
    }

    public static void e(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    /**
     * Has the same gating as d, including the console path.
     */
    public static void debug(String tag, String format) {
        d(tag, format);
    }

    public static void debugIf(boolean condition, String tag, String format) {
        d(condition, tag, format);
    }
}
