/*
 * Sends the app's HTTP requests through one OkHttp client and hands each result back on the main
 * thread. Each public request method builds a tagged Request with one of three private builders,
 * enqueues it asynchronously, and gives it an anonymous Callback that posts to a Handler on the
 * context's main looper. There the listener receives the raw response body string or a failure
 * call. The context is held only weakly; when it has been cleared, a request method returns before
 * enqueuing and no listener runs. cancelAllTasks uses the same tag strings the request methods set
 * to stop queued or running calls.
 */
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

public class HttpRequestApi implements HttpRequestInterface
{
    /**
     * Shared instance that newInstance returns whenever it is non-null.
     */
    @SuppressLint("StaticFieldLeak")
    public static HttpRequestApi httpRequestApi;
    /**
     * Weak, so this object, which can sit in a static field, does not keep an Activity or other
     * context from being collected; each request method checks get() before enqueuing.
     */
    public WeakReference<Context> mContext;
    /**
     * Media type given to RequestBody.create for every POST body built here.
     */
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Built by TrustedCertOkHttp in the constructor; its dispatcher runs every call made here and
     * is what cancelAllTasks scans.
     */
    public OkHttpClient client;
    /**
     * Serializes the request entities into the POST bodies.
     */
    public Gson gson;


    /**
     * Both branches are identical except for the "token" entry, which is added only when
     * isSetToken is true. The tag goes to tag(); cancelAllTasks compares a stored object against tag
     * strings like this one.
     */
    private Request createGetRequest(String path, String tag, boolean isSetToken)
    {
        Request request;

        if (isSetToken)
        {
            Request.Builder builder = new Request.Builder()
                    .url(path)
                    .header("token", Constant.DEF_KEY_AUT_SV)
                    .tag(tag);

            // A GET must carry no body, so null is passed; this is the same as calling get() on
            // the builder.
            request = builder
                    .method("GET", null).build();
        }
        else
        {
            Request.Builder builder = new Request.Builder()
                    .url(path)
                    .tag(tag);

            request = builder
                    .method("GET", null).build();
        }
        return request;
    }

    /**
     * Always sends the token header and a User-Agent taken from the http.agent system property; if
     * that property is unset, requireNonNull throws NullPointerException before any request is
     * built.
     */
    private Request createPostRequest(String path, String tag, RequestBody body)
    {
        Request.Builder builder = new Request.Builder()
                .url(path)
                .header("token", Constant.DEF_KEY_AUT_SV)
                .addHeader("User-Agent", Objects.requireNonNull(System.getProperty("http.agent")))
                .tag(tag);

        // OkHttp rejects a POST whose body is null, so callers must pass a real body.
        return builder.method("POST", body).build();

    }

    /**
     * Same as createPostRequest, plus an X-Authen header carrying devicelog.
     */
    private Request createPostRequestDeviceLog(String path, String tag,String devicelog, RequestBody body)
    {
        Request.Builder builder = new Request.Builder()
                .url(path)
                .header("token", Constant.DEF_KEY_AUT_SV)
                .addHeader("User-Agent", Objects.requireNonNull(System.getProperty("http.agent")))
                .addHeader("X-Authen",devicelog)
                .tag(tag);

        return builder.method("POST", body).build();

    }

    @Override
    public void getMaintainInfo(final OnGetMaintainListener callback)
    {
        // Sent with the token header; the tag is what lets cancelAllTasks find this call.
        Request request = createGetRequest("https://api.streaming-service.example/public/getcfg", "AP_TAG_GET_MAINTAIN", true);
        // The request is built before this check, so a cleared context only drops it: nothing is
        // enqueued and the listener hears nothing.
        if (mContext.get() == null) return;
        Call call = client.newCall(request);
        Callback callbackNetwork = new Callback()
        {
            // Created when the callback object is built, on the calling thread right after the
            // context check; posting through it moves every listener call onto the main thread.
            private Handler mainHandler = new Handler(Objects.requireNonNull(mContext.get()).getMainLooper());

            @Override
            public void onFailure(Call call, IOException e)
            {
                e.printStackTrace();
                call.cancel();
                // Network and I/O failures, including client timeouts and cancellation, arrive
                // here.
                mainHandler.post(() -> callback.onLoadMaintainFailed());
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // Any HTTP status reaches onResponse, so an error-status body also goes to
                // onLoadMaintainSuccess; the body is read on the main thread inside the runnable.
                mainHandler.post(() -> {
                    // A null callback is skipped here but not on the failure path.
                    if (callback != null) {
                        try {
                            // If string() throws IOException, only a stack trace is printed and neither
                            // listener method runs. A null body throws NullPointerException inside
                            // the posted runnable.
                            callback.onLoadMaintainSuccess(Objects.requireNonNull(response.body()).string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        // enqueue returns at once; the callback methods run later on an OkHttp dispatcher thread.
        call.enqueue(callbackNetwork);
    }
    @Override
    public void getDeviceLogInfo(final OnGetDeviceLogInfoListener callback)
    {
        // Unlike the other GETs, no token header is sent, and the URL comes from APEndpoint rather
        // than a literal.
        Request request = createGetRequest(APEndpoint.API_HOST_INFO, "AP_TAG_GET_LOGS", false);
        if (mContext.get() == null) return;
        Call call = client.newCall(request);
        Callback callbackNetwork = new Callback()
        {
            private Handler mainHandler = new Handler(Objects.requireNonNull(mContext.get()).getMainLooper());

            @Override
            public void onFailure(Call call, IOException e)
            {
                e.printStackTrace();
                call.cancel();
                mainHandler.post(() -> callback.onLoadDeviceFailed());
            }

            @Override
            public void onResponse(Call call, final Response response) {
                mainHandler.post(() -> {
                    if (callback != null) {
                        try {
                            callback.onLoadDeviceSuccess(Objects.requireNonNull(response.body()).string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        call.enqueue(callbackNetwork);
    }
    @Override
    public void getAdsInfo(final OnGetAdsListener callback)
    {
        // Same flow as getMaintainInfo, with the ads URL and its own tag.
        Request request = createGetRequest("https://api.streaming-service.example/public/getads", "AP_TAG_GET_ADS", true);
        if (mContext.get() == null) return;
        Call call = client.newCall(request);
        Callback callbackNetwork = new Callback()
        {
            private Handler mainHandler = new Handler(Objects.requireNonNull(mContext.get()).getMainLooper());

            @Override
            public void onFailure(Call call, IOException e)
            {
                e.printStackTrace();
                call.cancel();
                mainHandler.post(() -> callback.onLoadAdsFailed());
            }

            @Override
            public void onResponse(Call call, final Response response)
            {
                mainHandler.post(() -> {
                    if (callback != null)
                    {
                        try
                        {
                            callback.onLoadAdsSuccess(Objects.requireNonNull(response.body()).string());
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        call.enqueue(callbackNetwork);
    }

    @Override
    public void loadFilmJsonSource(final OnLoadFilmListener callback, RequestApiCategory requestCate, CategoryEntity cateId)
    {
        // The body is gson.toJson(requestCate) sent with the JSON media type.
        RequestBody body = RequestBody.create(JSON, gson.toJson(requestCate));
        // createPostRequest adds the token and User-Agent headers; its NullPointerException for a
        // missing http.agent propagates out of this method to the caller.
        Request request = createPostRequest("https://api.streaming-service.example/api/films", "AP_TAG_FILMS", body);
        if (mContext.get() == null) return;
        Call call = client.newCall(request);
        Callback callbackNetwork = new Callback()
        {

            private Handler mainHandler = new Handler(Objects.requireNonNull(mContext.get()).getMainLooper());
            @Override
            public void onFailure(Call call, IOException e)
            {
                e.printStackTrace();
                call.cancel();
                // cateId is captured and passed back on both paths so the listener can tell which
                // category a result belongs to.
                mainHandler.post(() -> callback.onLoadFilmFailed(cateId));
            }

            @Override
            public void onResponse(Call call, final Response response) {
                mainHandler.post(() -> {
                    if (callback != null) {
                        try {
                            callback.onLoadFilmSuccess(Objects.requireNonNull(response.body()).string(), cateId);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        call.enqueue(callbackNetwork);
    }

    @Override
    public void loadFilmDetailJsonSource(final OnLoadFilmDetailListener callback, RequestApiDetail requestDetail)
    {
        RequestBody body = RequestBody.create(JSON, gson.toJson(requestDetail));
        // Same URL as loadFilmJsonSource; the tag and the "X-Authen" value from
        // requestDetail.getDeviceLog() differ.
        Request request = createPostRequestDeviceLog("https://api.streaming-service.example/api/films", "AP_TAG_FILMS_DETAIL",requestDetail.getDeviceLog(), body);
        // As in the other methods, the body is serialized and the request built even when this
        // check then drops it.
        if (mContext.get() == null) return;
        Call call = client.newCall(request);
        Callback callbackNetwork = new Callback()
        {
            private Handler mainHandler = new Handler(Objects.requireNonNull(mContext.get()).getMainLooper());
            @Override
            public void onFailure(Call call, IOException e)
            {
                e.printStackTrace();
                call.cancel();
                mainHandler.post(() -> callback.onLoadFilmDetailFailed());
            }

            @Override
            public void onResponse(Call call, final Response response) {
                mainHandler.post(() -> {
                    if (callback != null) {
                        try {
                            callback.onLoadFilmDetailSuccess(Objects.requireNonNull(response.body()).string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        call.enqueue(callbackNetwork);
    }

    /**
     * Cancels every queued or running call whose request tag equals tag; for example
     * "AP_TAG_FILMS" stops film-list loads but not detail loads, which use "AP_TAG_FILMS_DETAIL".
     * A cancelled enqueued call reports through its Callback's onFailure, so the matching
     * listener's failed method is still posted.
     */
    @SuppressLint("NewApi")
    public void cancelAllTasks(String tag)
    {
        try
        {
            // Snapshot of the calls still waiting in the dispatcher queue
            Dispatcher dispatcher = client.dispatcher();
            List<Call> queuedCalls = dispatcher.queuedCalls();

            for (Call call : queuedCalls) {
                // A null tag makes requireNonNull throw, and the catch below then ends the whole
                // sweep, leaving any later matching calls running.
                if (Objects.requireNonNull(call.request().tag()).equals(tag)) {
                    call.cancel();
                }
            }

            // Second pass over the running calls, matched by the same tag comparison.
            for (Call call : client.dispatcher().runningCalls()) {
                if (Objects.requireNonNull(call.request().tag()).equals(tag)) {
                    call.cancel();
                }
            }


        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Gets its own client; TrustedCertOkHttp leaves client null when TLS setup fails, and every
     * request method would then throw NullPointerException at newCall.
     */
    public HttpRequestApi(Context context)
    {
        this.mContext = new WeakReference<>(context);
        gson = new Gson();
        client = new TrustedCertOkHttp().client;
    }

    /**
     * Returns httpRequestApi when it is non-null; otherwise constructs a new instance around
     * context.
     */
    public static HttpRequestApi newInstance(Context context)
    {
        if (httpRequestApi != null)
        {
            return httpRequestApi;
        }
        return new HttpRequestApi(context);
    }
}
