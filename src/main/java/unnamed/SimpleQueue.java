package unnamed;

import io.reactivex.internal.fuseable.QueueFuseable;

/**
 * A queue interface with offer, poll, isEmpty and clear.
 * 
 * @param <T> the contained type of elements
 */
public interface SimpleQueue<T> extends QueueFuseable<T> {
    /**
     * Redeclares the FuseableQueue methods without adding any behaviour.
     */
    @Override
    boolean offer(T value);

    @Override
    T poll();

    @Override
    boolean isEmpty();

    @Override
    void clear();
}
