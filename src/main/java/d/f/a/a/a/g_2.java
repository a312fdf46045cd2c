package d.f.a.a.a;

import com.brivirix.watch.cinema.network.HttpRequestInterface;

/**
 * Compiler-made failure runnable of HttpRequestApi: posted to the main thread, it calls onLoadMaintainFailed.
 */
public final class g_2 implements Runnable {
    public final HttpRequestInterface.OnGetMaintainListener listener;

    public g_2(HttpRequestInterface.OnGetMaintainListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onLoadMaintainFailed();
    }
}
