/*
 * Wraps another font callback. A retrieved typeface is first applied to a text paint's measuring
 * state through the stored TextAppearance and then passed on, while failures are passed on
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class DelegatingFontCallback extends TextAppearanceFontCallback {

    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint paint;
    public final TextAppearanceFontCallback callback;

    public DelegatingFontCallback(TextAppearance appearance,
                                   Context context,
                                   TextPaint paint,
                                   TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrieved(@NonNull Typeface typeface, boolean fontResolvedSynchronously) {
        // The paint is updated before forwarding, so the wrapped callback already sees
        // measurements made with the new typeface.
        appearance.updateTextPaintMeasureState(context, paint, typeface);
        callback.onFontRetrieved(typeface, fontResolvedSynchronously);
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // On failure the paint keeps its previous typeface.
        callback.onFontRetrievalFailed(reason);
    }
}
