package d.f.a.a.a;

import com.brivirix.watch.cinema.entity.adapter.CategoryEntity;
import com.brivirix.watch.cinema.network.HttpRequestInterface;

/**
 * Compiler-made failure runnable of HttpRequestApi: posted to the main thread, it calls onLoadFilmFailed.
 */
public final class a_2 implements Runnable {
    public final HttpRequestInterface.OnLoadFilmListener listener;
    public final CategoryEntity cateId;

    public a_2(HttpRequestInterface.OnLoadFilmListener listener, CategoryEntity cateId) {
        this.listener = listener;
        this.cateId = cateId;
    }

    @Override
    public void run() {
        listener.onLoadFilmFailed(cateId);
    }
}
