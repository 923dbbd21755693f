package unnamed;

import java.io.File;

/**
 * Files cached on disk by key.
 */
public interface DiskCache {

    /** The cached file of the key, or null when there is none. */
    File b(ResourceKey key);
}
