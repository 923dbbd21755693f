/*
 * Records a batch of work requests with their ids, copied out in list order at construction;
 * enqueued is volatile so a write from one thread is seen by readers on another.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Work requests enqueued together, their ids, and whether they have been enqueued.
 */
public class EnqueueContinuation {
    public static final String TAG = "EnqueueContinuation";

    public final WorkEnqueuerImpl enqueuer;
    public final List<WorkRequest> workRequests;
    public final List<String> workIds;
    public volatile boolean enqueued;
    public WorkOperation operation;

    public EnqueueContinuation(WorkEnqueuerImpl enqueuer, List<WorkRequest> workRequests) {
        this.enqueuer = enqueuer;
        this.workRequests = workRequests;
        workIds = new ArrayList<>();
        for (WorkRequest request : workRequests) {
            workIds.add(request.id);
        }
    }
}
