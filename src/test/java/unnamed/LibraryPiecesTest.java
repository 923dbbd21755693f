package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Priority;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LibraryPiecesTest {

    @Test
    public void gammaBlendLiftsMidGreyAndKeepsAlphaLinear() {
        GammaColorEvaluator ev = GammaColorEvaluator.INSTANCE;
        assertEquals(0xFFBABABA, ev.evaluate(0.5f, 0xFF000000, 0xFFFFFFFF));
        assertEquals(0xFFBABABA, ev.evaluate(0.5f, 0xFFFFFFFF, 0xFF000000));
        assertEquals(0x80000000, ev.evaluate(0.5f, 0x00000000, 0xFF000000));
    }

    static class Item implements Poolable {
    }

    @Test
    public void poolHandsBackReleasedItemsAndKeepsAtMost20() {
        ObjectPool<Item> pool = new ObjectPool<Item>() {
            @Override
            public Item create() {
                return new Item();
            }
        };
        Item item = pool.acquire();
        pool.release(item);
        assertSame(item, pool.acquire());
        for (int n = 0; n < 21; n++) {
            pool.release(new Item());
        }
        assertEquals(20, pool.pool.size());
    }

    enum Key implements ResourceKey { K0, K1, SIG }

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

        public Class<T> a() {
            return type;
        }

        public void f(Priority priority, DataCallback<? super T> cb) {
            log.add(name + " " + priority);
            if (data != null) {
                cb.onDataReady(data);
            } else {
                cb.onLoadFailed(new IOException(name + " failed"));
            }
        }

        public void cancel() {
            log.add(name + " cancel");
        }
    }

    <T> ModelLoader<File, T> loader(Fetcher<T> fetcher) {
        return (f, w, h, options) -> {
            log.add("load " + f.getName() + " " + w + "x" + h);
            return fetcher == null ? null : new LoadData<>(fetcher);
        };
    }

    DataCacheGenerator generator(List<ModelLoader<File, ?>> loaders, ResourceKey... keys) {
        DiskCache cache = key -> key.equals(new CacheKeyWrapper(Key.K1, Key.SIG)) ? file : null;
        DecodeHelper<CharSequence> helper = new DecodeHelper<>(Arrays.asList(keys), cache,
                new DecodeContext(f -> loaders), 40, 30, Collections.emptySet(), Key.SIG,
                Priority.HIGH, CharSequence.class);
        return new DataCacheGenerator(helper, new FetcherReadyCallback() {
            public void c(ResourceKey source, Object data, DataFetcher<?> fetcher,
                    com.bumptech.glide.load.DataSource ds, ResourceKey attempted) {
                log.add("ready " + source + " " + data + " " + ds + " " + attempted);
            }

            public void b(ResourceKey source, Exception e, DataFetcher<?> fetcher,
                    com.bumptech.glide.load.DataSource ds) {
                log.add("failed " + source + " " + e.getMessage() + " " + ds);
            }
        });
    }

    @Test
    public void cachedFileIsLoadedAndReported() {
        DataCacheGenerator gen = generator(
                Collections.singletonList(loader(new Fetcher<>("s", String.class, "data"))), Key.K1);
        assertTrue(gen.startNext());
        assertEquals(Arrays.asList("load cache-k1 40x30", "s HIGH",
                "ready K1 data DATA_DISK_CACHE K1"), log);
    }

    @Test
    public void skipsMissingFilesAndRefusedLoadersThenResumes() {
        DataCacheGenerator gen = generator(Arrays.asList(loader(null),
                loader(new Fetcher<>("int", Integer.class, 1)),
                loader(new Fetcher<>("first", String.class, null)),
                loader(new Fetcher<>("second", String.class, "data"))), Key.K0, Key.K1);
        assertTrue(gen.startNext());
        assertEquals(Arrays.asList("load cache-k1 40x30", "load cache-k1 40x30",
                "load cache-k1 40x30", "first HIGH", "failed K1 first failed DATA_DISK_CACHE"), log);
        log.clear();
        assertTrue(gen.startNext());
        gen.cancel();
        assertEquals(Arrays.asList("load cache-k1 40x30", "second HIGH",
                "ready K1 data DATA_DISK_CACHE K1", "second cancel"), log);
        assertFalse(gen.startNext());
    }
}
