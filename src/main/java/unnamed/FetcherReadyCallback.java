package unnamed;

import com.bumptech.glide.load.DataSource;

/**
 * Told by a {@link DataFetcherGenerator} what its started fetcher gave.
 */
public interface FetcherReadyCallback {

    /** The data is ready. */
    void c(ResourceKey sourceKey, Object data, DataFetcher<?> fetcher, DataSource dataSource,
            ResourceKey attemptedKey);

    /** The load failed. */
    void b(ResourceKey sourceKey, Exception e, DataFetcher<?> fetcher, DataSource dataSource);
}
