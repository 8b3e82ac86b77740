/*
 * Picks one logger for the process during class initialisation: an Android logger when
 * android.os.Build can be loaded and reports a nonzero SDK level, otherwise a plain logger that
 * prints to standard output. The subclass overrides hooks for the type-to-formatter map, the
 * printer and the line separator, and get() hands out the single shared instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Logger2 {

    /**
     * Registers Bundle and Intent formatters in an unmodifiable map, prints through
     * ChunkedLogPrinter, and sends error and warn to Logcat under the tag XLog.
     */
    static class AndroidLogger extends Logger2 {
        private static final Map<Class<?>, ObjectFormatter<?>> converters;

        static {
            Map<Class<?>, ObjectFormatter<?>> map = new HashMap<>();
            map.put(Bundle.class, new BundleFormatter());
            map.put(Intent.class, new IntentFormatter());
            converters = Collections.unmodifiableMap(map);
        }

        @Override
        Map<Class<?>, ObjectFormatter<?>> converters() {
            return converters;
        }

        @Override
        LogPrinter createFormatter() {
            return new ChunkedLogPrinter();
        }

        @Override
        String lineSeparator() {
            // Below API 19 this returns a plain newline and does not call System.lineSeparator().
            return Build.VERSION.SDK_INT < 19 ? "\n" : System.lineSeparator();
        }

        @Override
        public void error(String msg) {
            Log.e("XLog", msg);
        }

        @Override
        public void warn(String msg) {
            Log.w("XLog", msg);
        }
    }

    /**
     * Chosen once during static initialisation, so every call to get() returns this same object.
     */
    private static final Logger2 platform = findPlatform();

    private static Logger2 findPlatform() {
        try {
            Class.forName("android.os.Build");
            // If Build loads but reports SDK level 0, this check fails and the code falls through
            // to the plain logger.
            if (Build.VERSION.SDK_INT != 0) {
                return new AndroidLogger();
            }
        } catch (ClassNotFoundException ignored) {
        }

        return new Logger2();
    }

    public static Logger2 get() {
        return platform;
    }

    Map<Class<?>, ObjectFormatter<?>> converters() {
        return Collections.emptyMap();
    }

    LogPrinter createFormatter() {
        return new SystemLogPrinter();
    }

    @SuppressLint("NewApi")
    String lineSeparator() {
        return System.lineSeparator();
    }

    public void error(String msg) {
        System.out.println(msg);
    }

    public void warn(String msg) {
        System.out.println(msg);
    }
}
