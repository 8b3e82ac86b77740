package unnamed

/*
 * Iterators over unsigned values, in the form kotlin-stdlib 1.3 had them (kotlin.collections.UIntIterator and
 * ULongIterator, no longer in the stdlib): next() hands over the value of nextUInt()/nextULong().
 */

abstract class UIntIterator : Iterator<UInt> {
    /**
     * Final, so subclasses only implement nextUInt. Generic next() boxes each value; calling
     * nextUInt directly avoids that.
     */
    final override fun next(): UInt = nextUInt()

    abstract fun nextUInt(): UInt
}

abstract class ULongIterator : Iterator<ULong> {
    final override fun next(): ULong = nextULong()

    abstract fun nextULong(): ULong
}
