package unnamed;

import io.reactivex.internal.fuseable.QueueFuseable;

import io.reactivex.disposables.Disposable;

/**
 * Queue view that can also be disposed; requestFusion negotiates a mode, and the one returned is
 * the one in force.
 */
public interface FuseableSubscriptionQueue extends QueueFuseable, Disposable {

    /**
     * Requests a fusion mode from this source.
     *
     * @param requestedMode the requested fusion mode
     * @return the established fusion mode
     */
    int requestFusion(int requestedMode);

    @Override
    void clear();

    @Override
    boolean isEmpty();

    @Override
    void dispose();

    @Override
    Object poll() throws Exception;
}
