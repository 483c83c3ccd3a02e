/*
 * Holds the constant state that FocusRingDrawable instances are built from, so drawables made from
 * one state share its settings. Both newDrawable overloads pass this object to the
 * FocusRingDrawable constructor, the one-argument form with its Resources and the other with null.
 * The copy constructor copies every setting from another state, or keeps the defaults when given
 * null. Changing configurations join those of an optional delegate state with this state's own.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.shape.ShapeAppearance;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.StateListShapeAppearanceModel;

import java.util.Arrays;

public final class FocusRingState extends Drawable.ConstantState {
    /**
     * Optional; when null it adds nothing to getChangingConfigurations. The copy constructor
     * shares it by reference.
     */
    public Drawable.ConstantState delegate;
    public int ownChangingConfigurations = 0;
    public boolean hasStrokeColor = false;
    /**
     * Int settings start at Integer.MIN_VALUE and float fractions at NaN; NaN never equals itself,
     * so a test for an untouched fraction needs Float.isNaN rather than ==.
     */
    public int strokeColorState = Integer.MIN_VALUE;
    public boolean hasFocusStrokeWidth = false;
    public int focusStrokeWidthState = Integer.MIN_VALUE;
    public int strokeWidthState = Integer.MIN_VALUE;
    public int strokeWidthAttr = Integer.MIN_VALUE;
    public int outsetState = Integer.MIN_VALUE;
    public float outsetFraction = Float.NaN;
    public int insetState = Integer.MIN_VALUE;
    public float insetFraction = Float.NaN;
    public int cornerState = Integer.MIN_VALUE;
    public float cornerFraction = Float.NaN;
    public int paddingState = Integer.MIN_VALUE;
    public float paddingFraction = Float.NaN;
    public int alphaState = Integer.MIN_VALUE;
    public float alphaFraction = Float.NaN;
    public int colorState = Integer.MIN_VALUE;
    public ShapeAppearance shapeAppearance = null;
    public int tintState = Integer.MIN_VALUE;
    public int tintMode = Integer.MIN_VALUE;
    public Rect bounds = null;
    /**
     * Starts as the FocusRingDrawable.v array; the copy constructor always gives the copy its own
     * array.
     */
    public int[] stateSet = FocusRingDrawable.v;

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable(Resources resources) {
        return new FocusRingDrawable(this, resources, null);
    }

    /**
     * Ints, floats, booleans and the delegate are copied by value or by reference, while the
     * shape, bounds and state set get new objects so the copy does not share them.
     */
    public FocusRingState(FocusRingState focusRingState) {
        if (focusRingState != null) {
            this.delegate = focusRingState.delegate;
            this.ownChangingConfigurations = focusRingState.ownChangingConfigurations;
            this.hasStrokeColor = focusRingState.hasStrokeColor;
            this.strokeColorState = focusRingState.strokeColorState;
            this.hasFocusStrokeWidth = focusRingState.hasFocusStrokeWidth;
            this.focusStrokeWidthState = focusRingState.focusStrokeWidthState;
            this.strokeWidthState = focusRingState.strokeWidthState;
            this.strokeWidthAttr = focusRingState.strokeWidthAttr;
            this.outsetState = focusRingState.outsetState;
            this.outsetFraction = focusRingState.outsetFraction;
            this.insetState = focusRingState.insetState;
            this.insetFraction = focusRingState.insetFraction;
            this.cornerState = focusRingState.cornerState;
            this.cornerFraction = focusRingState.cornerFraction;
            this.paddingState = focusRingState.paddingState;
            this.paddingFraction = focusRingState.paddingFraction;
            this.alphaState = focusRingState.alphaState;
            this.alphaFraction = focusRingState.alphaFraction;
            this.colorState = focusRingState.colorState;
            this.tintState = focusRingState.tintState;
            this.tintMode = focusRingState.tintMode;
            ShapeAppearance shapeAppearance = focusRingState.shapeAppearance;
            // Both model types are rebuilt with toBuilder().build(), giving the copy its own model
            // object; any other ShapeAppearance, or null, is shared as is.
            if (shapeAppearance instanceof ShapeAppearanceModel) {
                this.shapeAppearance = ((ShapeAppearanceModel) shapeAppearance).toBuilder().build();
            } else if (shapeAppearance instanceof StateListShapeAppearanceModel) {
                this.shapeAppearance = ((StateListShapeAppearanceModel) shapeAppearance).toBuilder().build();
            } else {
                this.shapeAppearance = shapeAppearance;
            }
            // A null source Rect leaves this copy's bounds null.
            if (focusRingState.bounds != null) {
                this.bounds = new Rect(focusRingState.bounds);
            }
            int[] states = focusRingState.stateSet;
            // Arrays.copyOf throws NullPointerException if the source state set was set to null.
            this.stateSet = Arrays.copyOf(states, states.length);
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        Drawable.ConstantState constantState = this.delegate;
        // Bitwise OR joins the two masks: delegate 0x4 and own 0x100 give 0x104; with no delegate
        // only the own bits remain.
        return (constantState != null ? constantState.getChangingConfigurations() : 0) | this.ownChangingConfigurations;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        return new FocusRingDrawable(this, null, null);
    }
}
