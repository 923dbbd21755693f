/*
 * Checks two pieces under Robolectric. The first is Option equality, which compares keys only and
 * rejects an empty key or a null third constructor argument. The second is work enqueueing:
 * WorkEnqueuerImpl hands a WorkRequest to a DefaultTaskExecutor backed by a single-thread pool,
 * and the returned WorkOperation's await reports completion.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LibraryAndroidPiecesTest {

    @Test
    public void optionsAreEqualByKeyOnly() {
        assertEquals(Option.of("size", 1), Option.of("size", "big"));
        assertEquals(Option.of("size", 1).hashCode(), Option.of("size", 2).hashCode());
        assertFalse(Option.of("size", 1).equals(Option.of("width", 1)));
        assertThrows(IllegalArgumentException.class, () -> Option.of("", 1));
        assertThrows(NullPointerException.class, () -> new Option<>("size", 1, null));
    }

    @Test
    public void enqueueRunsWorkInBackgroundAndCompletes() throws Exception {
        ExecutorService background = Executors.newSingleThreadExecutor();
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        WorkEnqueuer enqueuer = new WorkEnqueuerImpl(new DefaultTaskExecutor(background));
        WorkOperation op = enqueuer.enqueue(new WorkRequest("w1", () -> ranOn.set(Thread.currentThread())));
        assertTrue(op.await(5, TimeUnit.SECONDS));
        assertNotNull(ranOn.get());
        // The work must have run on the pool's thread, not the test thread, and await must return
        // true within five seconds.
        assertNotSame(Thread.currentThread(), ranOn.get());
        background.shutdown();
    }
}
