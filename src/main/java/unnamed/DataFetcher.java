package unnamed;

import com.bumptech.glide.Priority;

/**
 * Loads one piece of data and reports it to a {@link DataCallback}.
 */
public interface DataFetcher<T> {

    /** The class of the data this fetcher gives. */
    Class<T> a();

    /** Starts the load. */
    void f(Priority priority, DataCallback<? super T> callback);

    void cancel();
}
