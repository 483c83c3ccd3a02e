/*
 * Static one-line wrappers that read an AconfigStorageReadException's error code and construct
 * Notification.ProgressStyle and BackEvent objects, passing each argument straight to the platform
 * API.
 */
package unnamed;

import android.app.Notification;
import android.os.flagging.AconfigStorageReadException;
import android.window.BackEvent;

public abstract class PlatformFactories {

    public static int getAconfigErrorCode(
        AconfigStorageReadException exception) {
        return exception.getErrorCode();
    }

    public static Notification.ProgressStyle createProgressStyle() {
        return new Notification.ProgressStyle();
    }

    public static BackEvent createBackEvent(float touchX, float touchY,
        float progress, int swipeEdge, long frameTimeMillis) {
        return new BackEvent(touchX, touchY, progress, swipeEdge,
            frameTimeMillis);
    }
}
