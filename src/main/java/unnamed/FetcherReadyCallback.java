package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * Told by a {@link DataFetcherGenerator} what its started fetcher gave.
 */
public interface FetcherReadyCallback {

    void onDataFetcherReady(Key sourceKey, Object data, DataFetcher<?> fetcher,
            DataSource dataSource, Key attemptedKey);

    void onDataFetcherFailed(Key sourceKey, Exception e, DataFetcher<?> fetcher,
            DataSource dataSource);
}
