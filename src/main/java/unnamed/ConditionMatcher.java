/*
 * Tests the current and other values against the lower and upper bounds in up to four comparisons,
 * each switched on by its own 3-bit group of flags. The groups sit at bits 0–2 (current vs lower),
 * 4–6 (current vs upper), 8–10 (other vs lower) and 12–14 (other vs upper). A group that is zero
 * is skipped, so flags of 0 always match.
 */
package unnamed;

public final class ConditionMatcher {
    public int current;
    public int flags;
    public int lower;
    public int other;
    public int upper;

    // Each 3-bit group of flags accepts "greater" (1), "equal" (2) or "less" (4) for one comparison.
    public final boolean matches() {
        int otherVsLower;
        int currentVsUpper;
        int currentVsLower;
        int flags = this.flags;
        if ((flags & 7) != 0) {
            int current = this.current;
            int lower = this.lower;
            if (current > lower) {
                currentVsLower = 1;
            } else {
                currentVsLower = current == lower ? 2 : 4;
            }
            if ((flags & currentVsLower) == 0) {
                return false;
            }
        }
        // 112 masks bits 4–6; e.g. flags 66 (2 | 4 << 4) with current 5, lower 5, upper 9 passes
        // the first group as equal and this one as less, giving true.
        if ((flags & 112) != 0) {
            int current = this.current;
            int upper = this.upper;
            if (current > upper) {
                currentVsUpper = 1;
            } else {
                currentVsUpper = current == upper ? 2 : 4;
            }
            if ((flags & (currentVsUpper << 4)) == 0) {
                return false;
            }
        }
        if ((flags & 1792) != 0) {
            int other = this.other;
            int lower = this.lower;
            if (other > lower) {
                otherVsLower = 1;
            } else {
                otherVsLower = other == lower ? 2 : 4;
            }
            if ((flags & (otherVsLower << 8)) == 0) {
                return false;
            }
        }
        if ((flags & 28672) == 0) {
            return true;
        }
        int other = this.other;
        int upper = this.upper;
        return (((other > upper ? 1 : other == upper ? 2 : 4) << 12) & flags) != 0;
    }
}
