/*
 * Gives an ExtendedFloatingActionButton's sizes and paddings for one of its two layouts. Kind 0
 * answers every query with the button's collapsed size or collapsed padding; any other kind uses
 * its measured size, wrap-content params and the i0 and j0 fields.
 */
package unnamed;

import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabSizeProvider implements FabSizeProvider {
    public final byte kind;
    public final ExtendedFloatingActionButton button;

    public ExtendedFabSizeProvider(ExtendedFloatingActionButton extendedFloatingActionButton, byte b) {
        kind = b;
        button = extendedFloatingActionButton;
    }

    @Override // unnamed.FabSizeProvider
    public final int getStartPadding() {
        switch (kind) {
            case 0:
                return button.getCollapsedPadding();
            default:
                return button.j0;
        }
    }

    @Override // unnamed.FabSizeProvider
    public final ViewGroup.LayoutParams createLayoutParams() {
        switch (kind) {
            case 0:
                ExtendedFloatingActionButton extendedFloatingActionButton = button;
                return new ViewGroup.LayoutParams(extendedFloatingActionButton.getCollapsedSize(), extendedFloatingActionButton.getCollapsedSize());
            default:
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and height.
                return new ViewGroup.LayoutParams(-2, -2);
        }
    }

    @Override // unnamed.FabSizeProvider
    public final int getEndPadding() {
        switch (kind) {
            case 0:
                return button.getCollapsedPadding();
            default:
                return button.i0;
        }
    }

    @Override // unnamed.FabSizeProvider
    public final int getHeight() {
        switch (kind) {
            case 0:
                return button.getCollapsedSize();
            default:
                // Measured height is only set after a layout pass, so before one this returns 0.
                return button.getMeasuredHeight();
        }
    }

    @Override // unnamed.FabSizeProvider
    public final int getWidth() {
        switch (kind) {
            case 0:
                return button.getCollapsedSize();
            default:
                ExtendedFloatingActionButton extendedFloatingActionButton = button;
                // Swaps the current start and end padding for j0 and i0: a measured width of 200
                // with paddings of 16 and 16, i0 20 and j0 24 gives 200 - 16 - 16 + 20 + 24 = 212.
                return (extendedFloatingActionButton.getMeasuredWidth() - extendedFloatingActionButton.getPaddingStart()) - extendedFloatingActionButton.getPaddingEnd() + extendedFloatingActionButton.i0 + extendedFloatingActionButton.j0;
        }
    }
}
