package unnamed;

/**
 * A piece of work to run in the background, with its id.
 */
public class WorkRequest {
    public final String id;
    public final Runnable work;

    public WorkRequest(String id, Runnable work) {
        this.id = id;
        this.work = work;
    }
}
