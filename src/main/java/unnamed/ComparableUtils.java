package unnamed;

import java.util.Comparator;

/**
 * Static-only facade: each method hands straight off to MaxHelpers or CompareHelpers, and the
 * private constructor blocks instances.
 */
public final class ComparableUtils extends ComparableUtilsBase {

    private ComparableUtils() {
    }

    public static <T extends Comparable<? super T>> T maxOf(T a, T b) {
        return MaxHelpers.maxOf(a, b);
    }

    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return CompareHelpers.compareValues(a, b);
    }

    public static <T extends Comparable<? super T>> Comparator<T> reverseOrder() {
        return CompareHelpers.reverseOrder();
    }

}
