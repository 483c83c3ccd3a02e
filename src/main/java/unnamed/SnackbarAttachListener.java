/*
 * Listens to a snackbar view's attach state and global layout while holding the bar and the view
 * only weakly, so the listener keeps neither alive. Attaching registers the global layout listener
 * and detaching removes it, so layout callbacks arrive only while the view is in a window. Any
 * callback that finds the bar collected calls release, which unregisters both listeners and clears
 * both references.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.lang.ref.WeakReference;

/**
 * Tracks attach state and global layout of a snackbar's view and lets the snackbar update on layout.
 * Releases itself once the snackbar is no longer referenced.
 */
public final class SnackbarAttachListener implements ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener {

    public final WeakReference<BaseTransientBottomBar<?>> barRef;
    public final WeakReference<View> viewRef;

    public SnackbarAttachListener(@NonNull BaseTransientBottomBar<?> bar, @NonNull View view) {
        this.barRef = new WeakReference<>(bar);
        this.viewRef = new WeakReference<>(view);
    }

    public final void release() {
        WeakReference<View> viewRef = this.viewRef;
        // The view may already be collected, in which case there is nothing to unregister, but
        // both references are still cleared.
        if (viewRef.get() != null) {
            viewRef.get().removeOnAttachStateChangeListener(this);
            ViewUtils.removeOnGlobalLayoutListener(viewRef.get(), this);
        }

        viewRef.clear();
        barRef.clear();
    }

    @Override
    public final void onGlobalLayout() {
        WeakReference<BaseTransientBottomBar<?>> barRef = this.barRef;
        if (barRef.get() == null) {
            this.release();
        } else {
            // A layout pass is forwarded to the bar only while its m flag is set.
            if (barRef.get().m) {
                ((BaseTransientBottomBar<?>) barRef.get()).c();
            }
        }
    }

    @Override
    public final void onViewAttachedToWindow(@NonNull View v) {
        if (barRef.get() == null) {
            this.release();
        } else {
            ViewUtils.addOnGlobalLayoutListener(v, this);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(@NonNull View v) {
        if (barRef.get() == null) {
            this.release();
        } else {
            ViewUtils.removeOnGlobalLayoutListener(v, this);
        }
    }
}
