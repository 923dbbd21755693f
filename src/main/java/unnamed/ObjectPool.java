/*
 * Reuses Poolable objects: acquire takes a pooled one or calls create when the pool is empty, and
 * release keeps at most 20, dropping any extra.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

public abstract class ObjectPool<T extends Poolable> {
    public final Queue<T> pool;

    public ObjectPool() {
        pool = new ArrayDeque<>(20);
    }

    public T acquire() {
        T result = pool.poll();
        if (result == null) {
            result = create();
        }

        return result;
    }

    public void release(T item) {
        if (pool.size() < 20) {
            pool.offer(item);
        }
    }

    public abstract T create();
}
