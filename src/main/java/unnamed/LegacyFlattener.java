/*
 * Turns a log level, tag and message into one character sequence.
 */
package unnamed;

@Deprecated
public interface LegacyFlattener {

    CharSequence flatten(int logLevel, String tag, String message);
}
