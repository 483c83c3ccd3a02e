/*
 * Bridges the ResourcesCompat font loader to a material TextAppearanceFontCallback. On success it
 * builds a typeface in the appearance's textStyle and stores it in appearance.f. On failure it
 * forwards the reason unchanged. Both outcomes set appearance.d to true before the callback is
 * notified.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

// Callback that updates a given TextAppearance with the fetched Typeface and informs callback.
public final class TextAppearanceFontListener extends ResourcesCompat.FontCallback {
    public final TextAppearance appearance;

    public final TextAppearanceFontCallback callback;

    public TextAppearanceFontListener(TextAppearance appearance, TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        appearance.d = true;
        callback.onFontRetrievalFailed(reason);
    }

    @Override
    public void onFontRetrieved(Typeface typeface) {
        TextAppearance appearance = this.appearance;
        // Typeface.create applies the style, for example bold, to the fetched family, so the
        // callback receives the styled typeface rather than the raw one.
        appearance.f = Typeface.create(typeface, appearance.textStyle);
        appearance.d = true;
        callback.onFontRetrieved(appearance.f, false);
    }
}
