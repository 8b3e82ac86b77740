/*
 * Formats a thread as "Thread: " followed by its name.
 */
package unnamed;

public class ThreadFormatter implements ObjectFormatter<Thread> {
    @Override
    public String format(Thread thread) {
        return "Thread: " + thread.getName();
    }
}
