/*
 * An immutable triple of a non-null value, a time and a non-null TimeUnit. Two instances are equal
 * only when all three parts match, and the hash and string forms are built from the same three
 * parts.
 */
package app.concurrent;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class Timed<T> {
    public final T value;
    public final long time;
    public final TimeUnit unit;

    public Timed(T value, long time, TimeUnit unit) {
        // Both checks throw NullPointerException with a message naming the argument, so hashCode
        // can rely on value and unit being non-null.
        Objects.requireNonNull(value, "value is null");
        this.value = value;
        this.time = time;
        Objects.requireNonNull(unit, "unit is null");
        this.unit = unit;
    }

    public final boolean equals(Object obj) {
        boolean equal = false;
        if (obj instanceof Timed) {
            Timed timed = (Timed) obj;
            T ownValue = this.value;
            Object otherValue = timed.value;
            if (Objects.equals(ownValue, otherValue)) {
                // The time is compared as a raw number together with its unit, so 1 SECONDS and
                // 1000 MILLISECONDS are not equal.
                if (this.time == timed.time && Objects.equals(this.unit, timed.unit)) {
                    equal = true;
                }
            }
        }
        return equal;
    }

    public final int hashCode() {
        int hashCode = this.value.hashCode() * 31;
        long timeBits = this.time;
        // Combines the parts as (valueHash * 31 + foldedTime) * 31 + unitHash. For time 0 the
        // folded term is 0, leaving valueHash * 961 + unitHash.
        return this.unit.hashCode() + (hashCode + ((int) (timeBits ^ (timeBits >>> 31)))) * 31;
    }

    public final String toString() {
        return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + "]";
    }
}
