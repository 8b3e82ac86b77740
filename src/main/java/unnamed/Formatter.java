/*
 * Turns any object into a string; each implementation decides the rendering.
 */
package unnamed;

public interface Formatter {

    String format(Object data);
}
