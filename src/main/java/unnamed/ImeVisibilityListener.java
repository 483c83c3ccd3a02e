/*
 * Stores in a caller-supplied AtomicBoolean whether the IME is among the window's controllable
 * inset types, and refreshes it each time that set changes.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Records whether the IME insets are currently controllable.
 */
public final class ImeVisibilityListener
        implements WindowInsetsController.OnControllableInsetsChangedListener {
    @NonNull
    public final AtomicBoolean imeVisible;

    public ImeVisibilityListener(@NonNull AtomicBoolean imeVisible) {
        this.imeVisible = imeVisible;
    }

    @Override
    public final void onControllableInsetsChanged(@NonNull WindowInsetsController controller,
                                            int typeMask) {
        // Only the IME bit of typeMask counts, so other controllable types leave the flag false
        // unless the IME bit is also set.
        imeVisible.set((typeMask & WindowInsets.Type.ime()) != 0);
    }
}
