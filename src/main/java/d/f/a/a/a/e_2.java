package d.f.a.a.a;

import com.brivirix.watch.cinema.network.HttpRequestInterface;

/**
 * Compiler-made failure runnable of HttpRequestApi: posted to the main thread, it calls onLoadDeviceFailed.
 */
public final class e_2 implements Runnable {
    public final HttpRequestInterface.OnGetDeviceLogInfoListener listener;

    public e_2(HttpRequestInterface.OnGetDeviceLogInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onLoadDeviceFailed();
    }
}
