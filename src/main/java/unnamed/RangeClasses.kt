package unnamed

/*
 * The ranges that RangesKt2.kt builds (the stdlib keeps its own private): contains and isEmpty come from
 * ClosedRange / ClosedFloatingPointRange.
 */

internal class DoubleRange(override val start: Double, override val endInclusive: Double) : ClosedFloatingPointRange<Double> {
    /**
     * Primitive <=: a NaN bound makes the range empty, NaN is never contained, and -0.0 equals
     * 0.0.
     */
    override fun lessThanOrEquals(a: Double, b: Double): Boolean = a <= b
}

internal class FloatRange(override val start: Float, override val endInclusive: Float) : ClosedFloatingPointRange<Float> {
    override fun lessThanOrEquals(a: Float, b: Float): Boolean = a <= b
}

/**
 * contains and isEmpty use compareTo, so start > endInclusive gives an empty range.
 */
internal class ComparableRange<T : Comparable<T>>(override val start: T, override val endInclusive: T) : ClosedRange<T>
