/*
 * Wraps a platform DisplayShape so it can be handed out as a DisplayShapeProvider, forwarding the
 * path query to it. Equality, hash code and string form all delegate to the wrapped shape, so two
 * wrappers around equal shapes compare equal and hash alike.
 */
package unnamed;

import android.graphics.Path;
import android.view.DisplayShape;

import java.util.Objects;

/**
 * Wraps a platform android.view.DisplayShape.
 */
public final class DisplayShapeCompat implements DisplayShapeProvider {
    public final DisplayShape mPlatformDisplayShape;

    /** Returns the wrapped android.view.DisplayShape */
    @Override
    public DisplayShape getDisplayShape() {
        return mPlatformDisplayShape;
    }

    public DisplayShapeCompat(DisplayShape platformDisplayShape) {
        mPlatformDisplayShape = platformDisplayShape;
    }

    @Override
    public Path getPath() {
        return mPlatformDisplayShape.getPath();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof DisplayShapeCompat)) {
            return false;
        }

        DisplayShapeCompat that = (DisplayShapeCompat) o;
        // Objects.equals also treats two null shapes as equal, so wrappers of null match each
        // other.
        return Objects.equals(mPlatformDisplayShape, that.mPlatformDisplayShape);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode yields 0 for a null shape, keeping hashCode consistent with equals.
        return Objects.hashCode(mPlatformDisplayShape);
    }

    @Override
    public String toString() {
        return "DisplayShapeCompat{" + "mPlatformDisplayShape=" + mPlatformDisplayShape
                + '}';
    }
}
