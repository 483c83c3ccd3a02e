/*
 * Closed float interval start..endInclusive that serves as a Kotlin ClosedFloatingPointRange.
 * Comparisons go through Number.floatValue, so callers must pass boxed numbers.
 */
package unnamed;

import kotlin.ranges.ClosedFloatingPointRange;

// Implements the Kotlin SDK's ClosedFloatingPointRange<Float>
public final class FloatRange implements ClosedFloatingPointRange {

    public final float start;
    public final float endInclusive;

    public FloatRange(float start, float endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    @Override
    public final boolean contains(Comparable comparable) {
        // Both ends are inclusive and any comparison with NaN is false, so 1.0 lies in 0.0..1.0,
        // but NaN lies in no range.
        float value = ((Number) comparable).floatValue();
        return value >= this.start && value <= this.endInclusive;
    }

    @Override
    public final boolean equals(Object other) {
        // All empty ranges are equal whatever their bounds: 2..1 equals 5..3, while 0..1 equals
        // only 0..1.
        if (!(other instanceof FloatRange)) {
            return false;
        } else if (!this.isEmpty() || !((FloatRange) other).isEmpty()) {
            FloatRange o = (FloatRange) other;
            return this.start == o.start && this.endInclusive == o.endInclusive;
        } else {
            return true;
        }
    }

    @Override
    public final Comparable getEndInclusive() {
        return this.endInclusive;
    }

    @Override
    public final Comparable getStart() {
        return this.start;
    }

    @Override
    public final int hashCode() {
        // Empty ranges share the hash -1, which keeps hashCode consistent with equals.
        return this.isEmpty() ? -1 : Float.hashCode(this.start) * 31 + Float.hashCode(this.endInclusive);
    }

    @Override
    public final boolean isEmpty() {
        // Written as a negated <= so that a NaN bound also makes the range empty.
        return !(this.start <= this.endInclusive);
    }

    @Override
    public final boolean lessThanOrEquals(Comparable a, Comparable b) {
        return ((Number) a).floatValue() <= ((Number) b).floatValue();
    }

    @Override
    public final String toString() {
        return this.start + ".." + this.endInclusive;
    }
}
