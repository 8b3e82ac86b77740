package com.prirarix.base.log;

import android.util.Log;

import org.apache.log4j.Level;

public class Logger {
	/**
	 * Stays null until config runs; any devMode call before that throws NullPointerException.
	 */
	private static org.apache.log4j.Logger gLogger = null;

	private static boolean isDebug = false;

	private static int logLevel = Log.DEBUG;

	/**
	 * logLevelVlue uses android.util.Log constants; a call reaches logcat only when its level is
	 * at or above it.
	 */
	public static void config(String fileName, boolean isDebug, int logLevelVlue,
							 int maxFileSize) {

		Logger.isDebug = isDebug;
		Logger.logLevel = logLevelVlue;

		final LogConfigurator mLogConfigurator = new LogConfigurator();

		mLogConfigurator.setFileName(fileName);

		// The root is TRACE while AppLog is DEBUG, so file trace entries from v are filtered by
		// the AppLog level.
		mLogConfigurator.setRootLevel(Level.TRACE);

		mLogConfigurator.setLevel("AppLog", Level.DEBUG);

		// applying settings
		mLogConfigurator.setImmediateFlush(true);

		mLogConfigurator.setUseDailyRollingFileAppender(false);
		mLogConfigurator.setMaxFileSize(maxFileSize);
		// One backup file, so at most two files of maxFileSize are kept.
		mLogConfigurator.setMaxBackupSize(1);
		// LogCat output off here, since the logcat copy comes from the Log calls in each method.
		mLogConfigurator.setUseLogCatAppender(false);
		mLogConfigurator.configure();

		gLogger = org.apache.log4j.Logger.getLogger("AppLog");
	}

	/**
	 * Send a
	 * <class>VERBOSE</class>
	 * log message.
	 *
	 * @param tag The tag of
	 *            the log message
	 * @param msg The message of
	 *            the log message
	 * @see Log
	 */
	public static void v(String tag, String msg) {
		v(tag, msg, false);
	}

	/**
	 * Send a
	 * <class>VERBOSE</class>
	 * log message.
	 *
	 * @param tag     The tag of
	 *                the log message
	 * @param msg     The message of
	 *                the log message
	 * @param devMode also write the message to the log file
	 * @see Log
	 */
	public static void v(String tag, String msg, boolean devMode) {
		// The file copy needs a non-null tag and devMode; the logcat copy only checks the level.
		if(tag != null && devMode) {
			gLogger.trace("[VERBOSE][" + tag + "]" + msg);
		}
		if (Log.VERBOSE >= logLevel) {
			Log.v(tag, msg);
		}
	}

	/**
	 * Send a
	 * <class>DEBUG</class>
	 * log message
	 *
	 * @param tag The tag of
	 *            the log message
	 * @param msg The message of
	 *            the log message
	 * @see Log
	 */
	public static void d(String tag, String msg) {
		d(tag, msg, false);
	}

	public static void d(String tag, String msg, boolean devMode) {
		if(tag != null && devMode) {
			gLogger.debug("[Debug][" + tag + "]" + msg);
		}
		if (Log.DEBUG >= logLevel) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg, boolean devMode) {
		if(tag != null && devMode) {
			gLogger.info("[INFO][" + tag + "]" + msg);
		}
		if (Log.INFO >= logLevel) {
			Log.i(tag, msg);
		}
	}

	/**
	 * Send a
	 * <class>INFO</class>
	 * log message
	 *
	 * @param tag The tag of
	 *            the log message
	 * @param msg The message of
	 *            the log message
	 * @see Log
	 */
	public static void i(String tag, String msg) {
		i(tag, msg, false);
	}

	/**
	 * Send a
	 * <class>WARN</class>
	 * log message
	 *
	 * @param tag The tag of
	 *            the log message
	 * @param msg The message of
	 *            the log message
	 * @see Log
	 */
	public static void w(String tag, String msg, boolean devMode) {
		if(tag != null && devMode) {
			gLogger.warn("[WARN][" + tag + "]" + msg);
		}
		if (Log.WARN >= logLevel) {
			Log.w(tag, msg);
		}
	}

	public static void w(String tag, String msg, boolean devMode, Throwable tr) {
		if(tag != null && devMode) {
			// The file copy holds only the throwable message, not msg, and throws
			// NullPointerException on a null tr.
			gLogger.warn("[WARN][" + tag + "]" + tr.getMessage());
		}
		if (Log.WARN >= logLevel) {
			Log.w(tag, msg, tr);
		}
	}

	/**
	 * Send a
	 * <class>WARN</class>
	 * log message
	 *
	 * @param tag The tag of
	 *            the log message
	 * @param msg The message of
	 *            the log message
	 * @see Log
	 */
	public static void w(String tag, String msg) {
		w(tag, msg, false);
	}

	/**
	 * Send a
	 * <class>WARN</class>
	 * log message
	 *
	 * @param tag The tag of
	 *            the log message
	 * @param msg The message of
	 *            the log message
	 * @param tr  An exception to log
	 * @see Log
	 */
	public static void w(String tag, String msg, Throwable tr) {
		w(tag, msg, false, tr);
	}

	/**
	 * Send an
	 * <class>ERROR</class>
	 * log message and log the exception.
	 *
	 * @param tag The tag of
	 *            the log message
	 * @param msg The message of
	 *            the log message
	 * @param tr  An exception to log
	 * @see Log
	 */
	public static void e(String tag, String msg, Throwable tr, boolean devMode) {
		if(tag != null && devMode) {
			// The file copy drops the throwable; only logcat gets its stack trace.
			gLogger.error("[ERROR][" + tag + "]" + msg);
		}
		if (Log.ERROR >= logLevel) {
			Log.e(tag, msg, tr);
		}
	}

	/**
	 * Send an
	 * <class>ERROR</class>
	 * log message.
	 *
	 * @param tag The tag of
	 *            the log message
	 * @param msg The message of
	 *            the log message
	 * @see Log
	 */
	public static void e(String tag, String msg) {
		e(tag, msg, null, false);
	}

	/**
	 * Send an
	 * <class>ERROR</class>
	 * log message and log the exception.
	 *
	 * @param tag The tag of
	 *            the log message
	 * @param msg The message of
	 *            the log message
	 * @param tr  An exception to log
	 * @see Log
	 */
	public static void e(String tag, String msg, Throwable tr) {
		e(tag, msg, tr, false);
	}

	/**
	 * What a
	 * <class>TERRIBLE FAILURE</class>
	 * . Report
	 * a condition that should never happen.
	 *
	 * @param tag The tag of
	 *            the log message
	 * @param msg The message of
	 *            the log message
	 * @see Log
	 */
	public static void wtf(String tag, String msg, boolean devMode) {
		if(tag != null && devMode) {
			gLogger.error("[TERRIBLE ERROR][" + tag + "]" + msg);
		}
		// Gated at ERROR since Log has no separate wtf priority.
		if (Log.ERROR >= logLevel) {
			Log.wtf(tag, msg);
		}
	}

	/**
	 * What a
	 * <class>TERRIBLE FAILURE</class>
	 * . Report
	 * a condition that should never happen.
	 *
	 * @param tag The tag of
	 *            the log message
	 * @param msg The message of
	 *            the log message
	 * @see Log
	 */
	public static void wtf(String tag, String msg) {
		wtf(tag, msg, false);
	}

	/**
	 * Low-level logging call.
	 *
	 * @param tag The tag of
	 *            the log message
	 * @param msg The message of
	 *            the log message
	 * @see Log
	 */
	public static void println(String tag, String msg, boolean devMode) {
		if(tag != null && devMode) {
			gLogger.info("[PRINT][" + tag + "]" + msg);
		}
		if (Log.INFO >= logLevel) {
			// Always logged at INFO with a [PRINT] prefix.
			Log.println(Log.INFO, tag, "[PRINT]" + msg);
		}
	}

	/**
	 * Low-level logging call.
	 *
	 * @param tag The tag of
	 *            the log message
	 * @param msg The message of
	 *            the log message
	 * @see Log
	 */
	public static void println(String tag, String msg) {

		// Unlike the other two-argument forms, this one always writes the file when the tag is
		// non-null, so config must run first.
		if (tag != null) {
			gLogger.info("[PRINT][" + tag + "]" + msg);
		}


		if (Log.INFO >= logLevel) {
			Log.println(Log.INFO, tag, "[PRINT]" + msg);
		}
	}
}
