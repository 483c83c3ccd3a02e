package unnamed;

import android.graphics.Path;
import android.view.DisplayShape;

/**
 * Provides a DisplayShape and a Path.
 */
public interface DisplayShapeProvider {
    /**
     * Neither accessor declares nullness, so the implementer decides whether null may be returned.
     */
    DisplayShape getDisplayShape();

    Path getPath();
}
