/*
 * Bridges a FutureTask's completion back to its AsyncTaskCore: when the wrapped callable finishes,
 * is cancelled or fails, done() reads the outcome. Unless the core's taskInvoked flag is already
 * set, it hands the result to postResult, or null after cancellation. Failures of the callable
 * surface as RuntimeExceptions.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AsyncTaskFutureTask extends FutureTask {
    public AsyncTaskFutureTask(AsyncTaskCore core, AsyncTaskCallable callable) {
        super(callable);

        this.core = core;
    }

    @Override
    public final void done() {
        // If taskInvoked is already true, no path in done() posts anything.
        AtomicBoolean atomicBoolean = this.core.taskInvoked;

        try {
            Object result = get();

            if (!atomicBoolean.get()) {
                this.core.postResult(result);
                return;
            }
        } catch (InterruptedException e) {
            Log.w("AsyncTask", e);
        } catch (ExecutionException e) {
            // ErrorThrower.throwRuntime always throws, so the callable's own exception becomes the
            // cause of the RuntimeException.
            ErrorThrower.throwRuntime("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException e2) {
            if (!atomicBoolean.get()) {
                this.core.postResult(null);
            }
        } catch (Throwable th) {
            ErrorThrower.throwRuntime("An error occurred while executing doInBackground()", th);
        }
    }

    public final AsyncTaskCore core;
}
