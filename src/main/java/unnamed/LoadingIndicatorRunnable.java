/*
 * A Runnable that shows or hides a LoadingIndicator, chosen by kind. Kind 0 makes the view
 * visible, other kinds hide its drawable and reset the j field.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.material.loadingindicator.LoadingIndicator;

public final class LoadingIndicatorRunnable implements Runnable {
    public final byte kind;
    public final LoadingIndicator indicator;

    public LoadingIndicatorRunnable(LoadingIndicator loadingIndicator, byte b) {
        kind = b;
        indicator = loadingIndicator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = kind;
        LoadingIndicator loadingIndicator = indicator;
        switch (b) {
            case 0:
                int i = LoadingIndicator.m;
                // j gets the uptime in milliseconds only when i is greater than 0; otherwise j
                // keeps its old value.
                if (loadingIndicator.i > 0) {
                    loadingIndicator.j = SystemClock.uptimeMillis();
                }
                // 0 is View.VISIBLE.
                loadingIndicator.setVisibility(0);
                return;
            default:
                int i2 = LoadingIndicator.m;
                loadingIndicator.getDrawable().setVisible(false, false, true);
                // The view becomes INVISIBLE (4) only if the drawable reports it is no longer
                // visible right after setVisible; otherwise the view's visibility is left as it
                // is.
                if (!loadingIndicator.getDrawable().isVisible()) {
                    loadingIndicator.setVisibility(4);
                }
                loadingIndicator.j = -1L;
                return;
        }
    }
}
