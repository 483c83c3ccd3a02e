/*
 * Callback type for anything that accepts a mask rectangle as a RectF.
 */
package unnamed;

import android.graphics.RectF;

public interface MaskRectTarget {
    void setMaskRectF(RectF rectF);
}
