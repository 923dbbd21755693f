package unnamed;

/**
 * The {@link WorkEnqueuer} that runs work on its task executor.
 */
public class WorkEnqueuerImpl extends WorkEnqueuer {
    public final DefaultTaskExecutor taskExecutor;

    public WorkEnqueuerImpl(DefaultTaskExecutor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }
}
