package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * A MaterialShapeDrawable that keeps an additional bounds rectangle in its state.
 * mutate() gives the drawable its own copy of that state.
 */
public abstract class BoundedShapeDrawable extends MaterialShapeDrawable {

    public static final int DEFAULT_MODE = 0;
    public BoundsState state;

    public BoundedShapeDrawable(@NonNull MaterialShapeDrawableState parentState) {
        super(parentState);
    }

    public final void setRectBounds(float left, float top, float right, float bottom) {
        // state must be assigned before this call; the constructor does not set it.
        RectF r = this.state.bounds;
        // Unchanged bounds skip invalidateSelf, so no redraw is requested.
        if (left != r.left || top != r.top || right != r.right || bottom != r.bottom) {
            this.state.bounds.set(left, top, right, bottom);
            this.invalidateSelf();
        }
    }

    @Override
    @NonNull
    public final Drawable mutate() {
        // Every call builds a new BoundsState from the current one. The same drawable is returned,
        // not a new one.
        this.state = new BoundsState(this.state);
        return this;
    }
}
