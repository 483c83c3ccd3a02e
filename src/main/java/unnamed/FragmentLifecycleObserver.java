/*
 * Lifecycle observer that, when the owner reaches ON_STOP, cancels pending input events on the
 * fragment's view; every other event is ignored.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class FragmentLifecycleObserver implements LifecycleEventObserver {
    public final Fragment fragment;

    public FragmentLifecycleObserver(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // ON_STOP
        if (event == Lifecycle.Event.ON_STOP) {
            View view = this.fragment.getView();
            // getView returns null while the fragment has no view, so the cancel is skipped then.
            if (view != null) {
                view.cancelPendingInputEvents();
            }
        }
    }
}
