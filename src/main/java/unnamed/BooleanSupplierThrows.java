/*
 * Supplies a boolean from a call that may throw any checked exception.
 */
package unnamed;

public interface BooleanSupplierThrows {

    boolean getAsBoolean() throws Exception;
}
