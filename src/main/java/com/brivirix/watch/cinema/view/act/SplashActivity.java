/*
 * Requests ads info, stores the parsed response, then waits two seconds and replaces itself with
 * MainActivity. requestDataApi registers this activity as the ads listener, and both callbacks end
 * in reloadAdsDataResponse, which saves the result and starts the timer built in initialize, so
 * initialize must run first. onDestroy cancels the timer and the ads request by its tag.
 */
package com.brivirix.watch.cinema.view.act;

import android.content.Intent;
import android.os.CountDownTimer;

import com.google.gson.Gson;
import com.brivirix.watch.cinema.R;
import com.brivirix.watch.cinema.entity.responsenetwork.ads.ResponseAds;
import com.brivirix.watch.cinema.network.HttpRequestApi;
import com.brivirix.watch.cinema.network.HttpRequestInterface;

public final class SplashActivity extends BaseActivity implements HttpRequestInterface.OnGetAdsListener {

    public CountDownTimer timer;
    public HttpRequestApi httpRequestApi;

    @Override
    public String adsFullPlacementId() {
        return "";
    }

    @Override
    public int contentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initialize() {
        // Runs 2000 ms with 1000 ms ticks; the ticks do nothing, so only the finish matters.
        timer = new CountDownTimer(2000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With CLEAR_TOP, any activities above an existing MainActivity in its task are
                // closed, and finishing the splash keeps it out of the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                SplashActivity.this.finish();
            }
        };
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        if(httpRequestApi != null) {
            httpRequestApi.cancelAllTasks("AP_TAG_GET_ADS");
        }
        super.onDestroy();
    }

    @Override
    public void onLoadAdsFailed() {
        // A failed request still stores null and starts the timer, so the app moves on without
        // ads.
        reloadAdsDataResponse(null);
    }

    @Override
    public void onLoadAdsSuccess(String json) {
        Gson gson = new Gson();
        try {
            // Any parsing exception falls back to the same null path as a failed request.
            reloadAdsDataResponse(gson.fromJson(json, ResponseAds.class));
        } catch (Exception e) {
            e.printStackTrace();
            reloadAdsDataResponse(null);
        }
    }

    // Saves the ads response and starts the splash timer
    private void reloadAdsDataResponse(ResponseAds responseAds) {
        // storageAds comes from the base activity; when it is null nothing is saved, but the timer
        // still starts.
        if(storageAds != null) {
            storageAds.saveAds(responseAds);
        }
        timer.start();
    }

    @Override
    public void requestDataApi() {
        httpRequestApi = HttpRequestApi.newInstance(this);
        if(httpRequestApi != null) {
            httpRequestApi.getAdsInfo(this);
        }
    }
}
