package unnamed;

/**
 * The disk cache key of a source key under a signature.
 */
public class CacheKeyWrapper implements ResourceKey {
    public final ResourceKey sourceKey;
    public final ResourceKey signature;

    public CacheKeyWrapper(ResourceKey sourceKey, ResourceKey signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CacheKeyWrapper) {
            CacheKeyWrapper other = (CacheKeyWrapper) o;
            return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * sourceKey.hashCode() + signature.hashCode();
    }
}
