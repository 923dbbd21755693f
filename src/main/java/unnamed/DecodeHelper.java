package unnamed;

import com.bumptech.glide.Priority;

import java.util.List;
import java.util.Set;

/**
 * The settings of one decode: its cache keys, disk cache, loaders, size, options, signature,
 * priority and the data class it can decode.
 */
public class DecodeHelper<Data> {
    public final List<ResourceKey> cacheKeys;
    public final DiskCache diskCache;
    public final DecodeContext c;
    /** Width. */
    public final int e;
    /** Height. */
    public final int f;
    /** Options. */
    public final Set<Option<?>> i;
    /** Signature. */
    public final ResourceKey n;
    /** Priority. */
    public final Priority o;
    public final Class<Data> dataClass;

    public DecodeHelper(List<ResourceKey> cacheKeys, DiskCache diskCache, DecodeContext context,
            int width, int height, Set<Option<?>> options, ResourceKey signature,
            Priority priority, Class<Data> dataClass) {
        this.cacheKeys = cacheKeys;
        this.diskCache = diskCache;
        c = context;
        e = width;
        f = height;
        i = options;
        n = signature;
        o = priority;
        this.dataClass = dataClass;
    }

    public List<ResourceKey> a() {
        return cacheKeys;
    }

    public DiskCache b() {
        return diskCache;
    }

    /** Whether data of the given class can be decoded. */
    public boolean g(Class<?> loadedClass) {
        return dataClass.isAssignableFrom(loadedClass);
    }
}
