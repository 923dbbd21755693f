package unnamed;

/**
 * Told by a {@link DataFetcher} when its data is ready or the load failed.
 */
public interface DataCallback<T> {

    void onDataReady(T data);

    void onLoadFailed(Exception e);
}
