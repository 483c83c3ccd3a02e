/*
 * Makes a view glide with the on-screen keyboard instead of jumping. Its screen position is
 * captured before and after the inset change, the view is shifted back to where it was, and that
 * shift is eased to zero as the IME animation runs, then reset at the end.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.animation.AnimationUtils;

import java.util.List;

public final class ImeTranslationCallback extends WindowInsetsAnimationCompat.Callback {
    public final int[] location;
    public int startY;
    public int translationY;
    public final View view;

    public ImeTranslationCallback(View view) {
        // Dispatch mode 0 is DISPATCH_MODE_STOP, so the callback is not passed on to child views.
        super(0);
        this.location = new int[2];
        this.view = view;
    }

    @Override // androidx.core.view.WindowInsetsAnimationCompat.Callback
    public final void onEnd(WindowInsetsAnimationCompat windowInsetsAnimationCompat) {
        this.view.setTranslationY(0.0f);
    }

    @Override // androidx.core.view.WindowInsetsAnimationCompat.Callback
    public final void onPrepare(WindowInsetsAnimationCompat windowInsetsAnimationCompat) {
        View view = this.view;
        int[] iArr = this.location;
        view.getLocationOnScreen(iArr);
        // onPrepare runs before the new layout, so startY holds the screen y from before the
        // animation.
        this.startY = iArr[1];
    }

    @Override // androidx.core.view.WindowInsetsAnimationCompat.Callback
    public final WindowInsetsCompat onProgress(WindowInsetsCompat windowInsetsCompat, List list) {
        for (WindowInsetsAnimationCompat animation : (List<WindowInsetsAnimationCompat>) list) {
            if ((animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
                // Only the first animation carrying the IME type drives the view, and at fraction
                // 0.5 an offset of 400 becomes 200.
                this.view.setTranslationY(AnimationUtils.lerp(this.translationY, 0, animation.getInterpolatedFraction()));
                break;
            }
        }
        return windowInsetsCompat;
    }

    @Override // androidx.core.view.WindowInsetsAnimationCompat.Callback
    public final WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat windowInsetsAnimationCompat, WindowInsetsAnimationCompat.BoundsCompat boundsCompat) {
        View view = this.view;
        int[] iArr = this.location;
        view.getLocationOnScreen(iArr);
        // By onStart the layout is final, and the offset cancels the move: startY 1200 and a new y
        // of 800 give translationY 400, which keeps the view visually in place.
        this.translationY = this.startY - iArr[1];
        this.view.setTranslationY(this.translationY);
        return boundsCompat;
    }
}
