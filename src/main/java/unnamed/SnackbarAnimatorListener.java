/*
 * Listens to the bar's animator. On end, every kind calls bar.b(). On start, only kind 0 drives
 * the content-in animation, and other kinds keep the adapter's empty default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.ContentViewCallback;

public final class SnackbarAnimatorListener extends AnimatorListenerAdapter {
    public final byte kind;
    public final BaseTransientBottomBar bar;

    public SnackbarAnimatorListener(BaseTransientBottomBar bar, byte kind) {
        this.kind = kind;
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch(this.kind) {
            case 0:
                bar.b();
                return;
            default:
                bar.b();
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch(this.kind) {
            case 0:
                ContentViewCallback callback = bar.i;
                int total = bar.c;
                int duration = bar.a;
                // The values passed are c − a and a. For example, c 250 and a 180 give
                // animateContentIn(70, 180).
                callback.animateContentIn(total - duration, duration);
                return;
            default:
                super.onAnimationStart(animation);
        }
    }
}
