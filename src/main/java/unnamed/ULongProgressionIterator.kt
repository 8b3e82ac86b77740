/*
 * Iterates unsigned values from first toward last by step, and ends once last has been returned.
 */
package unnamed

import java.util.NoSuchElementException

internal class ULongProgressionIterator(first: ULong, last: ULong, step: Long) : ULongIterator() {
    private val last = last
    /**
     * Negative steps wrap to large unsigned values, so adding them acts as subtraction modulo
     * 2^64.
     */
    private val step = step.toULong()
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first else last

    override fun hasNext(): Boolean {
        return hasNext
    }

    override fun nextULong(): ULong {
        val value = next
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
