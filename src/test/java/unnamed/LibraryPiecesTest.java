/*
 * Plain JUnit checks of the gamma-correct colour evaluator, the ObjectPool's reuse and size cap,
 * and DataCacheGenerator's walk over cache keys and registered model loaders. For the generator,
 * register adds a Glide loader from File to a data class whose Fetcher reports success or failure.
 * generator builds a DecodeHelper over a fake disk cache that holds a file only for K1. Loaders,
 * fetchers and the callback all append to the shared log, which the tests compare in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LibraryPiecesTest {

    @Test
    public void gammaBlendLiftsMidGreyAndKeepsAlphaLinear() {
        GammaColorEvaluator ev = GammaColorEvaluator.INSTANCE;
        // Halfway from black to white lands at 0xBA per channel rather than the 0x80 a linear
        // blend gives, and the result is the same in either direction.
        assertEquals(0xFFBABABA, ev.evaluate(0.5f, 0xFF000000, 0xFFFFFFFF));
        assertEquals(0xFFBABABA, ev.evaluate(0.5f, 0xFFFFFFFF, 0xFF000000));
        // Alpha is blended linearly: halfway from 0x00 to 0xFF gives 0x80, while the colour
        // channels, black at both ends, stay 0.
        assertEquals(0x80000000, ev.evaluate(0.5f, 0x00000000, 0xFF000000));
    }

    static class Item implements Poolable {
    }

    @Test
    public void poolHandsBackReleasedItemsAndKeepsAtMost20() {
        // create supplies a new Item whenever the pool has none to hand out.
        ObjectPool<Item> pool = new ObjectPool<Item>() {
            @Override
            public Item create() {
                return new Item();
            }
        };
        Item item = pool.acquire();
        pool.release(item);
        assertSame(item, pool.acquire());
        // The pool is empty again after the acquire above, so 21 releases leave 20: the last one
        // is dropped.
        for (int n = 0; n < 21; n++) {
            pool.release(new Item());
        }
        assertEquals(20, pool.pool.size());
    }

    /**
     * Enum keys compare by identity and show their names in the log lines; updateDiskCacheKey adds
     * nothing to the digest.
     */
    enum TestKey implements Key {
        K0, K1, SIG;

        public void updateDiskCacheKey(MessageDigest messageDigest) {
        }
    }

    final List<String> log = new ArrayList<>();
    final File file = new File("cache-k1");

    class Fetcher<T> implements DataFetcher<T> {
        final String name;
        final Class<T> type;
        final T data;

        Fetcher(String name, Class<T> type, T data) {
            this.name = name;
            this.type = type;
            this.data = data;
        }

        public Class<T> getDataClass() {
            return type;
        }

        /**
         * Logs name and priority, then reports the data, or an IOException named after the fetcher
         * when data is null.
         */
        public void loadData(Priority priority, DataCallback<? super T> cb) {
            log.add(name + " " + priority);
            if (data != null) {
                cb.onDataReady(data);
            } else {
                cb.onLoadFailed(new IOException(name + " failed"));
            }
        }

        public void cleanup() {
        }

        public void cancel() {
            log.add(name + " cancel");
        }

        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    /** Registers a loader of cache files that gives the fetcher, or no load data for null. */
    <T> void register(Registry registry, Class<T> type, Fetcher<T> fetcher) {
        ModelLoader<File, T> loader = new ModelLoader<File, T>() {
            public LoadData<T> buildLoadData(File f, int w, int h, Options options) {
                log.add("load " + f.getName() + " " + w + "x" + h);
                // A null fetcher gives no load data, and the generator skips such a loader as
                // refused.
                return fetcher == null ? null : new LoadData<>(new ObjectKey(f), fetcher);
            }

            public boolean handles(File f) {
                return true;
            }
        };
        registry.append(File.class, type, new ModelLoaderFactory<File, T>() {
            public ModelLoader<File, T> build(MultiModelLoaderFactory multiFactory) {
                return loader;
            }

            public void teardown() {
            }
        });
    }

    DataCacheGenerator generator(Registry registry, Key... keys) {
        DiskCache cache = new DiskCache() {
            public File get(Key key) {
                // Only K1 wrapped with the helper's signature SIG finds a file; K0 and every other
                // key miss.
                return key.equals(new CacheKeyWrapper(TestKey.K1, TestKey.SIG)) ? file : null;
            }

            public void put(Key key, Writer writer) {
            }

            public void delete(Key key) {
            }

            public void clear() {
            }
        };
        // Width 40 and height 30 reach each loader, as the load lines show, and HIGH reaches each
        // fetcher.
        DecodeHelper<CharSequence> helper = new DecodeHelper<>(Arrays.asList(keys), cache,
                new DecodeContext(registry), 40, 30, new Options(), TestKey.SIG,
                Priority.HIGH, CharSequence.class);
        return new DataCacheGenerator(helper, new FetcherReadyCallback() {
            public void onDataFetcherReady(Key source, Object data, DataFetcher<?> fetcher,
                    DataSource ds, Key attempted) {
                log.add("ready " + source + " " + data + " " + ds + " " + attempted);
            }

            public void onDataFetcherFailed(Key source, Exception e, DataFetcher<?> fetcher,
                    DataSource ds) {
                log.add("failed " + source + " " + e.getMessage() + " " + ds);
            }
        });
    }

    @Test
    public void cachedFileIsLoadedAndReported() {
        Registry registry = new Registry();
        register(registry, String.class, new Fetcher<>("s", String.class, "data"));
        DataCacheGenerator gen = generator(registry, TestKey.K1);
        // The fetcher names its source LOCAL, but the generator reports DATA_DISK_CACHE, with K1
        // as both the source and the attempted key.
        assertTrue(gen.startNext());
        assertEquals(Arrays.asList("load cache-k1 40x30", "s HIGH",
                "ready K1 data DATA_DISK_CACHE K1"), log);
    }

    @Test
    public void skipsMissingFilesAndRefusedLoadersThenResumes() {
        Registry registry = new Registry();
        register(registry, Object.class, null);
        register(registry, Integer.class, new Fetcher<>("int", Integer.class, 1));
        register(registry, String.class, new Fetcher<>("first", String.class, null));
        register(registry, String.class, new Fetcher<>("second", String.class, "data"));
        DataCacheGenerator gen = generator(registry, TestKey.K0, TestKey.K1);
        // K0 misses the cache and loads nothing. For K1, the Object loader refuses, the Integer
        // loader's fetcher never runs and the first String fetcher fails; startNext still returns
        // true because a fetch was started.
        assertTrue(gen.startNext());
        assertEquals(Arrays.asList("load cache-k1 40x30", "load cache-k1 40x30",
                "load cache-k1 40x30", "first HIGH", "failed K1 first failed DATA_DISK_CACHE"), log);
        log.clear();
        // The second call resumes at the next loader rather than starting over, and cancel reaches
        // the fetcher that just ran.
        assertTrue(gen.startNext());
        gen.cancel();
        assertEquals(Arrays.asList("load cache-k1 40x30", "second HIGH",
                "ready K1 data DATA_DISK_CACHE K1", "second cancel"), log);
        // With every key and loader used up, there is nothing left to start.
        assertFalse(gen.startNext());
    }
}
