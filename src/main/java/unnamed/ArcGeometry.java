/*
 * Holds the state of one elliptical arc and turns an input angle into points and tangents on it.
 * updateAngle maps the angle through lookupTable to a point within a quarter turn and caches that
 * angle's sine and cosine in sinAngle and cosAngle. The tangent and center getters only read that
 * cache, so call updateAngle first or they use the previous angle. interpolateX and interpolateY
 * are separate linear blends from the from point to the to point and do not use the cache.
 */
package unnamed;

public final class ArcGeometry {
    public static final double[] SINE_TABLE = new double[91];

    public double start;
    public double end;
    public double toX;
    public double toY;
    public double radiusX;
    public double radiusY;
    public double magnitude;
    public boolean reversed;
    public double[] lookupTable;
    public double cosAngle;
    public double sinAngle;
    public double scale;
    public double fromX;
    public double fromY;
    public boolean flag;
    public double centerOffsetX;
    public double centerOffsetY;
    public double baseValue;

    /**
     * The derivative of (radiusX·sin, radiusY·cos) is (radiusX·cos, −radiusY·sin). It is rescaled
     * to length magnitude and flipped when reversed. getTangentY repeats the same steps for the
     * other component.
     */
    public final double getTangentX() {
        double dx = radiusX * cosAngle;
        double dy = -radiusY * sinAngle;
        double scale = magnitude / Math.hypot(dx, dy);
        return reversed ? -dx * scale : dx * scale;
    }

    public final double getTangentY() {
        double dx = radiusX * cosAngle;
        double dy = -radiusY * sinAngle;
        double scale = magnitude / Math.hypot(dx, dy);
        return reversed ? -dy * scale : dy * scale;
    }

    /**
     * scale turns the offset from start into a fraction. For example, start 0, scale 0.5 and angle
     * 1 give 0.5, the midpoint of fromX and toX. The fraction is not clamped, so angles outside
     * the range extrapolate past either end.
     */
    public final double interpolateX(double angle) {
        return (angle - this.start) * this.scale * (this.toX - this.fromX) + this.fromX;
    }

    public final double interpolateY(double angle) {
        return (angle - this.start) * this.scale * (this.toY - this.fromY) + this.fromY;
    }

    public final double getCenterX() {
        return this.centerOffsetX + this.radiusX * this.sinAngle;
    }

    public final double getCenterY() {
        return this.centerOffsetY + this.radiusY * this.cosAngle;
    }

    public final void updateAngle(double theta) {
        // When reversed, the offset is measured back from end rather than forward from start, so
        // the curve runs the other way.
        if (this.reversed) {
            theta = this.end - theta;
        } else {
            theta -= this.start;
        }
        double scaled = theta * this.scale;
        double sine;
        // The fraction is clamped to 0..1, so out-of-range angles pin to the table's first or last
        // value without indexing it.
        if (scaled <= 0.0d) {
            sine = 0.0d;
        } else if (scaled >= 1.0d) {
            sine = 1.0d;
        } else {
            double[] arr = this.lookupTable;
            // Linear interpolation between neighbouring entries. With 5 entries, a fraction of 0.3
            // gives 1.2, so i is 1 and d is 0.2, and the result is arr[1] + 0.2·(arr[2] − arr[1]).
            // Because the fraction is below 1 here, i is at most length − 2, so i + 1 stays in
            // bounds.
            scaled *= arr.length - 1;
            int i = (int)scaled;
            double d = scaled - i;
            sine = arr[i] + d * (arr[i + 1] - arr[i]);
        }
        // quarter turn (pi / 2)
        sine *= 1.5707963267948966;
        this.sinAngle = Math.sin(sine);
        this.cosAngle = Math.cos(sine);
    }
}
