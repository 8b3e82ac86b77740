package unnamed;

/**
 * Integer bounds for positioning views.
 */
public class BoundsUtils {

    /**
     * Keeps value inside [min, min + range].
     */
    public static int getBoundary(int value, int min, int range) {
        // e.g. value 50, min 10, range 30 gives 40; value 5 gives 10.
        return Math.max(min, Math.min(value, min + range));
    }

    /**
     * Keeps value at or above min.
     */
    public static int getBoundaryMin(int value, int min) {
        return Math.max(value, min);
    }
}
