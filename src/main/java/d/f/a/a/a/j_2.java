package d.f.a.a.a;

import com.brivirix.watch.cinema.network.HttpRequestInterface;

/**
 * Compiler-made failure runnable of HttpRequestApi: posted to the main thread, it calls onLoadAdsFailed.
 */
public final class j_2 implements Runnable {
    public final HttpRequestInterface.OnGetAdsListener listener;

    public j_2(HttpRequestInterface.OnGetAdsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onLoadAdsFailed();
    }
}
