package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Int counter backed by a shared flow and exposed as a [StateFlow];
 * increments emit the new value under the flow's lock.
 */
public final class IntStateFlow extends SharedFlowImpl implements StateFlow {

    public IntStateFlow(int replay, int extraBufferCapacity, BufferOverflow onBufferOverflow) {
        super(replay, extraBufferCapacity, onBufferOverflow);
    }

    public final void increment(int delta) {
        // Reading the last value and emitting the sum under one lock keeps concurrent increments
        // from losing updates.
        synchronized (this) {
            this.tryEmit(((Number) this.getLastReplayedLocked()).intValue() + delta);
        }
    }

    @Override
    public final Object getValue() {
        synchronized (this) {
            // getLastReplayedLocked is called only while holding this flow's lock.
            return ((Number) this.getLastReplayedLocked()).intValue();
        }
    }
}
