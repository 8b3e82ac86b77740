/*
 * Turns a millisecond time, log level, tag and message into one character sequence.
 */
package unnamed;

public interface LogFlattener {
    CharSequence flatten(long timeMillis, int logLevel, String tag, String message);
}
