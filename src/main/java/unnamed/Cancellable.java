/*
 * Cancels something through a single call that may throw a checked exception.
 */
package unnamed;

public interface Cancellable {
    void cancel() throws Exception;
}
