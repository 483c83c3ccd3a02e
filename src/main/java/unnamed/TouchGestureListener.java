/*
 * Gesture callbacks for one of two views, chosen by kind. Kind 0 treats the view as a bottom sheet
 * drag handle and handles double tap, down, long press and confirmed single tap. Kind 1 treats it
 * as a list item and handles only scrolling. Every event a kind does not handle falls back to the
 * SimpleOnGestureListener default, as does every event for any other kind.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.listitem.ListItemLayout;

/**
 * Gesture listener shared by two views.
 * Kind 0: BottomSheetDragHandleView (double tap hides a hideable sheet, down reports clickability,
 * long press performs a long click, confirmed single tap calls a()).
 * Kind 1: ListItemLayout (scrolling stops the parent from intercepting touch events).
 */
public final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final byte kind;
    public final View view;

    public TouchGestureListener(View view, byte kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final boolean onDoubleTap(@NonNull MotionEvent e) {
        return switch (kind) {
            case 0 -> {
                // Hide the sheet entirely if it's hideable
                BottomSheetDragHandleView dragHandle = (BottomSheetDragHandleView) this.view;
                BottomSheetBehavior behavior = dragHandle.j;
                // Only a non-null, hideable behavior is hidden, with 5 being BottomSheetBehavior's
                // hidden state. Otherwise the double tap gets the default handling.
                if (behavior != null && behavior.isHideable()) {
                    dragHandle.j.setState(5);
                    yield true;
                }
                yield super.onDoubleTap(e);
            }
            default -> super.onDoubleTap(e);
        };
    }

    @Override
    public final boolean onDown(@NonNull MotionEvent e) {
        return switch (kind) {
            // This result becomes the detector's answer for the down event, so a handle that is
            // not clickable does not claim the gesture.
            case 0 ->
                    ((BottomSheetDragHandleView) this.view).isClickable();
            default -> super.onDown(e);
        };
    }

    @Override
    public final void onLongPress(@NonNull MotionEvent e) {
        switch (kind) {
            case 0 ->
                    ((BottomSheetDragHandleView) this.view).performLongClick(e.getX(), e.getY());
            default -> super.onLongPress(e);
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
        return switch (kind) {
            // Once scrolling starts, the parent is told to stop intercepting touches for the rest
            // of this gesture. False is still returned, so the scroll itself is not reported as
            // consumed.
            case 1 -> {
                ListItemLayout itemLayout = (ListItemLayout) this.view;
                if (itemLayout.getParent() != null) {
                    itemLayout.getParent().requestDisallowInterceptTouchEvent(true);
                }
                yield false;
            }
            default -> super.onScroll(e1, e2, distanceX, distanceY);
        };
    }

    @Override
    public final boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
        return switch (kind) {
            case 0 -> {
                BottomSheetDragHandleView dragHandle = (BottomSheetDragHandleView) this.view;
                yield dragHandle.a();
            }
            default -> super.onSingleTapConfirmed(e);
        };
    }
}
