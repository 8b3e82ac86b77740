package unnamed;

/**
 * Float clamping.
 */
public class MathUtils {

    /**
     * Keeps value inside [min, max].
     */
    public static float getBoundary(float value, float min, float max) {
        // If min exceeds max, min wins, e.g. 5 with min 10 and max 3 gives 10.
        return Math.max(min, Math.min(value, max));
    }
}
