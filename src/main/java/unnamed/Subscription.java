/*
 * Declares request, taking a long count, and cancel; neither returns a value.
 */
package unnamed;

public interface Subscription {

    void request(long n);


    void cancel();
}
