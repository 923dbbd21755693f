package unnamed;

/**
 * Starts fetchers one after another until one of them loads.
 */
public interface DataFetcherGenerator {

    boolean startNext();

    void cancel();
}
