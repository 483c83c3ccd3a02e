/*
 * Carries out the atomic field operations for an AbstractResolvableFuture and its Waiter nodes
 * through five AtomicReferenceFieldUpdater objects chosen by the caller. The three cas methods
 * each pair a field updater with an expected and a new reference, and report whether the swap took
 * place. The two put methods write a Waiter's next link or thread with lazySet instead of a full
 * volatile write.
 */
package unnamed;

import androidx.concurrent.futures.AbstractResolvableFuture;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaterHelper extends AtomicHelper {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater waiterNextUpdater;
    public final AtomicReferenceFieldUpdater waiterListenersUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * The argument order fixes which field each updater serves, so swapping arguments would point
     * every cas or put at another field. Each updater must target the class and field type of the
     * objects later passed in, or the updater throws ClassCastException when used.
     */
    public AtomicUpdaterHelper(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater3, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater4, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater5) {
        this.threadUpdater = atomicReferenceFieldUpdater;
        this.waiterNextUpdater = atomicReferenceFieldUpdater2;
        this.waiterListenersUpdater = atomicReferenceFieldUpdater3;
        this.waitersUpdater = atomicReferenceFieldUpdater4;
        this.valueUpdater = atomicReferenceFieldUpdater5;
    }

    @Override // unnamed.AtomicHelper
    public final boolean casWaiters(AbstractResolvableFuture abstractResolvableFuture, Listener listener, Listener listener2) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // Retries compareAndSet while the waiters field still equals the expected Listener, so
        // false comes back only after the field is seen holding a different reference. A null
        // expected value matches a null field.
        do {
            atomicReferenceFieldUpdater = this.waitersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(abstractResolvableFuture, listener, listener2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(abstractResolvableFuture) == listener);
        return false;
    }

    @Override // unnamed.AtomicHelper
    public final boolean casValue(AbstractResolvableFuture abstractResolvableFuture, Object obj, Object obj2) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // Same retry loop as casWaiters, on the value field: true once the swap succeeds, false
        // once the field no longer holds obj.
        do {
            atomicReferenceFieldUpdater = this.valueUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(abstractResolvableFuture, obj, obj2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(abstractResolvableFuture) == obj);
        return false;
    }

    @Override // unnamed.AtomicHelper
    public final boolean casListeners(AbstractResolvableFuture abstractResolvableFuture, Waiter waiter, Waiter waiter2) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // Same retry loop, on the field behind waiterListenersUpdater with Waiter references.
        do {
            atomicReferenceFieldUpdater = this.waiterListenersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(abstractResolvableFuture, waiter, waiter2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(abstractResolvableFuture) == waiter);
        return false;
    }

    @Override // unnamed.AtomicHelper
    public final void putListenerNext(Waiter waiter, Waiter waiter2) {
        // lazySet is an ordered store without the full fence of a volatile write, so other threads
        // may not see the new next link at once.
        this.waiterNextUpdater.lazySet(waiter, waiter2);
    }

    @Override // unnamed.AtomicHelper
    public final void putWaiterThread(Waiter waiter, Thread thread) {
        // Uses lazySet as well, so the thread reference is stored without a full fence.
        this.threadUpdater.lazySet(waiter, thread);
    }
}
