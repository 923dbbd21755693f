package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/**
 * Entry point for enqueuing {@link WorkRequest}s.
 */
public abstract class WorkEnqueuer {

    /**
     * Enqueues a single {@link WorkRequest} for execution.
     *
     * @param workRequest The {@link WorkRequest} to enqueue
     * @return The {@link WorkOperation} of the enqueue
     */
    public final WorkOperation enqueue(WorkRequest workRequest) {
        List<WorkRequest> workRequests = Collections.singletonList(workRequest);
        // Only works when this is a WorkEnqueuerImpl. Any other subclass throws
        // ClassCastException.
        WorkEnqueuerImpl enqueuer = (WorkEnqueuerImpl) this;
        if (workRequests.isEmpty()) {
            throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
        }
        EnqueueContinuation continuation = new EnqueueContinuation(enqueuer, workRequests);
        // Only a continuation that has not run yet is executed. An already enqueued one just logs
        // its ids and returns its existing operation.
        if (!continuation.enqueued) {
            EnqueueTask enqueueTask = new EnqueueTask(continuation);
            ((DefaultTaskExecutor) continuation.enqueuer.taskExecutor).backgroundExecutor.execute(enqueueTask);
            continuation.operation = enqueueTask.operation;
        } else {
            WorkLogger.get().log(EnqueueContinuation.TAG,
                    String.format("Already enqueued work ids (%s)", TextUtils.join(", ", continuation.workIds)));
        }
        return continuation.operation;
    }
}
