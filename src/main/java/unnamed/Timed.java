/*
 * Immutable value paired with a time and its TimeUnit. equals and hashCode both use all three
 * fields, and time(TimeUnit) converts the stored time to another unit.
 */
package unnamed;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

public final class Timed<T> {
    final long time;
    final T value;
    final TimeUnit unit;

    public Timed(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // unit must not be null and throws if it is; value may be null.
        this.unit = (TimeUnit)ObjectHelper.requireNonNull(unit, "unit is null");
    }

    public boolean equals(Object other) {
        if(!(other instanceof Timed)) {
            return false;
        } else {
            Timed<?> o = (Timed)other;
            // Two instances are equal only if value, time and unit all match.
            return ObjectHelper.equals(this.value, o.value) && this.time == o.time && ObjectHelper.equals(this.unit, o.unit);
        }
    }

    public int hashCode() {
        int h = this.value != null?this.value.hashCode():0;
        h *= 31;
        long v = this.time;
        // The long time is folded in as v ^ (v >>> 31), and the cast keeps the low 32 bits.
        h = (int)((long)h + (v ^ v >>> 31));
        h *= 31;
        h += this.unit.hashCode();
        return h;
    }

    public long time() {
        return this.time;
    }

    public String toString() {
        return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + "]";
    }

    public TimeUnit unit() {
        return this.unit;
    }

    public T value() {
        return this.value;
    }

    public long time(TimeUnit unit) {
        // TimeUnit.convert truncates: 1500 MILLISECONDS asked for in SECONDS gives 1.
        return unit.convert(this.time, this.unit);
    }
}
