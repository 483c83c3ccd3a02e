/*
 * Writes window insets values onto the inherited platform WindowInsets.Builder. System window
 * insets are stored as a copied Rect, and rounded corners are converted from RoundedCornerCompat
 * to the platform RoundedCorner before they are set for the given position.
 */
package unnamed;

import android.graphics.Rect;
import android.view.RoundedCorner;
import android.view.WindowInsets;

import androidx.core.view.RoundedCornerCompat;
import androidx.core.view.WindowInsetsCompat;

public class RoundedCornerWindowInsetsImpl extends WindowInsetsBase {
    public RoundedCornerWindowInsetsImpl(WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
    }

    public RoundedCornerWindowInsetsImpl() {
    }

    @Override // unnamed.WindowInsetsBase
    public void setSystemWindowInsets(Rect rect) {
        // Copying the Rect means later changes to the caller's Rect don't reach the builder; null
        // is passed through unchanged.
        WindowInsetsHelper2.setInsetsRect(platformBuilder, rect != null ? new Rect(rect) : null);
    }

    @Override // unnamed.WindowInsetsBase
    public void setRoundedCorner(int i, RoundedCornerCompat roundedCornerCompat) {
        WindowInsets.Builder builder = platformBuilder;
        // The position is converted with RoundedCornerCompat.a both for the slot here and for the
        // corner's own position below.
        int position = RoundedCornerCompat.a(i);
        RoundedCorner platformCorner = null;
        // A null corner is passed to the builder as null; otherwise prepareRoundedCorner runs
        // first, then the corner is built from the converted position, radius and center.
        if (roundedCornerCompat != null) {
            RoundedCornerApi31Helper.prepareRoundedCorner();
            platformCorner = RoundedCornerApi31Helper.createRoundedCorner(RoundedCornerCompat.a(roundedCornerCompat.getPosition()), roundedCornerCompat.getRadius(), roundedCornerCompat.getCenterX(), roundedCornerCompat.getCenterY());
        }
        WindowInsetsHelper2.setRoundedCorner(builder, position, platformCorner);
    }
}
