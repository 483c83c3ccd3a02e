package unnamed;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

/**
 * Runnable for the show/hide steps of a ContentLoadingProgressBar.
 * Kind 0: delayed hide (clear the pending-hide flag, reset the start time, hide the bar)
 * Kind 1: delayed show (clear the pending-show flag, show the bar unless it was dismissed)
 * Kind 2: show request (cancel a pending hide and post a delayed show of 500 ms)
 * Other:  hide request (cancel a pending show; hide now, or once the bar was shown for 500 ms)
 */
public final class ProgressBarRunnable implements Runnable {

    public final byte kind;
    public final ContentLoadingProgressBar bar;

    public ProgressBarRunnable(ContentLoadingProgressBar bar, byte kind) {
        this.kind = kind;
        this.bar = bar;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                ContentLoadingProgressBar c = bar;
                c.g = false;
                // -1 marks the start time as unset, so a later hide request hides at once.
                c.e = -1L;
                c.setVisibility(View.GONE);
            }
            case 1 -> {
                ContentLoadingProgressBar c = bar;
                c.h = false;
                if (!c.i) {
                    // A later hide request measures the 500 ms minimum from this time.
                    c.e = System.currentTimeMillis();
                    c.setVisibility(View.VISIBLE);
                }
            }
            case 2 -> {
                ContentLoadingProgressBar c = bar;
                c.e = -1L;
                c.i = false;
                c.removeCallbacks(c.j);
                c.g = false;
                // The flag check keeps repeated show requests from posting a second delayed show.
                if (!c.h) {
                    c.postDelayed(c.k, 500L);
                    c.h = true;
                }
            }
            default -> {
                ContentLoadingProgressBar c = bar;
                c.i = true;
                c.removeCallbacks(c.k);
                c.h = false;
                long diff = System.currentTimeMillis() - c.e;
                // Hides at once when the bar has been up for 500 ms or more, or never started.
                // Otherwise it waits out the rest; shown 200 ms ago gives a 300 ms delay.
                if (diff >= 500L || c.e == -1L) {
                    c.setVisibility(View.GONE);
                } else if (!c.g) {
                    c.postDelayed(c.j, 500L - diff);
                    c.g = true;
                }
            }
        }
    }
}
