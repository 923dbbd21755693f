package unnamed;

/**
 * Marks an object that identifies a resource or a cache entry.
 */
public interface ResourceKey {
}
