/*
 * Moves one observer's lifecycle state toward the state held in the registry's i field, one event
 * at a time, and returns Unit. Kind 0 steps the state down, any other kind steps it up. A loop
 * stops early when the registry's g flag is set or the registry's c collection no longer holds the
 * observer.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LifecycleRegistrySyncAction implements Function1 {
    public final byte kind;
    public final LifecycleRegistry registry;
    public final LifecycleOwner owner;

    public LifecycleRegistrySyncAction(LifecycleRegistry lifecycleRegistry, LifecycleOwner lifecycleOwner, byte b) {
        kind = b;
        registry = lifecycleRegistry;
        owner = lifecycleOwner;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = kind;
        Unit unit = null;
        LifecycleOwner lifecycleOwner = owner;
        LifecycleRegistry lifecycleRegistry = registry;
        // The argument must be a Map.Entry whose key is a LifecycleObserver and whose value is its
        // ObserverWithState; other types throw ClassCastException.
        Map.Entry entry = (Map.Entry) obj;
        switch (b) {
            case 0:
                LifecycleRegistry.Companion companion = LifecycleRegistry.Companion;
                // getClass() throws NullPointerException for a null entry before any state
                // changes.
                entry.getClass();
                LifecycleObserver lifecycleObserver = (LifecycleObserver) entry.getKey();
                LifecycleRegistry.ObserverWithState observerWithState = (LifecycleRegistry.ObserverWithState) entry.getValue();
                // Step the observer down one state at a time until it matches the registry.
                while (true) {
                    ArrayList parentStates = lifecycleRegistry.h;
                    // Stops once the observer is at or below the target; e.g. from RESUMED toward
                    // CREATED, downFrom yields ON_PAUSE to STARTED, then ON_STOP to CREATED, and
                    // the third check ends the loop.
                    if (observerWithState.getState().compareTo(lifecycleRegistry.i) <= 0 || lifecycleRegistry.g || !lifecycleRegistry.c.contains(lifecycleObserver)) {
                        unit = Unit.INSTANCE;
                        return unit;
                    }
                    Lifecycle.Event event = Lifecycle.Event.Companion_2.downFrom(observerWithState.getState());
                    if (event == null) {
                        break;
                    }
                    // The event's target state is pushed onto the h list before dispatch and
                    // popped after, so the list holds it only while the observer handles the
                    // event.
                    parentStates.add(event.getTargetState());
                    observerWithState.dispatchEvent(lifecycleOwner, event);
                    ListsKt.removeLastOrNull(parentStates);
                }
                // Reached only when downFrom returns null, meaning no lower event exists from the
                // current state; the state and message go to ErrorThrower.throwIllegalStateSimple.
                ErrorThrower.throwIllegalStateSimple(observerWithState.getState(), "no event down from ");
                return unit;
            default:
                LifecycleRegistry.Companion companion2 = LifecycleRegistry.Companion;
                entry.getClass();
                LifecycleObserver lifecycleObserver2 = (LifecycleObserver) entry.getKey();
                LifecycleRegistry.ObserverWithState observerWithState2 = (LifecycleRegistry.ObserverWithState) entry.getValue();
                // Step the observer up one state at a time until it matches the registry.
                while (true) {
                    ArrayList parentStates2 = lifecycleRegistry.h;
                    // Stops once the observer is at or above the target; e.g. from CREATED toward
                    // RESUMED, upFrom yields ON_START to STARTED, then ON_RESUME to RESUMED.
                    if (observerWithState2.getState().compareTo(lifecycleRegistry.i) >= 0 || lifecycleRegistry.g || !lifecycleRegistry.c.contains(lifecycleObserver2)) {
                        unit = Unit.INSTANCE;
                        return unit;
                    }
                    // Unlike the down path, the current state is pushed before the event is
                    // computed, so it stays on the list during dispatch and is popped afterwards.
                    parentStates2.add(observerWithState2.getState());
                    Lifecycle.Event event2 = Lifecycle.Event.Companion_2.upFrom(observerWithState2.getState());
                    if (event2 == null) {
                        break;
                    }
                    observerWithState2.dispatchEvent(lifecycleOwner, event2);
                    ListsKt.removeLastOrNull(parentStates2);
                }
                // Reached only when upFrom returns null for the current state.
                ErrorThrower.throwIllegalStateSimple(observerWithState2.getState(), "no event up from ");
                return unit;
        }
    }
}
