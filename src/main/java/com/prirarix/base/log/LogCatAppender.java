/*
 * Log4j appender that writes each event to Android logcat, picking the Log call from the event's
 * level, formatting the tag with tagLayout and the message with the main layout, and passing the
 * throwable along when the event carries one.
 */
package com.prirarix.base.log;

import android.util.Log;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

class LogCatAppender extends AppenderSkeleton {
	/**
	 * Formats each event into the logcat tag; it can be replaced through setTagLayout.
	 */
	protected Layout	tagLayout;

	public LogCatAppender(Layout layout, Layout tagLayout) {
		this.tagLayout = tagLayout;
		setLayout(layout);
	}

	public LogCatAppender(Layout layout) {
		// The %c pattern makes the logger's category name the tag.
		this(layout, new PatternLayout("%c"));
	}

	public LogCatAppender() {
		// The %m%n pattern emits the message followed by a line separator.
		this(new PatternLayout("%m%n"));
	}

	@Override
	protected void append(LoggingEvent event) {
		// Only the six levels below produce output; any other level value matches no case and is
		// dropped.
		switch (event.getLevel().toInt()) {
		case Level.TRACE_INT:
			// Each case uses the three-argument call only when the event holds throwable
			// information, so the stack trace reaches logcat.
			if (event.getThrowableInformation() != null) {
				Log.v(getTagLayout().format(event),
						getLayout().format(event), event
								.getThrowableInformation().getThrowable());
			} else {
				Log.v(getTagLayout().format(event),
						getLayout().format(event));
			}
			break;
		case Level.DEBUG_INT:
			if (event.getThrowableInformation() != null) {
				Log.d(getTagLayout().format(event),
						getLayout().format(event), event
								.getThrowableInformation().getThrowable());
			} else {
				Log.d(getTagLayout().format(event),
						getLayout().format(event));
			}
			break;
		case Level.INFO_INT:
			if (event.getThrowableInformation() != null) {
				Log.i(getTagLayout().format(event),
						getLayout().format(event), event
								.getThrowableInformation().getThrowable());
			} else {
				Log.i(getTagLayout().format(event),
						getLayout().format(event));
			}
			break;
		case Level.WARN_INT:
			if (event.getThrowableInformation() != null) {
				Log.w(getTagLayout().format(event),
						getLayout().format(event), event
								.getThrowableInformation().getThrowable());
			} else {
				Log.w(getTagLayout().format(event),
						getLayout().format(event));
			}
			break;
		case Level.ERROR_INT:
			if (event.getThrowableInformation() != null) {
				Log.e(getTagLayout().format(event),
						getLayout().format(event), event
								.getThrowableInformation().getThrowable());
			} else {
				Log.e(getTagLayout().format(event),
						getLayout().format(event));
			}
			break;
		// FATAL has no logcat priority of its own and is sent through Log.wtf.
		case Level.FATAL_INT:
			if (event.getThrowableInformation() != null) {
				Log.wtf(getTagLayout().format(event),
						getLayout().format(event), event
								.getThrowableInformation().getThrowable());
			} else {
				Log.wtf(getTagLayout().format(event),
						getLayout().format(event));
			}
			break;
		}
	}

	@Override
	public void close() {
	}

	@Override
	public boolean requiresLayout() {
		// Returning true tells log4j that this appender formats through its layout.
		return true;
	}

	public Layout getTagLayout() {
		return tagLayout;
	}

	public void setTagLayout(Layout logCatTagLayout) {
		this.tagLayout = logCatTagLayout;
	}

}
