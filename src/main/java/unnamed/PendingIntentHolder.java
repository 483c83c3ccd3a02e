/*
 * Holds a PendingIntent.OnFinished callback and a one-shot latch. close drops the callback unless
 * retainCallback is set, and it releases whoever waits on the latch.
 */
package unnamed;

import android.app.PendingIntent;

import java.io.Closeable;
import java.util.concurrent.CountDownLatch;

public final class PendingIntentHolder implements Closeable {
    public PendingIntentHolder(PendingIntent.OnFinished onFinished) {
        this.onFinished = onFinished;

        this.retainCallback = false;
    }

    @Override
    public final void close() {
        if (!this.retainCallback) {
            this.onFinished = null;
        }
        // The count is 1, so the first close releases waiters and later closes leave the latch at
        // zero.
        this.latch.countDown();
    }

    public boolean retainCallback;
    public final CountDownLatch latch = new CountDownLatch(1);
    public PendingIntent.OnFinished onFinished;
}
