/*
 * Walks the cache keys in order and asks the helper's disk cache for a file under each key paired
 * with the helper's signature. It then tries the registry's model loaders for that file until one
 * yields a fetcher whose data class the helper can decode, and starts it with this object as the
 * callback. Results and failures go to the FetcherReadyCallback, marked as a data disk cache
 * source and tagged with the key that found the file. Key and loader positions live in fields, so
 * startNext resumes where it left off.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;

import java.io.File;
import java.util.List;

/**
 * Generates {@link DataFetcher}s from cache files by passing {@link File Files} the disk cache
 * until one of them successfully loads.
 */
public class DataCacheGenerator implements DataFetcherGenerator, DataCallback<Object> {

    public final List<Key> cacheKeys;
    public final DecodeHelper<?> helper;
    public final FetcherReadyCallback callback;

    /**
     * Starts at -1 so the first increment in startNext reads key 0.
     */
    public int sourceIndex = -1;
    public int modelLoaderIndex;
    public List<ModelLoader<File, ?>> modelLoaders;

    public File cacheFile;
    public volatile LoadData<?> loadData;

    public Key sourceKey;

    public DataCacheGenerator(
            List<Key> cacheKeys,
            DecodeHelper<?> helper,
            FetcherReadyCallback cb) {
        this.cacheKeys = cacheKeys;
        this.helper = helper;
        callback = cb;
    }

    public DataCacheGenerator(DecodeHelper<?> helper, FetcherReadyCallback cb) {
        this(helper.getCacheKeys(), helper, cb);
    }

    @Override
    public boolean startNext() {
        while (true) {
            // Loaders left over from the last file are tried first. When they run out without
            // starting a fetcher the call returns false, and only a later call moves on to the
            // next key.
            if (modelLoaders != null && modelLoaderIndex < modelLoaders.size()) {
                loadData = null;
                boolean started = false;
                while (!started && modelLoaderIndex < modelLoaders.size()) {
                    // Post-increment leaves the index past the loader just used, so a resumed call
                    // never retries it.
                    ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
                    loadData =
                            modelLoader.buildLoadData(
                                    cacheFile,
                                    helper.width,
                                    helper.height,
                                    helper.options);
                    // A null LoadData, or a data class with no load path, is skipped and the next
                    // loader is tried.
                    if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
                        started = true;
                        loadData.fetcher.loadData(helper.priority, this);
                    }
                }

                return started;
            }

            sourceIndex++;
            if (sourceIndex >= cacheKeys.size()) {
                return false;
            }

            Key sourceId = cacheKeys.get(sourceIndex);
            @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
            CacheKeyWrapper originalKey = new CacheKeyWrapper(sourceId, helper.signature);
            cacheFile = helper.getDiskCache().get(originalKey);
            // A key with no cached file leaves the exhausted loader list in place, so the loop
            // goes straight on to the next key.
            if (cacheFile != null) {
                this.sourceKey = sourceId;
                modelLoaders = helper.context.registry.getModelLoaders(cacheFile);
                modelLoaderIndex = 0;
            }
        }
    }

    @Override
    public void onDataReady(Object data) {
        callback.onDataFetcherReady(sourceKey, data, loadData.fetcher, DataSource.DATA_DISK_CACHE,
                sourceKey);
    }

    @Override
    public void onLoadFailed(Exception e) {
        callback.onDataFetcherFailed(sourceKey, e, loadData.fetcher, DataSource.DATA_DISK_CACHE);
    }

    @Override
    public void cancel() {
        // Copied to a local so that a concurrent reset to null between the check and the call
        // cannot cause a NullPointerException.
        LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }
}
