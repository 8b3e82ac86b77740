/*
 * Contract for turning any object value into a String representation.
 */
package unnamed;

public interface ObjectFormatter4 {
	
	String format(Object value);
	
}
