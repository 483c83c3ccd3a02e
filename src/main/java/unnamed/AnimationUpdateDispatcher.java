/*
 * Routes each ValueAnimator frame to one of six update actions, chosen by the kind byte, and casts
 * owner and payload to the types that action needs. Kinds 0 to 4 drive app bar elevation, progress
 * redraws, bounds copying, shape interpolation and clip widening. Any other kind forwards the
 * frame to a ViewPropertyAnimatorUpdateListener. All fields are final, so one instance serves one
 * animation for its whole life.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ExpandCollapseAnimationHelper;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.progressindicator.BaseProgressIndicatorSpec;
import com.google.android.material.progressindicator.DeterminateDrawable;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {

    public final byte kind;
    public final Object payload;
    public final Object owner;

    /**
     * Owner and payload must match the types that the kind's case casts them to. A mismatch
     * surfaces as a ClassCastException on the first frame, not here.
     */
    public AnimationUpdateDispatcher(Object owner, Object payload, byte b) {
        this.kind = b;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Fixes kind 3, so on each frame this drawable is interpolated and set as the view's
     * background.
     */
    public AnimationUpdateDispatcher(View view, MaterialShapeDrawable materialShapeDrawable) {
        this.kind = 3;
        this.payload = materialShapeDrawable;
        this.owner = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        byte b = this.kind;
        Object obj = this.payload;
        Object obj2 = this.owner;
        switch (b) {
            case 0:
                AppBarLayout appBarLayout = (AppBarLayout) obj2;
                MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) obj;
                int staticValue = AppBarLayout.G;
                // The animated value must be a Float elevation. The same value goes to the
                // drawable, to C when it is a MaterialShapeDrawable, and to every listener.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                materialShapeDrawable.setElevation(floatValue);
                Drawable drawable = appBarLayout.C;
                if (drawable instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) drawable).setElevation(floatValue);
                }
                ArrayList listeners = appBarLayout.w;
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    ((AppBarLayout.LiftOnScrollListener) listeners.get(i)).onUpdate(floatValue, materialShapeDrawable.getResolvedTintColor());
                }
                // Progress listeners also get the elevation divided by E; for example, elevation 4
                // over E 8 reports 0.5.
                Iterator it2 = appBarLayout.x.iterator();
                while (it2.hasNext()) {
                    ((AppBarLayout.LiftOnScrollProgressListener) it2.next()).onUpdate(floatValue, materialShapeDrawable.getResolvedTintColor(), floatValue / appBarLayout.E);
                }
                return;
            case 1:
                DeterminateDrawable<BaseProgressIndicatorSpec> determinateDrawable = (DeterminateDrawable) obj2;
                BaseProgressIndicatorSpec baseProgressIndicatorSpec = (BaseProgressIndicatorSpec) obj;
                DrawableProperty property = DeterminateDrawable.C;
                // Redraws only while a wavy indicator with non-zero wave speed is visible;
                // otherwise the tick is ignored.
                if (baseProgressIndicatorSpec.hasWavyEffect(true) && baseProgressIndicatorSpec.waveSpeed != 0 && determinateDrawable.isVisible()) {
                    determinateDrawable.invalidateSelf();
                    return;
                }
                return;
            case 2:
                ExpandCollapseAnimationHelper expandCollapseAnimationHelper = (ExpandCollapseAnimationHelper) obj2;
                ViewUtils.setBoundsFromRect(expandCollapseAnimationHelper.b, (Rect) obj);
                return;
            case 3:
                MaterialShapeDrawable materialShapeDrawable2 = (MaterialShapeDrawable) obj;
                View view = (View) obj2;
                // The interpolation runs opposite to the fraction: fraction 0.25 gives 0.75,
                // reaching 0 at the end. Alpha is forced back to 1 on every frame.
                materialShapeDrawable2.setInterpolation(1.0f - valueAnimator.getAnimatedFraction());
                view.setBackground(materialShapeDrawable2);
                view.setAlpha(1.0f);
                return;
            case 4:
                SearchState searchState = (SearchState) obj2;
                Rect rect = (Rect) obj;
                // The same Rect is mutated on every frame. Only its right edge follows the
                // animated Integer, so the clip changes width horizontally.
                rect.right = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                ((com.google.android.material.search.i) searchState.target).k.setClipBounds(rect);
                return;
            // Any kind other than 0 to 4, including negative bytes, lands here, and the payload is
            // treated as the View.
            default:
                ((ViewPropertyAnimatorUpdateListener) obj2).onAnimationUpdate((View) obj);
                return;
        }
    }
}
