/*
 * Tracks whether one observer of a LiveData is active and folds each change into the LiveData's
 * counter c, calling onActive or onInactive as that counter crosses zero. The default hooks never
 * report attachment and always ask to be active.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public abstract class LiveDataObserverWrapper {
    public final Observer observer;
    public boolean active;
    public int version;
    public final LiveData liveData;

    public LiveDataObserverWrapper(LiveData liveData, Observer observer) {
        this.liveData = liveData;
        this.version = -1;
        this.observer = observer;
    }

    public final void setActive(boolean z) {
        if (z != this.active) {
            this.active = z;
            // Each change adds +1 or -1 to c, and a repeated call with the same value does
            // nothing.
            int i = this.active ? 1 : -1;
            LiveData liveData = this.liveData;
            int i2 = liveData.c;
            liveData.c = i + i2;
            // Flag d blocks re-entry, so a nested call made from onActive or onInactive only
            // adjusts c and the outer loop sees the new value. For example, c going from 0 to 1
            // fires onActive, and if that callback drops it back to 0, the next pass fires
            // onInactive.
            if (!liveData.d) {
                liveData.d = true;
                // Keep notifying until the active count stops changing
                while (true) {
                    try {
                        int i3 = liveData.c;
                        if (i2 != i3) {
                            boolean z2 = false;
                            boolean z3 = i2 > 0 && i3 == 0;
                            if (i2 == 0 && i3 > 0) {
                                z2 = true;
                            }
                            if (z2) {
                                liveData.onActive();
                            } else if (z3) {
                                liveData.onInactive();
                            }
                            i2 = i3;
                        } else {
                            liveData.d = false;
                            break;
                        }
                    } catch (Throwable th) {
                        liveData.d = false;
                        throw th;
                    }
                }
            }
            // Only a wrapper that has just become active is passed to liveData.c(this).
            if (this.active) {
                liveData.c(this);
            }
        }
    }

    public void onDetach() {
    }

    public boolean isAttachedTo(LifecycleOwner lifecycleOwner) {
        return false;
    }

    public boolean shouldBeActive() {
        return true;
    }
}
