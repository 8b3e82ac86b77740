package unnamed

@Suppress("NOTHING_TO_INLINE")
private inline operator fun <T, R> R.contains(value: T?): Boolean where T : Comparable<T>, R : Iterable<T>, R : ClosedRange<T> {
    // Null is never contained. A non-null value goes to the range's member contains, because
    // members take precedence over this extension.
    return value != null && contains(value)
}

/**
 * Checks that the given step value is positive, otherwise throws an exception.
 */
public fun checkStepIsPositive(isPositive: Boolean, step: Number) {
    // Both zero and negative steps are rejected.
    if (!isPositive)
        throw IllegalArgumentException("Step must be positive, was: $step.")
}

/**
 * Returns a range from this value to the specified [that] value.
 */
public infix fun Double.rangeTo(that: Double): ClosedFloatingPointRange<Double> =
    DoubleRange(this, that)

/**
 * Returns a range from this value to the specified [that] value.
 */
public infix fun Float.rangeTo(that: Float): ClosedFloatingPointRange<Float> =
    FloatRange(this, that)

public infix fun <T : Comparable<T>> T.rangeTo(that: T): ClosedRange<T> = ComparableRange(this, that)
