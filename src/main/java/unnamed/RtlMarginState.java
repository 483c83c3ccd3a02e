package unnamed;

/**
 * Direction-aware margin bookkeeping: relative start/end values resolved to left/right.
 */
public final class RtlMarginState {

    /**
     * Whether relative margins have been set.
     */
    public boolean hasRequested;
    /**
     * Whether the resolved layout direction is RTL.
     */
    public boolean isRtl;
    public int endOverride;
    public int startOverride;
    /**
     * Requested relative start inset.
     */
    public int requestedStart;
    /**
     * Requested relative end inset.
     */
    public int requestedEnd;
    /**
     * Resolved physical left margin.
     */
    public int left;
    /**
     * Resolved physical right margin.
     */
    public int right;

    /**
     * Stores relative (start/end) insets and resolves them to physical
     * left/right using the current layout direction (RTL-aware).
     * A value of Integer.MIN_VALUE leaves the corresponding side unchanged.
     *
     * @param start requested relative start inset
     * @param end   requested relative end inset
     */
    public final void setRelativeMargins(int start, int end) {
        // The requested values are stored as given, including Integer.MIN_VALUE.
        requestedStart = start;
        requestedEnd = end;
        hasRequested = true;
        // In RTL, start maps to right and end to left. For example, start 8 and end 16 give left
        // 16 and right 8.
        if (isRtl) {
            if (end != Integer.MIN_VALUE) {left = end;}
            if (start != Integer.MIN_VALUE) {right = start;}
            return;
        }
        if (start != Integer.MIN_VALUE) {left = start;}
        if (end != Integer.MIN_VALUE) {right = end;}
    }
}
