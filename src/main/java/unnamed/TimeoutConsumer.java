package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Receives the tick of a timeout timer.
 */
public abstract class TimeoutConsumer<T> implements Consumer<T> {
}
