/*
 * Implements the view transition utilities by calling the matching platform View and ViewGroup
 * methods directly, with visibility the only one routed through ToolbarPropertyMapping.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public final class ViewTransitionUtilsImpl extends ViewUtilsBase {
    @Override // unnamed.ViewUtilsBase
    public final void setAnimationMatrix(View view, Matrix matrix) {
        view.setAnimationMatrix(matrix);
    }

    @Override // unnamed.ViewUtilsBase
    public final void setViewBounds(View view, int i, int i2, int i3, int i4) {
        // The four ints are passed in order as left, top, right and bottom.
        view.setLeftTopRightBottom(i, i2, i3, i4);
    }

    @Override // unnamed.ViewUtilsBase
    public final void setTransitionVisibility(View view, int i) {
        // The argument order is reversed here: visibility first, then the view.
        ToolbarPropertyMapping.setViewTransitionVisibility(i, view);
    }

    @Override // unnamed.ViewUtilsBase
    public final void transformToGlobal(View view, Matrix matrix) {
        // The matrix is changed in place, so the caller's Matrix holds the result afterwards.
        view.transformMatrixToGlobal(matrix);
    }

    @Override // unnamed.ViewUtilsBase
    public final void transformToLocal(ViewGroup viewGroup, Matrix matrix) {
        // Also changes the given matrix in place, mapping from global to the ViewGroup's local
        // coordinates.
        viewGroup.transformMatrixToLocal(matrix);
    }

    @Override // unnamed.ViewUtilsBase
    public final float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override // unnamed.ViewUtilsBase
    public final void setTransitionAlpha(View view, float f) {
        view.setTransitionAlpha(f);
    }
}
