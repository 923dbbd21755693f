package unnamed;

import java.util.concurrent.Executor;

/**
 * Holds the executor that background work runs on.
 */
public class DefaultTaskExecutor {
    public final Executor backgroundExecutor;

    public DefaultTaskExecutor(Executor backgroundExecutor) {
        this.backgroundExecutor = backgroundExecutor;
    }
}
