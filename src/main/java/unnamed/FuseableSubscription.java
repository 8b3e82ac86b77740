package unnamed;

import io.reactivex.internal.fuseable.QueueFuseable;

/**
 * A Subscription that can also act as the queue itself once fusion is agreed; requestFusion
 * returns the mode actually set.
 */
public interface FuseableSubscription extends QueueFuseable, Subscription {

    /**
     * To avoid returning a separate FuseableSubscription, a Subscription
     * can return itself and communicate the fusion mode through methods of this interface.
     *
     * @param requestedMode the requested fusion mode
     * @return the established fusion mode
     */
    int requestFusion(int requestedMode);

    @Override
    void request(long n);

    @Override
    void cancel();

    @Override
    void clear();

    @Override
    boolean isEmpty();

    @Override
    Object poll() throws Exception;
}
