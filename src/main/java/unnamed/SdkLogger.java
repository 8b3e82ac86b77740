/*
 * Formats a message, with an optional throwable's stack trace, and hands it with the tag and
 * priority to every printer, dropping priorities below the configured level; the builder sets the
 * level and printers before build creates the logger.
 */
package unnamed;

import android.util.Log;

/**
 * A tagged logger: lines at or above its level go to each of its printers.
 */
public class SdkLogger {
    private final String tag;
    private final int logLevel;
    private final LogPrinter[] printers;

    private SdkLogger(LogBuilder builder) {
        tag = builder.tag;
        logLevel = builder.logLevel;
        printers = builder.printers;
    }

    public void v(String msg) {
        println(Log.VERBOSE, msg, null);
    }

    public void d(String msg) {
        println(Log.DEBUG, msg, null);
    }

    public void i(String msg) {
        println(Log.INFO, msg, null);
    }

    public void w(String msg) {
        println(Log.WARN, msg, null);
    }

    public void w(String msg, Throwable tr) {
        println(Log.WARN, msg, tr);
    }

    public void e(String msg, Throwable tr) {
        println(Log.ERROR, msg, tr);
    }

    private void println(int priority, String msg, Throwable tr) {
        // Log priorities rise from VERBOSE to ERROR, so a level of WARN drops the v, d and i
        // calls.
        if (priority < logLevel) {
            return;
        }
        // The stack trace follows the message after a newline, so each printer gets one string.
        String line = tr == null ? msg : msg + "\n" + Log.getStackTraceString(tr);
        for (LogPrinter printer : printers) {
            printer.println(priority, tag, line);
        }
    }

    public static class LogBuilder {
        private final String tag;
        private int logLevel = Log.VERBOSE;
        /**
         * With no printers set, lines pass the level check but go nowhere.
         */
        private LogPrinter[] printers = new LogPrinter[0];

        LogBuilder(String tag) {
            this.tag = tag;
        }

        public LogBuilder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public LogBuilder printers(LogPrinter... printers) {
            this.printers = printers;
            return this;
        }

        public SdkLogger build() {
            return new SdkLogger(this);
        }
    }
}
