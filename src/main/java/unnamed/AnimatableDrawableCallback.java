/*
 * Starts and stops a wrapped Animatable for an AnimatableHandler, and the kind byte chooses how
 * each call is made.
 */
package unnamed;

import android.graphics.drawable.Animatable;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final class AnimatableDrawableCallback extends AnimatableHandler {
    public final Animatable animatable;
    public final byte kind;

    public AnimatableDrawableCallback(Animatable animatable, byte i) {
        this.kind = i;
        this.animatable = animatable;
    }

    @Override // unnamed.AnimatableHandler
    public final void startAnimation() {
        // Kind 0 calls the Animatable interface directly, while every other kind first casts to
        // AnimatedVectorDrawableCompat, so a drawable of another class paired with a nonzero kind
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                this.animatable.start();
                return;
            default:
                ((AnimatedVectorDrawableCompat) this.animatable).start();
                return;
        }
    }

    @Override // unnamed.AnimatableHandler
    public final void stopAnimation() {
        switch (this.kind) {
            case 0:
                this.animatable.stop();
                return;
            default:
                ((AnimatedVectorDrawableCompat) this.animatable).stop();
                return;
        }
    }
}
