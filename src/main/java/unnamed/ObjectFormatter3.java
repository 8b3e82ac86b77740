/*
 * Turns one object of type T into its string form.
 */
package unnamed;

public interface ObjectFormatter3<T> {

    String format(T object);
}
