package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.util.List;

/**
 * The settings of one decode: its cache keys, disk cache, loaders, size, options, signature,
 * priority and the data class it can decode.
 */
public class DecodeHelper<Data> {
    public final List<Key> cacheKeys;
    public final DiskCache diskCache;
    public final DecodeContext context;
    public final int width;
    public final int height;
    public final Options options;
    public final Key signature;
    public final Priority priority;
    public final Class<Data> dataClass;

    public DecodeHelper(List<Key> cacheKeys, DiskCache diskCache, DecodeContext context,
            int width, int height, Options options, Key signature,
            Priority priority, Class<Data> dataClass) {
        this.cacheKeys = cacheKeys;
        this.diskCache = diskCache;
        this.context = context;
        this.width = width;
        this.height = height;
        this.options = options;
        this.signature = signature;
        this.priority = priority;
        this.dataClass = dataClass;
    }

    public List<Key> getCacheKeys() {
        return cacheKeys;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    /** Whether data of the given class can be decoded. */
    public boolean hasLoadPath(Class<?> loadedClass) {
        return dataClass.isAssignableFrom(loadedClass);
    }
}
