package unnamed;

/**
 * Marks an item that an {@link ObjectPool} can hand out and take back.
 */
public interface Poolable {
}
