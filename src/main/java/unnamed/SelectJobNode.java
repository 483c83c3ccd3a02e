package unnamed;

import kotlin.Unit;

import kotlinx.coroutines.JobNode;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.selects.SelectInstance;

/**
 * Completion handler that offers its job with a Unit result to the waiting select via trySelect.
 * getOnCancelling returning false means it fires on final completion, not when cancelling starts.
 */
public final class SelectJobNode extends JobNode {
    public final JobSupport job;
    public final SelectInstance selectInstance;

    public SelectJobNode(JobSupport jobSupport, SelectInstance selectInstance) {
        this.job = jobSupport;
        this.selectInstance = selectInstance;
    }

    @Override // kotlinx.coroutines.JobNode
    public final boolean getOnCancelling() {
        return false;
    }

    @Override // kotlinx.coroutines.JobNode
    public final void invoke(Throwable th) {
        this.selectInstance.trySelect(this.job, Unit.INSTANCE);
    }
}
