/*
 * Applies a stored tint list and tint mode to an AppCompatCheckedTextView's check-mark drawable.
 * Callers set the tint fields and their has* flags, then call applyCheckMarkTint to push them onto
 * whatever drawable the view currently holds.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CheckedTextViewCompat;

public final class CheckedTextViewTintHelper {
    public ColorStateList checkMarkTintList = null;
    public PorterDuff.Mode checkMarkTintMode = null;
    /**
     * When set, checkMarkTintList is applied even if the list is null.
     */
    public boolean hasCheckMarkTint = false;
    public boolean hasCheckMarkTintMode = false;
    public boolean flag;

    public final AppCompatCheckedTextView view;

    public CheckedTextViewTintHelper(AppCompatCheckedTextView view) {
        this.view = view;
    }

    public final void applyCheckMarkTint() {
        AppCompatCheckedTextView view = this.view;
        Drawable checkMarkDrawable = CheckedTextViewCompat.getCheckMarkDrawable(view);

        if (checkMarkDrawable == null) {
            return;
        }
        // Nothing changes unless at least one flag is set, so an untinted drawable is left as it
        // is.
        if (hasCheckMarkTint || hasCheckMarkTintMode) {
            // Mutate so the tint does not affect other drawables that share the same constant
            // state.
            Drawable mutate = DrawableCompat.wrap(checkMarkDrawable).mutate();
            if (hasCheckMarkTint) {
                DrawableCompat.setTintList(mutate, checkMarkTintList);
            }
            if (hasCheckMarkTintMode) {
                DrawableCompat.setTintMode(mutate, checkMarkTintMode);
            }
            // Sync a stateful drawable with the view's current state so the tint list picks the
            // matching color right away.
            if (mutate.isStateful()) {
                mutate.setState(view.getDrawableState());
            }
            view.setCheckMarkDrawable(mutate);
        }
    }
}
