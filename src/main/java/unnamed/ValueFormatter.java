/*
 * A typed formatter that renders a value of type T as a string.
 */
package unnamed;

public interface ValueFormatter<T> {

    String format(T data);
}
