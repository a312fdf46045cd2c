package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.Supplier;

/**
 * The host's clock: runs the main looper, moving Robolectric's clock on, while replies arrive from
 * the network in real time.
 */
public final class Host {
    private Host() {
    }

    /**
     * Returns the first non-null value of condition; fails after timeoutMillis of real time.
     */
    public static <T> T runUntil(Supplier<T> condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            T value = condition.get();
            if (value != null) {
                return value;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        throw new AssertionError("Timed out after " + timeoutMillis + " ms");
    }
}
