package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Consumer base for timer ticks.
 */
public abstract class TimerConsumer<T> implements Consumer<T> {
}
