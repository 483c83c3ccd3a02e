/*
 * Completion handler attached to one Deferred and tied to a shared AwaitAllState, whose
 * not-completed counter is common to all nodes built with that state. On failure, the node that
 * wins the resume delivers the exception to its continuation and then disposes the handles through
 * the disposer node. On success, each completion decrements the counter, and the node that brings
 * it to zero resumes with every result, in the order of the deferreds array.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Result;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.JobNode;

public final class AwaitAllNode extends JobNode {
    /**
     * Offset of _disposer$volatile, so the field can be read with volatile semantics through
     * Unsafe.
     */
    public static final long disposerOffset;
    private volatile Object _disposer$volatile;
    public final kotlinx.coroutines.CancellableContinuationImpl continuation;
    public DisposableHandle handle;
    public final AwaitAllState parent;

    static {
        try {
            disposerOffset = UnsafeHolder.unsafe.objectFieldOffset(AwaitAllNode.class.getDeclaredField("_disposer$volatile"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public AwaitAllNode(AwaitAllState parent, kotlinx.coroutines.CancellableContinuationImpl continuation) {
        this.parent = parent;
        this.continuation = continuation;
    }

    @Override
    public final boolean getOnCancelling() {
        // False means invoke runs only when the deferred completes, not when it starts cancelling.
        return false;
    }

    @Override
    public final void invoke(Throwable th) {
        CancellableContinuationImpl cancellableContinuationImpl = this.continuation;
        if (th != null) {
            Object objTryResumeWithException = cancellableContinuationImpl.tryResumeWithException(th);
            // A non-null token means this call resumed the continuation; any later failure gets
            // null and returns without disposing again.
            if (objTryResumeWithException != null) {
                cancellableContinuationImpl.completeResume(objTryResumeWithException);
                DisposableHandleNode disposableHandleNode = (DisposableHandleNode) UnsafeHolder.unsafe.getObjectVolatile(this, disposerOffset);
                // The disposer may not be set yet, in which case nothing is disposed here.
                if (disposableHandleNode != null) {
                    disposableHandleNode.disposeAll();
                    return;
                }
                return;
            }
            return;
        }
        // The last completed deferred resumes the continuation with all results.
        if (AwaitAllState.notCompletedCount.decrementAndGet(this.parent) == 0) {
            Deferred[] deferreds = this.parent.deferreds;
            ArrayList arrayList = new ArrayList(deferreds.length);
            for (Deferred deferred : deferreds) {
                arrayList.add(deferred.getCompleted());
            }
            cancellableContinuationImpl.resumeWith(Result.constructor_impl(arrayList));
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
