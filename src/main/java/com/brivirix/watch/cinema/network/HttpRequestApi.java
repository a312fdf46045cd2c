package com.brivirix.watch.cinema.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.brivirix.watch.cinema.entity.adapter.CategoryEntity;
import com.brivirix.watch.cinema.entity.requestnetwork.RequestApiCategory;
import com.brivirix.watch.cinema.entity.requestnetwork.RequestApiDetail;
import com.brivirix.watch.cinema.utilities.APEndpoint;
import com.brivirix.watch.cinema.utilities.Constant;

import d.f.a.a.a.a_2;
import d.f.a.a.a.d_2;
import d.f.a.a.a.e_2;
import d.f.a.a.a.g_2;

import h.a0;
import h.c0;
import h.d0;
import h.f0;
import h.g0;
import h.j_2;
import h.k;
import h.r;
import h.z;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class HttpRequestApi implements HttpRequestInterface
{
    /**
     * newInstance returns this instance whenever it is non-null; otherwise each call builds a
     * fresh HttpRequestApi.
     */
    @SuppressLint("StaticFieldLeak")
    public static HttpRequestApi httpRequestApi;
    /**
     * Held weakly so pending requests do not keep the context alive. Every request method returns
     * early, firing neither callback, once it has been cleared.
     */
    public WeakReference<Context> mContext;
    /**
     * Media type given to f0.a for every POST body built here.
     */
    public static final z JSON = z.b("application/json; charset=utf-8");
    public a0 client;
    public Gson gson;


    /**
     * Both branches are identical except for the "token" entry, which is added only when
     * isSetToken is true. The tag goes to e(); cancelAllTasks compares a stored object against tag
     * strings like this one.
     */
    private d0 createGetRequest(String path, String tag, boolean isSetToken)
    {
        d0 request;

        if (isSetToken)
        {
            d0.a_2 url = new d0.a_2()
                    .f(path)
                    .c("token", Constant.DEF_KEY_AUT_SV)
                    .e(tag);

            request = url
                    .d("GET", null).b();
        }
        else
        {
            d0.a_2 url = new d0.a_2()
                    .f(path)
                    .e(tag);

            request = url
                    .d("GET", null).b();
        }
        return request;
    }

    /**
     * Objects.requireNonNull throws NullPointerException when the "http.agent" system property is
     * unset, so no request is built.
     */
    private d0 createPostRequest(String path, String tag, f0 body)
    {
        d0.a_2 url = new d0.a_2()
                .f(path)
                .c("token", Constant.DEF_KEY_AUT_SV)
                .a("User-Agent", Objects.requireNonNull(System.getProperty("http.agent")))
                .e(tag);

        return url.d("POST", body).b();

    }

    /**
     * Same as createPostRequest, plus "X-Authen" carrying devicelog.
     */
    private d0 createPostRequestDeviceLog(String path, String tag,String devicelog, f0 body)
    {
        d0.a_2 url = new d0.a_2()
                .f(path)
                .c("token", Constant.DEF_KEY_AUT_SV)
                .a("User-Agent", Objects.requireNonNull(System.getProperty("http.agent")))
                .a("X-Authen",devicelog)
                .e(tag);

        return url.d("POST", body).b();

    }

    @Override
    public void getMaintainInfo(final OnGetMaintainListener callback)
    {
        d0 request = createGetRequest("https://api.streaming-service.example/public/getcfg", "AP_TAG_GET_MAINTAIN", true);
        // The context is checked only after the request is built. A cleared context ends the call
        // silently, with no success or failure callback.
        if (mContext.get() == null) return;
        j_2 call = client.b(request);
        k callbackNetwork = new k()
        {
            // Callbacks are posted through a Handler on the context's main looper, so listeners
            // run on the main thread.
            private Handler mainHandler = new Handler(Objects.requireNonNull(mContext.get()).getMainLooper());

            @Override
            public void onFailure(j_2 call, IOException e)
            {
                e.printStackTrace();
                call.cancel();
                mainHandler.post(new g_2(callback));
            }

            @Override
            public void onResponse(j_2 call, final g0 response) {
                // There is no status check: any response that arrives goes to the success path.
                // Only an IOException from the call reaches onFailure.
                mainHandler.post(() -> {
                    // A null callback is skipped here but is still passed to g_2 on the failure
                    // path.
                    if (callback != null) {
                        try {
                            // If x() throws IOException, only a stack trace is printed and neither
                            // listener method runs. A null h_3 throws NullPointerException inside
                            // the posted runnable.
                            callback.onLoadMaintainSuccess(Objects.requireNonNull(response.h_3).x());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        ((c0) call).b(callbackNetwork);
    }
    @Override
    public void getDeviceLogInfo(final OnGetDeviceLogInfoListener callback)
    {
        // This is the only request sent without the "token" entry.
        d0 request = createGetRequest(APEndpoint.API_HOST_INFO, "AP_TAG_GET_LOGS", false);
        if (mContext.get() == null) return;
        j_2 call = client.b(request);
        k callbackNetwork = new k()
        {
            private Handler mainHandler = new Handler(Objects.requireNonNull(mContext.get()).getMainLooper());

            @Override
            public void onFailure(j_2 call, IOException e)
            {
                e.printStackTrace();
                call.cancel();
                mainHandler.post(new e_2(callback));
            }

            @Override
            public void onResponse(j_2 call, final g0 response) {
                mainHandler.post(() -> {
                    if (callback != null) {
                        try {
                            callback.onLoadDeviceSuccess(Objects.requireNonNull(response.h_3).x());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        ((c0) call).b(callbackNetwork);
    }
    @Override
    public void getAdsInfo(final OnGetAdsListener callback)
    {
        d0 request = createGetRequest("https://api.streaming-service.example/public/getads", "AP_TAG_GET_ADS", true);
        if (mContext.get() == null) return;
        j_2 call = client.b(request);
        k callbackNetwork = new k()
        {
            private Handler mainHandler = new Handler(Objects.requireNonNull(mContext.get()).getMainLooper());

            @Override
            public void onFailure(j_2 call, IOException e)
            {
                e.printStackTrace();
                call.cancel();
                mainHandler.post(new d.f.a.a.a.j_2(callback));
            }

            @Override
            public void onResponse(j_2 call, final g0 response)
            {
                mainHandler.post(() -> {
                    if (callback != null)
                    {
                        try
                        {
                            callback.onLoadAdsSuccess(Objects.requireNonNull(response.h_3).x());
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        ((c0) call).b(callbackNetwork);
    }

    @Override
    public void loadFilmJsonSource(final OnLoadFilmListener callback, RequestApiCategory requestCate, CategoryEntity cateId)
    {
        // The body is gson.f(requestCate) sent with the JSON media type.
        f0 body = f0.a(JSON, gson.f(requestCate));
        d0 request = createPostRequest("https://api.streaming-service.example/api/films", "AP_TAG_FILMS", body);
        if (mContext.get() == null) return;
        j_2 call = client.b(request);
        k callbackNetwork = new k()
        {

            private Handler mainHandler = new Handler(Objects.requireNonNull(mContext.get()).getMainLooper());
            @Override
            public void onFailure(j_2 call, IOException e)
            {
                e.printStackTrace();
                call.cancel();
                // cateId is handed back on both failure and success so the listener can tell which
                // category finished.
                mainHandler.post(new a_2(callback, cateId));
            }

            @Override
            public void onResponse(j_2 call, final g0 response) {
                mainHandler.post(() -> {
                    if (callback != null) {
                        try {
                            callback.onLoadFilmSuccess(Objects.requireNonNull(response.h_3).x(), cateId);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        ((c0) call).b(callbackNetwork);
    }

    @Override
    public void loadFilmDetailJsonSource(final OnLoadFilmDetailListener callback, RequestApiDetail filmId)
    {
        f0 body = f0.a(JSON, gson.f(filmId));
        // Same URL as loadFilmJsonSource; the tag and the "X-Authen" value from
        // filmId.getDeviceLog() differ.
        d0 request = createPostRequestDeviceLog("https://api.streaming-service.example/api/films", "AP_TAG_FILMS_DETAIL",filmId.getDeviceLog(), body);
        if (mContext.get() == null) return;
        j_2 call = client.b(request);
        k callbackNetwork = new k()
        {
            private Handler mainHandler = new Handler(Objects.requireNonNull(mContext.get()).getMainLooper());
            @Override
            public void onFailure(j_2 call, IOException e)
            {
                e.printStackTrace();
                call.cancel();
                mainHandler.post(new d_2(callback));
            }

            @Override
            public void onResponse(j_2 call, final g0 response) {
                mainHandler.post(() -> {
                    if (callback != null) {
                        try {
                            callback.onLoadFilmDetailSuccess(Objects.requireNonNull(response.h_3).x());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        ((c0) call).b(callbackNetwork);
    }

    @SuppressLint("NewApi")
    public void cancelAllTasks(String tag)
    {
        try
        {
            // Snapshot of the calls still waiting in the dispatcher queue
            r dispatcher = client.b;
            List<j_2> queuedCalls;
            // The queue is copied while holding the dispatcher's lock, so it cannot change during
            // iteration. Cancellation then happens outside the lock.
            synchronized (dispatcher) {
                List<j_2> calls = new ArrayList<>();
                for (c0.a_2 asyncCall : dispatcher.d) {
                    calls.add(asyncCall.this$0);
                }
                queuedCalls = Collections.unmodifiableList(calls);
            }

            for (j_2 call : queuedCalls) {
                // A call whose stored object is null throws NullPointerException. The catch below
                // then ends the method, and later calls in both lists are not cancelled.
                if (Objects.requireNonNull(call.J().e.get(Object.class)).equals(tag)) {
                    call.cancel();
                }
            }

            // Second pass over the calls returned by c(), matched by the same tag comparison.
            for (j_2 call : client.b.c()) {
                if (Objects.requireNonNull(call.J().e.get(Object.class)).equals(tag)) {
                    call.cancel();
                }
            }


        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public HttpRequestApi(Context context)
    {
        this.mContext = new WeakReference<>(context);
        gson = new Gson();
        // client is null when TrustedCertOkHttp could not build one.
        client = new TrustedCertOkHttp().client;
    }

    public static HttpRequestApi newInstance(Context context)
    {
        if (httpRequestApi != null)
        {
            return httpRequestApi;
        }
        return new HttpRequestApi(context);
    }
}
