package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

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

    /**
     * Runs until the client has no call in flight and the main looper nothing to run, three checks
     * in a row, so that what a reply sets off (a layout, the next page's request) has run too.
     */
    public static void settle(OkHttpClient client) throws InterruptedException {
        int[] quiet = {0};
        runUntil(() -> {
            Dispatcher dispatcher = client.dispatcher();
            boolean idle = dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
            quiet[0] = idle ? quiet[0] + 1 : 0;
            return quiet[0] >= 3 ? Boolean.TRUE : null;
        }, 30000);
    }
}
