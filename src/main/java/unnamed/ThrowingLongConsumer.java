/*
 * Consumer of a primitive long whose accept may throw checked exceptions.
 */
package unnamed;

public interface ThrowingLongConsumer {

    void accept(long value) throws Exception;

}
