/*
 * Drives a linear progress indicator's indeterminate animation with two ObjectAnimators that set
 * this object's fraction through ANIMATION_FRACTION. The repeating animator runs from 0 to 1 with
 * no end, and the finishing animator runs from the current fraction up to 1. createAnimators
 * builds both lazily, so startIndeterminate, adjustDurations and startFinishing can be called in
 * any order. Scaled durations are 1800 ms times the spec's indeterminateAnimatorDurationScale.
 * registerCallback and unregisterCallback store and clear the completion callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.Interpolator;

import androidx.vectordrawable.graphics.drawable.AnimationUtilsCompat;

import com.google.android.material.R;
import com.google.android.material.progressindicator.DrawingDelegate$ActiveIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

import java.util.ArrayList;

public final class LinearIndeterminateDelegate extends IndicatorAnimatorDelegate {
    public static final ModeProperty ANIMATION_FRACTION = new ModeProperty(Float.class, "animationFraction", (byte)19);
    public static final int[] HEAD_DELAYS = new int[]{533, 567, 850, 750};
    public static final int[] TAIL_DELAYS = new int[]{1267, 1000, 333, 0};
    public ObjectAnimator finishingAnimator;
    public final Interpolator[] interpolators;
    public float currentFraction;
    public AnimatorsCompleteCallback animationCallback = null;
    public boolean restartPending;
    public final LinearProgressIndicatorSpec spec;
    public ObjectAnimator repeatingAnimator;
    public int colorIndex = 0;

    public LinearIndeterminateDelegate(Context context, LinearProgressIndicatorSpec spec) {
        super(2);
        this.spec = spec;
        this.interpolators = new Interpolator[]{AnimationUtilsCompat.loadInterpolator(context, R.anim.linear_indeterminate_line1_head_interpolator), AnimationUtilsCompat.loadInterpolator(context, R.anim.linear_indeterminate_line1_tail_interpolator), AnimationUtilsCompat.loadInterpolator(context, R.anim.linear_indeterminate_line2_head_interpolator), AnimationUtilsCompat.loadInterpolator(context, R.anim.linear_indeterminate_line2_tail_interpolator)};
    }

    @Override
    public final void cancelAnimator() {
        // The null check is needed because cancelling before startIndeterminate or adjustDurations
        // has built the animators must do nothing.
        Animator repeatingAnimator = this.repeatingAnimator;
        if (repeatingAnimator != null) {
            repeatingAnimator.cancel();
        }
    }

    @Override
    public final void adjustDurations() {
        // The animators are built first because they may not exist yet, and setDuration on a null
        // field would throw. For example, a scale of 0.5 gives (long)(0.5 * 1800) = 900 ms for
        // both animators.
        this.createAnimators();
        this.repeatingAnimator.setDuration((long)(this.spec.indeterminateAnimatorDurationScale * 1800.0F));
        this.finishingAnimator.setDuration((long)(this.spec.indeterminateAnimatorDurationScale * 1800.0F));
        this.resetIndicatorColors();
    }

    @Override
    public final void registerCallback(AnimatorsCompleteCallback animationCallback) {
        this.animationCallback = animationCallback;
    }

    @Override
    public final void startFinishing() {
        // Nothing happens unless the animators were built and the finishing animator is not
        // already running, so calling this again mid-finish does not restart it.
        if (this.finishingAnimator != null && !this.finishingAnimator.isRunning()) {
            this.cancelAnimator();
            // When the drawable is hidden, the repeating animator is still cancelled but no
            // finishing animation is played.
            if (this.drawable.isVisible()) {
                this.finishingAnimator.setFloatValues(this.currentFraction, 1.0F);
                // The duration is proportional to the part still to run, and this one uses no
                // scale. For example, currentFraction 0.25 gives (1 - 0.25) * 1800 = 1350 ms.
                this.finishingAnimator.setDuration((long)((1.0F - this.currentFraction) * 1800.0F));
                this.finishingAnimator.start();
            }
        }
    }

    @Override
    public final void startIndeterminate() {
        // Colors are reset before the start, so each indeterminate run begins on the spec's first
        // color.
        this.createAnimators();
        this.resetIndicatorColors();
        this.repeatingAnimator.start();
    }

    @Override
    public final void unregisterCallback() {
        this.animationCallback = null;
    }

    public final void createAnimators() {
        if (this.repeatingAnimator == null) {
            // Both animators are built only once. A null interpolator makes ValueAnimator
            // interpolate linearly, and a repeat count of -1 repeats forever.
            this.repeatingAnimator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, new float[]{0.0F, 1.0F});
            this.repeatingAnimator.setDuration((long)(this.spec.indeterminateAnimatorDurationScale * 1800.0F));
            this.repeatingAnimator.setInterpolator(null);
            this.repeatingAnimator.setRepeatCount(-1);
            this.repeatingAnimator.addListener(new ModeAnimatorListener(this, (byte)10));
        }

        if (this.finishingAnimator == null) {
            // A single target value means the animation starts from the property's current value.
            // startFinishing replaces this with an explicit start of currentFraction.
            this.finishingAnimator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, new float[]{1.0F});
            this.finishingAnimator.setDuration((long)(this.spec.indeterminateAnimatorDurationScale * 1800.0F));
            this.finishingAnimator.setInterpolator(null);
            this.finishingAnimator.addListener(new FinishingAnimatorListener(this));
        }

    }

    /**
     * Sets colorIndex back to 0 and gives every active indicator indicatorColors[0]. An empty
     * indicator list is fine, but indicatorColors must hold at least one entry.
     */
    public final void resetIndicatorColors() {
        this.colorIndex = 0;
        ArrayList activeIndicators = this.activeIndicators;
        int size = activeIndicators.size();
        int i = 0;

        while(i < size) {
            DrawingDelegate$ActiveIndicator activeIndicator = (DrawingDelegate$ActiveIndicator)activeIndicators.get(i);
            i++;
            activeIndicator.color = this.spec.indicatorColors[0];
        }

    }
}
