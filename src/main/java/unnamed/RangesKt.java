/*
 * Static Java entry points over Kotlin's range and coercion helpers; the private constructor
 * prevents instances.
 */
package unnamed;

import kotlin.ranges.ClosedRange;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

/**
 * Each static method forwards its arguments unchanged to kotlin.ranges.RangesKt.
 */
public final class RangesKt {
    private RangesKt() {
    }

    /**
     * downTo is inclusive, so downTo(5, 2) yields 5, 4, 3, 2.
     */
    public static final IntProgression downTo(int $this$downTo, int to) {
        return kotlin.ranges.RangesKt.downTo($this$downTo, to);
    }

    public static final IntProgression step(IntProgression $this$step, int step) {
        // Kotlin's step throws IllegalArgumentException when the step is not positive.
        return kotlin.ranges.RangesKt.step($this$step, step);
    }

    public static final int coerceAtLeast(int $this$coerceAtLeast, int minimumValue) {
        return kotlin.ranges.RangesKt.coerceAtLeast($this$coerceAtLeast, minimumValue);
    }

    public static final long coerceAtLeast(long $this$coerceAtLeast, long minimumValue) {
        return kotlin.ranges.RangesKt.coerceAtLeast($this$coerceAtLeast, minimumValue);
    }

    public static final int coerceAtMost(int $this$coerceAtMost, int maximumValue) {
        return kotlin.ranges.RangesKt.coerceAtMost($this$coerceAtMost, maximumValue);
    }

    public static final long coerceAtMost(long $this$coerceAtMost, long maximumValue) {
        return kotlin.ranges.RangesKt.coerceAtMost($this$coerceAtMost, maximumValue);
    }

    /**
     * coerceIn(5, 0, 3) returns 3; Kotlin throws IllegalArgumentException when the minimum exceeds
     * the maximum.
     */
    public static final int coerceIn(int $this$coerceIn, int minimumValue, int maximumValue) {
        return kotlin.ranges.RangesKt.coerceIn($this$coerceIn, minimumValue, maximumValue);
    }

    public static final long coerceIn(long $this$coerceIn, long minimumValue, long maximumValue) {
        return kotlin.ranges.RangesKt.coerceIn($this$coerceIn, minimumValue, maximumValue);
    }

    public static final long coerceIn(long $this$coerceIn, ClosedRange<Long> range) {
        return kotlin.ranges.RangesKt.coerceIn($this$coerceIn, range);
    }

    /**
     * until excludes the end: until(0, 3) gives 0, 1, 2, and until(0, 0) is empty.
     */
    public static final IntRange until(int $this$until, int to) {
        return kotlin.ranges.RangesKt.until($this$until, to);
    }
}
