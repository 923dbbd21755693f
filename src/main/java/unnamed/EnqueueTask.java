package unnamed;

/**
 * Runs a continuation's work, marks it enqueued and completes its operation.
 */
public class EnqueueTask implements Runnable {
    public final EnqueueContinuation continuation;
    public final WorkOperation operation = new WorkOperation();

    public EnqueueTask(EnqueueContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void run() {
        for (WorkRequest request : continuation.workRequests) {
            request.work.run();
        }
        continuation.enqueued = true;
        operation.complete();
    }
}
