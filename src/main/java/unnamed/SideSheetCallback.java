/*
 * Supplies the edge-specific geometry for a SideSheetBehavior, reading behavior fields r, s, t and
 * u. Edge 0 works against the left margin and the parent's left side, and any other value against
 * the right. The positions, fractions and margins computed here share those fields, so a change to
 * one formula must stay consistent with getMinPosition and getMaxPosition.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetCallback extends SideSheetEdge {
    public final SideSheetBehavior behavior;
    public final byte edge;

    public SideSheetCallback(SideSheetBehavior sideSheetBehavior, byte i) {
        this.edge = i;
        this.behavior = sideSheetBehavior;
    }

    @Override // unnamed.SideSheetEdge
    public final void applyMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
        switch (this.edge) {
            case 0:
                marginLayoutParams.leftMargin = i;
                return;
            default:
                marginLayoutParams.rightMargin = i;
                return;
        }
    }

    @Override // unnamed.SideSheetEdge
    public final void applyMarginAtOffset(ViewGroup.MarginLayoutParams marginLayoutParams, int i, int i2) {
        // The margin changes only while the offset i is at most behavior.s and is otherwise left
        // as is. On the right edge it becomes s minus i, so s 1080 and i 1000 give 80.
        switch (this.edge) {
            case 0:
                if (i <= this.behavior.s) {
                    marginLayoutParams.leftMargin = i2;
                    return;
                }
                return;
            default:
                int i3 = this.behavior.s;
                if (i <= i3) {
                    marginLayoutParams.rightMargin = i3 - i;
                    return;
                }
                return;
        }
    }

    @Override // unnamed.SideSheetEdge
    public final float getFraction(int i) {
        switch (this.edge) {
            case 0:
                float minPosition = getMinPosition();
                // Linear position between min and max: with r 300, u 16 and t 0, min is -316 and
                // max is 16, so i -150 gives 166/332 = 0.5.
                return (i - minPosition) / (getMaxPosition() - minPosition);
            default:
                float f = this.behavior.s;
                // Measured from s toward max: s 1080, r 300 and u 16 give max 764, so i 922 gives
                // 158/316 = 0.5.
                return (f - i) / (f - getMaxPosition());
        }
    }

    @Override // unnamed.SideSheetEdge
    public final int getHiddenPosition() {
        switch (this.edge) {
            case 0:
                return -this.behavior.r;
            default:
                return getMaxPosition();
        }
    }

    @Override // unnamed.SideSheetEdge
    public final int getInnerMargin() {
        switch (this.edge) {
            case 0:
                return this.behavior.u;
            default:
                return this.behavior.s;
        }
    }

    @Override // unnamed.SideSheetEdge
    public final int getMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override // unnamed.SideSheetEdge
    public final int getMarginValue(ViewGroup.MarginLayoutParams marginLayoutParams) {
        // Returns the same value as getMargin.
        switch (this.edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override // unnamed.SideSheetEdge
    public final int getMaxPosition() {
        switch (this.edge) {
            case 0:
                SideSheetBehavior sideSheetBehavior = this.behavior;
                // Clamped at zero so the result is never negative: t + u for edge 0, and s - r - u
                // otherwise.
                return Math.max(0, sideSheetBehavior.t + sideSheetBehavior.u);
            default:
                SideSheetBehavior sideSheetBehavior2 = this.behavior;
                return Math.max(0, (sideSheetBehavior2.s - sideSheetBehavior2.r) - sideSheetBehavior2.u);
        }
    }

    @Override // unnamed.SideSheetEdge
    public final int getMinPosition() {
        switch (this.edge) {
            case 0:
                SideSheetBehavior sideSheetBehavior = this.behavior;
                return (-sideSheetBehavior.r) - sideSheetBehavior.u;
            default:
                return this.behavior.s;
        }
    }

    @Override // unnamed.SideSheetEdge
    public final int getParentEdge(CoordinatorLayout coordinatorLayout) {
        switch (this.edge) {
            case 0:
                return coordinatorLayout.getLeft();
            default:
                return coordinatorLayout.getRight();
        }
    }

    @Override // unnamed.SideSheetEdge
    public final int getViewEdge(View view) {
        switch (this.edge) {
            case 0:
                // Edge 0 reports the view's right side plus u, and the other edge its left side
                // minus u.
                return view.getRight() + this.behavior.u;
            default:
                return view.getLeft() - this.behavior.u;
        }
    }

    @Override // unnamed.SideSheetEdge
    public final boolean isFlingSwipe(float f, float f2) {
        switch (this.edge) {
            case 0:
                // Both edges use the same test, |f| above 500 and above |f2|: 800 against 300
                // passes, while 400 against 300 does not.
                return Math.abs(f) > Math.abs(f2) && Math.abs(f) > 500.0f;
            default:
                return Math.abs(f) > Math.abs(f2) && Math.abs(f) > 500.0f;
        }
    }

    @Override // unnamed.SideSheetEdge
    public final boolean isReleasedToClose(View view) {
        switch (this.edge) {
            case 0:
                // Edge 0 closes when the view's right side lies below (max - min) / 2, which is
                // 166 with the numbers above. The other edge closes when its left side passes (s +
                // max) / 2, which is 922 above.
                return view.getRight() < (getMaxPosition() - getMinPosition()) / 2;
            default:
                return view.getLeft() > (this.behavior.s + getMaxPosition()) / 2;
        }
    }

    @Override // unnamed.SideSheetEdge
    public final boolean isSwipeDirection(float f) {
        switch (this.edge) {
            case 0:
                // Positive f counts as the swipe direction on edge 0, and negative f on the other
                // edge.
                return f > 0.0f;
            default:
                return f < 0.0f;
        }
    }

    @Override // unnamed.SideSheetEdge
    public final boolean shouldHide(View view, float f) {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (this.edge) {
            case 0:
                float left = view.getLeft();
                // Adds f times the hide friction to the view's edge and hides when the absolute
                // result exceeds 0.5: left -100, f -2000 and friction 0.1 give -300, whose
                // magnitude 300 passes.
                return Math.abs(sideSheetBehavior.getHideFriction() * f + left) > 0.5f;
            default:
                float right = view.getRight();
                return Math.abs(sideSheetBehavior.getHideFriction() * f + right) > 0.5f;
        }
    }

    @Override // unnamed.SideSheetEdge
    public final int getEdgeSign() {
        switch (this.edge) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }
}
