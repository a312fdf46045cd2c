package d.f.a.a.a;

import com.brivirix.watch.cinema.network.HttpRequestInterface;

/**
 * Compiler-made failure runnable of HttpRequestApi: posted to the main thread, it calls onLoadFilmDetailFailed.
 */
public final class d_2 implements Runnable {
    public final HttpRequestInterface.OnLoadFilmDetailListener listener;

    public d_2(HttpRequestInterface.OnLoadFilmDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onLoadFilmDetailFailed();
    }
}
