/*
 * Throttles slide callbacks for a bottom or side sheet. Each call stores the newest offset and
 * posts updateRunnable on the sheet's view for the next animation frame, but only when no post is
 * pending. Nothing in this class clears postScheduled, so until something else resets it, later
 * calls only overwrite slideOffset.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SheetCallbackDispatcher {
    public final byte mode;
    public final CoordinatorLayout.Behavior behavior;
    public final Runnable updateRunnable;
    public int slideOffset;
    public boolean postScheduled;

    public SheetCallbackDispatcher(BottomSheetBehavior bottomSheetBehavior) {
        this.mode = 0;
        this.behavior = bottomSheetBehavior;
        this.updateRunnable = new BottomSheetSettleRunnable(this, (byte)3);
    }

    public SheetCallbackDispatcher(SideSheetBehavior sideSheetBehavior) {
        this.mode = 1;
        this.behavior = sideSheetBehavior;
        this.updateRunnable = new SettingsInitCallback(this, (byte)20);
    }

    /**
     * If the behavior holds no view reference, or the reference is cleared, the offset is dropped.
     * For example, calls with 10, 20 and 30 before the first frame post once and leave slideOffset
     * at 30.
     */
    public final void dispatchSlide(int slideOffset) {
        switch (mode) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior)behavior;
                if (bottomSheetBehavior.f0 != null && bottomSheetBehavior.f0.get() != null) {
                    this.slideOffset = slideOffset;
                    if (!postScheduled) {
                        View view = (View)bottomSheetBehavior.f0.get();
                        Runnable runnable = (Runnable)updateRunnable;
                        view.postOnAnimation(runnable);
                        postScheduled = true;
                    }
                }
                break;
            // Any mode other than 0 is treated as the side sheet, whose view comes from v rather
            // than f0.
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior)behavior;
                if (sideSheetBehavior.v != null && sideSheetBehavior.v.get() != null) {
                    this.slideOffset = slideOffset;
                    if (!postScheduled) {
                        View view = (View)sideSheetBehavior.v.get();
                        Runnable runnable = (Runnable)updateRunnable;
                        view.postOnAnimation(runnable);
                        postScheduled = true;
                    }
                }
        }
    }
}
