/*
 * Animator update listener that moves one view by the animated fraction. Id 0 slides the view
 * along X from 30 pixels left of its place back to it, and any other id sets alpha to the
 * fraction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class FadeSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public final byte id;

    public FadeSlideUpdateListener(View view, byte id) {
        this.id = id;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        View target;
        byte distance;
        float value;

        switch (this.id) {
            case 0:
                target = this.view;
                value = valueAnimator.getAnimatedFraction();
                distance = 30;
                break;

            default:
                target = this.view;
                value = valueAnimator.getAnimatedFraction();
                distance = 0;
                break;
        }

        switch (this.id) {
            case 0:
                // Example: fraction 0 gives -30, fraction 0.5 gives (1 - 0.5) * -30 = -15, and
                // fraction 1 gives 0, so the view ends at its layout position.
                value = (1.0F - value) * (-distance);
                target.setTranslationX(value);
                break;

            default:
                // For any id other than 0, alpha follows the animated fraction, so the view fades in.
                target.setAlpha(value);
                break;
        }
    }
}
