package unnamed;

/**
 * Each static method forwards its arguments unchanged to RangesKt___RangesKt.
 */
public final class RangesKt extends RangesKt___RangesKt {
    /**
     * The private constructor leaves only the static members for use.
     */
    private RangesKt() {
    }

    public static final IntProgression downTo(int $this$downTo, int to) {
        return RangesKt___RangesKt.downTo($this$downTo, to);
    }

    public static final IntProgression step(IntProgression $this$step, int step) {
        return RangesKt___RangesKt.step($this$step, step);
    }

    public static final int coerceAtLeast(int $this$coerceAtLeast, int minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast($this$coerceAtLeast, minimumValue);
    }

    public static final long coerceAtLeast(long $this$coerceAtLeast, long minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast($this$coerceAtLeast, minimumValue);
    }

    public static final int coerceAtMost(int $this$coerceAtMost, int maximumValue) {
        return RangesKt___RangesKt.coerceAtMost($this$coerceAtMost, maximumValue);
    }

    public static final long coerceAtMost(long $this$coerceAtMost, long maximumValue) {
        return RangesKt___RangesKt.coerceAtMost($this$coerceAtMost, maximumValue);
    }

    public static final int coerceIn(int $this$coerceIn, int minimumValue, int maximumValue) {
        return RangesKt___RangesKt.coerceIn($this$coerceIn, minimumValue, maximumValue);
    }

    public static final long coerceIn(long $this$coerceIn, long minimumValue, long maximumValue) {
        return RangesKt___RangesKt.coerceIn($this$coerceIn, minimumValue, maximumValue);
    }

    public static final long coerceIn(long $this$coerceIn, ClosedRange<Long> range) {
        return RangesKt___RangesKt.coerceIn($this$coerceIn, range);
    }

    public static final IntRange until(int $this$until, int to) {
        return RangesKt___RangesKt.until($this$until, to);
    }
}
