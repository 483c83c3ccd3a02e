/*
 * Static helpers that create a platform WindowInsets.Builder, empty or seeded from existing
 * insets, and set its stable, display-cutout, system-gesture, mandatory-gesture and
 * tappable-element values. Each setter changes the passed builder in place and returns nothing, so
 * the result is read by calling build() on that same builder.
 */
package unnamed;

import android.graphics.Insets;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public abstract class WindowInsetsBuilders {

    public static WindowInsets.Builder createBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder createBuilderFrom(
        WindowInsets insets) {
        // Starts from the given insets' values, so the setters replace only the types they touch.
        return new WindowInsets.Builder(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder,
        Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setDisplayCutout(WindowInsets.Builder builder,
        DisplayCutout cutout) {
        builder.setDisplayCutout(cutout);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder,
        Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setMandatorySystemGestureInsets(
        WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder,
        Insets insets) {
        builder.setTappableElementInsets(insets);
    }
}
