package unnamed;

import io.reactivex.functions.Predicate;

/**
 * Predicate base that decides when a timer stops.
 */
public abstract class TimerPredicate<T> implements Predicate<T> {
}
