package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The outcome of an enqueue: completes once the work has run.
 */
public class WorkOperation {
    public final CountDownLatch done = new CountDownLatch(1);

    public void complete() {
        done.countDown();
    }

    /** Waits up to the timeout; true once the operation has completed. */
    public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        return done.await(timeout, unit);
    }
}
