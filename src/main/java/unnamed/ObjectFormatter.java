/*
 * Turns a value of type T into a display string.
 */
package unnamed;

public interface ObjectFormatter<T> {
    String format(T data);
}
