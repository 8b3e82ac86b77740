/*
 * Prints one log message with its priority and tag.
 */
package unnamed;

public interface LogPrinter {
    void println(int priority, String tag, String msg);
}
