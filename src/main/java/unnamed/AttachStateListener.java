/*
 * Runs one of three one-shot reactions when a view attaches to or detaches from a window, picked
 * by the kind each constructor fixes: 0 settles fragment special effects, 1 registers an
 * activity's window token with SidecarCompat, and 2 inserts an OverlayView into a ViewGroup. The
 * untyped payload and target fields are cast back in each branch, so they must match the
 * constructor that set kind.
 */
package unnamed;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.SpecialEffectsController;
import androidx.window.layout.SidecarCompat;

import java.lang.ref.WeakReference;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final byte kind;
    public final Object payload;
    public final Object target;

    public AttachStateListener(FragmentLayoutFactory factory, androidx.fragment.app.n stateManager) {
        this.kind = 0;
        this.payload = factory;
        this.target = stateManager;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0:
                androidx.fragment.app.n stateManager = (androidx.fragment.app.n) this.target;
                Fragment currentFragment = stateManager.c;
                // Calls k() on the state manager, then forces completion of every pending
                // operation of the special-effects controller for the parent of currentFragment.N,
                // obtained with the factory's fragment manager.
                stateManager.k();
                SpecialEffectsController.getOrCreateController((ViewGroup) currentFragment.N.getParent(), ((FragmentLayoutFactory) this.payload).fragmentManager).forceCompleteAllOperations();
                return;
            case 1:
                view.getClass();
                // Unregistering before doing the work limits the registration to one run.
                view.removeOnAttachStateChangeListener(this);
                Activity activity = (Activity) ((WeakReference) this.payload).get();
                IBinder activityWindowToken$window_release = SidecarCompat.Companion.getActivityWindowToken$window_release(activity);
                // The activity is held only weakly and may already be gone, so registration
                // happens only when both it and its window token are non-null.
                if (activity != null && activityWindowToken$window_release != null) {
                    ((SidecarCompat) this.target).register(activityWindowToken$window_release, activity);
                    return;
                }
                return;
            default:
                ((ViewGroup) this.target).addView((OverlayView) this.payload, 0);
                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                view.getClass();
                return;
            default:
                ((ViewGroup) this.target).addView((OverlayView) this.payload, 0);
                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }

    public AttachStateListener(SidecarCompat sidecarCompat, Activity activity) {
        this.kind = 1;
        // getClass() throws NullPointerException on a null activity, so the failure happens at
        // construction rather than at attach time.
        activity.getClass();
        this.target = sidecarCompat;
        this.payload = new WeakReference(activity);
    }

    private final void onViewIgnored(View view) {
    }

    public AttachStateListener(ViewGroup viewGroup, OverlayView overlayView) {
        this.kind = 2;
        this.target = viewGroup;
        this.payload = overlayView;
    }
}
