/*
 * Runnable that carries a transport and the executor it was queued on. When run, it calls
 * onStopped or onStarted on the transport's field a, with kind making the choice.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class LocationListenerNotifier implements Runnable {

    public LocationListenerNotifier(androidx.core.location.c transport, Executor executor, byte id) {
        this.kind = id;
        this.transport = transport;
        this.executor = executor;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                androidx.core.location.c stoppingTransport = this.transport;
                // This is an identity comparison: if b now refers to a different executor, the
                // notification is dropped silently.
                if (stoppingTransport.b == this.executor) {
                    stoppingTransport.a.onStopped();
                    return;
                }
                return;
            default:
                androidx.core.location.c startingTransport = this.transport;
                if (startingTransport.b == this.executor) {
                    startingTransport.a.onStarted();
                    return;
                }
                return;
        }
    }

    // 0 reports a stop, any other value a start; only delivered while the executor is still current.
    public final byte kind;
    public final androidx.core.location.c transport;
    public final Executor executor;

}
