package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Consumer base for the values of a one-off background job.
 */
public abstract class BaseConsumer<T> implements Consumer<T> {
}
