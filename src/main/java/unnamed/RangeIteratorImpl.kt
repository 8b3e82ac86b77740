package unnamed

import java.util.NoSuchElementException

/** An iterator over a progression of values of type `UInt`.
 * @property step the number by which the value is incremented on each step.
 */
internal class RangeIteratorImpl internal constructor(
    first: UInt,
    last: UInt,
    step: Int
) : UIntIterator() {
    private val finalElement: UInt = last
    /**
     * If the step points away from last, the progression is empty and next is set to last, so
     * nextUInt throws.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * A negative step wraps on conversion. For example, -1 becomes 4294967295, so adding it
     * subtracts 1 modulo 2^32.
     */
    private val step: UInt = step.toUInt()
    private var next: UInt = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextUInt(): UInt {
        val value = next
        // Iteration ends only when next equals last exactly, so last must be reachable from first
        // in whole steps.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value
    }
}
