/*
 * Plays a film from a URL passed in the launching intent: URLs that pass the isEndWithFileExt or
 * isGGDriveUrl checks go to an ExoPlayer view, and any other URL is loaded into a WebView. A
 * loading overlay covers the screen until one of them reports progress. initialize picks the path
 * and then starts a five-minute timer that shows a ten-second warning before a full-screen ad.
 * Lifecycle callbacks pause and resume the player. Back first walks the WebView history and then
 * asks before leaving, and player failures lead to a dialog that closes the screen with an OK
 * result.
 */
package com.brivirix.watch.cinema.view.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Clock;
import com.brivirix.watch.cinema.R;
import com.brivirix.watch.cinema.entity.SCREEN;
import com.brivirix.watch.cinema.utilities.StringUtil;
import com.brivirix.watch.cinema.utilities.Util;

public class PlayFilmActivity extends BaseActivity {

    public static final String TAG = PlayFilmActivity.class.getSimpleName();
    /**
     * Intent extra keys read in initialize: the film URL chooses the playback path, and the
     * subtitle value is appended to a fixed subtitle base address in buildMediaSource.
     */
    public static final String INTENT_FILM_URL = "INTENT_FILM_URL";
    public static final String INTENT_FILM_SUB_URL = "INTENT_FILM_SUB_URL";

    @BindView(R.id.loading_source_video)
    public LinearLayout layoutLoading;

    @BindView(R.id.video_view)
    public PlayerView mPlayerView;
    @BindView(R.id.web_view)
    public WebView mWebView;
    @BindView(R.id.layout_ads_warn_show)
    public View layoutAdsWarn;
    @BindView(R.id.tvTimer)
    public TextView tvTimer;

    /**
     * Built only on the player path and stays null in WebView mode, which is why every lifecycle
     * helper checks it for null.
     */
    public SimpleExoPlayer mExoPlayer;
    /**
     * Started in initialize on either path and cancelled in onDestroy, so its onFinish cannot
     * request an ad after the screen is gone.
     */
    public CountDownTimer countDownTimerWarn;
    public boolean fullscreen = false;
    /**
     * Whole seconds left on the ad timer, written on each tick and reset to 0 when the timer
     * finishes or the screen is destroyed.
     */
    public int countdown10s;
    /**
     * Subtitle name from the intent; null or empty means the media source gets no subtitle track.
     */
    public String mSubUrl;

    @Override
    public int contentView() {
        return R.layout.activity_play_film;
    }

    @Override
    public void initialize() {
        // The overlay stays visible until the player reports a state or the page reaches 100%
        // progress. If the URL is missing or empty, neither happens and no timer starts.
        layoutLoading.setVisibility(View.VISIBLE);
        if (getIntent() != null) {
            String strFilmUrl = getIntent().getStringExtra(INTENT_FILM_URL);
            mSubUrl = getIntent().getStringExtra(INTENT_FILM_SUB_URL);

            Log.d(TAG, "initialize: " + strFilmUrl + "\n" + mSubUrl);
            if (!StringUtil.checkNullString(strFilmUrl).isEmpty()) {
                // A URL passing either check is streamed by ExoPlayer; every other URL is loaded
                // as a web page. The ad timer below starts on both paths.
                if (StringUtil.isEndWithFileExt(strFilmUrl)
                        || StringUtil.isGGDriveUrl(strFilmUrl)) {
                    //movies http
                    initPlayer(strFilmUrl);
                } else {
                    initWebView(strFilmUrl);
                }
                initCountDownTimer();
            }
        }
    }

    /**
     * Builds a progressive single-file source over an HTTP data source that uses the app name as
     * its user agent, with DRM disabled and default extractors and retry policy. When a subtitle
     * name is present, a SubRip sample source read through the same data source factory is merged
     * in, so the player sees the film and a text track as one timeline.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(
                this,
                com.google.android.exoplayer2.util.Util.getUserAgent(this,
                        getString(R.string.app_name)),
                bandwidthMeter
        );

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        DrmSessionManager drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
        DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory, extractorsFactory)
                .setDrmSessionManager(drmSessionManager).setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(uri);

        // Declared as SubRip text with no selection flags and an empty language; C.TIME_UNSET
        // below leaves the subtitle duration unknown.
        Format subtitleFormat = Format.createTextSampleFormat(null, "application/x-subrip", Format.NO_VALUE, "");

        if (mSubUrl != null && !mSubUrl.isEmpty()) {
            SingleSampleMediaSource subtitleSource = new SingleSampleMediaSource.Factory(mediaDataSourceFactory)
                    .createMediaSource(Uri.parse("https://subtitles.example/" + mSubUrl), subtitleFormat, C.TIME_UNSET);
            return new MergingMediaSource(mediaSource, subtitleSource);
        } else {
            return new MergingMediaSource(mediaSource);
        }
    }

    /**
     * Creates the player with default renderers, track selection and buffering, the shared
     * bandwidth meter, and the current or main looper. It then attaches the source if the URL is
     * non-empty, binds the player to the view and wires the view's custom fullscreen and close
     * controls.
     */
    private void initPlayer(String url) {
        mPlayerView.setVisibility(View.VISIBLE);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        DefaultRenderersFactory renderersFactory =
                new DefaultRenderersFactory(/* context= */ this);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        Looper looper = com.google.android.exoplayer2.util.Util.getCurrentOrMainLooper();
        AnalyticsCollector analyticsCollector = new AnalyticsCollector(Clock.DEFAULT);
        DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);
        mExoPlayer = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl)
                .setBandwidthMeter(bandwidthMeter).setAnalyticsCollector(analyticsCollector).setClock(Clock.DEFAULT).setLooper(looper).build();

        if (!Util.isStringNullOrEmpty(url)) {
            initializePlayer(url);
        }
        mPlayerView.setPlayer(mExoPlayer);

        // exo_fullscreen_icon and exo_close must exist in the player view's controller layout;
        // otherwise findViewById returns null and setting the listener throws.
        final ImageView fullscreenButton = mPlayerView.findViewById(R.id.exo_fullscreen_icon);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onClick(View v) {
                // Both branches set the view to MATCH_PARENT; only the system UI flags, action bar
                // visibility and locked orientation differ. The cast requires the view's parent to
                // be a FrameLayout.
                if (fullscreen) {
                    fullscreenButton.setImageDrawable(ContextCompat.getDrawable(PlayFilmActivity.this, R.drawable.exo_controls_fullscreen_enter));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().show();
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPlayerView.getLayoutParams();
                    params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    mPlayerView.setLayoutParams(params);
                    fullscreen = false;
                } else {
                    // fullscreen view code start
                    fullscreenButton.setImageDrawable(ContextCompat.getDrawable(PlayFilmActivity.this, R.drawable.exo_controls_fullscreen_exit));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().hide();
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPlayerView.getLayoutParams();
                    params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    mPlayerView.setLayoutParams(params);
                    fullscreen = true;
                }
            }
        });

        mPlayerView.findViewById(R.id.exo_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the close control gets the same WebView-history
                // and exit-confirmation handling as the back key.
                onBackPressed();
            }
        });
    }

    /**
     * Play-when-ready is set before preparing, so playback starts on its own once enough is
     * buffered. prepare is told not to reset position or state, which keeps the seek to window 0
     * at 0 ms. Any exception while parsing the URI or building the source shows the change-server
     * dialog instead.
     */
    private void initializePlayer(String videoPath) {
        try {
            Uri uri = Uri.parse(videoPath);
            MediaSource mediaSource = buildMediaSource(uri);
            mExoPlayer.setPlayWhenReady(true);
            mExoPlayer.seekTo(0, 0L);
            mExoPlayer.prepare(mediaSource, false, false);
            mExoPlayer.addListener(listener);
        } catch (Exception ex) {
            ex.printStackTrace();
            showChangeServerDialog();
        }
    }

    // region Override default method
    @Override
    public boolean isFullscreenSet() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // While the WebView has history, back navigates within the page instead of leaving. In
        // player mode the WebView is never loaded, so it has no history and the exit dialog shows.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        showConfirmExitDialog();
    }

    /**
     * Both onStop and onPause only pause playback through releasePlayer; the player instance
     * stays, so onResume can continue from the same position.
     */
    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts playback paused by onPause or onStop; on the WebView path mExoPlayer is null
        // and nothing happens.
        resumeExoPlayer();
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled first, so its onFinish cannot call showAdsFull on a destroyed
        // screen.
        if (countDownTimerWarn != null) {
            countDownTimerWarn.cancel();
            countDownTimerWarn = null;
        }
        countdown10s = 0;

        releasePlayer();
        if (mExoPlayer != null) {
            mExoPlayer.stop();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Registered in initializePlayer; only state changes and errors do work, and the other
     * callbacks are left empty.
     */
    private Player.EventListener listener =
            new Player.EventListener() {

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // idle, buffering, ready or ended: the player has taken over, hide the loading view
                    if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_BUFFERING
                            || playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED) {
                        layoutLoading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // Any playback error sends the user to the change-server dialog, whose only
                    // button closes the screen.
                    showChangeServerDialog();
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {

                }

                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {
                    Player.EventListener.super.onTimelineChanged(timeline, reason);
                }

                @Override
                @Deprecated
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                }

                @Override
                public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                }

                @Override
                public void onSeekProcessed() {
                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }
            };

    /**
     * Runs for five minutes with a tick every second. Ticks with more than 10 seconds left do
     * nothing; at 10 the warning layout appears, and each later tick writes the remaining seconds
     * into the lb_countdown text. On finish the warning hides and a full-screen ad is requested,
     * with its result ignored.
     */
    private void initCountDownTimer() {
        countDownTimerWarn = new CountDownTimer(300_000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 10,400 ms left gives 10, and 9,950 ms gives 9.
                countdown10s = (int) (millisUntilFinished / 1000);
                if (countdown10s <= 10) {
                    // Only the tick that lands on exactly 10 shows the warning; it stays shown
                    // until onFinish hides it.
                    if (countdown10s == 10) {
                        layoutAdsWarn.setVisibility(View.VISIBLE);
                    }
                    tvTimer.setText(String.format(getString(R.string.lb_countdown), countdown10s + ""));
                }
            }

            public void onFinish() {
                layoutAdsWarn.setVisibility(View.GONE);
                countdown10s = 0;
                showAdsFull(done -> {
                    //ignore here
                });
            }
        }.start();
    }

    @Override
    public String adsFullPlacementId() {
        return fullPlacementId(SCREEN.PLAY);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String url) {
        mWebView.setVisibility(View.VISIBLE);

        mWebView.setWebChromeClient(new MyChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);

        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }

    /**
     * Only pauses playback; the instance is kept, so resumeExoPlayer can restart it.
     */
    private void releasePlayer() {
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(false);
        }
    }

    private void resumeExoPlayer() {
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Hides the loading overlay once the page reports 100% progress; lower values leave it
     * showing.
     */
    public class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                layoutLoading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Yes sets RESULT_OK with a data Uri parsed from a fixed text for the caller, then calls the
     * superclass back handler directly, because this class's onBackPressed would just reopen the
     * dialog. No only dismisses.
     */
    private void showConfirmExitDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(PlayFilmActivity.this);
        builder.setTitle(getString(R.string.dialog_exit_title));
        builder.setMessage(getString(R.string.dialog_exit_msg));
        builder.setPositiveButton(R.string.dialog_exit_btn_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
                Intent resultIntent = new Intent();
                resultIntent.setData(Uri.parse("show rate dialog"));
                setResult(Activity.RESULT_OK, resultIntent);
                PlayFilmActivity.super.onBackPressed();
            }
        });
        builder.setNegativeButton(R.string.dialog_exit_btn_no, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showChangeServerDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(PlayFilmActivity.this);
        // Reuses the exit dialog title. OK is the only button and leaves with the same RESULT_OK
        // result as confirming exit.
        builder.setTitle(getString(R.string.dialog_exit_title));
        builder.setMessage(getString(R.string.dialog_change_server_msg));
        builder.setPositiveButton(R.string.lb_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
                Intent resultIntent = new Intent();
                resultIntent.setData(Uri.parse("show rate dialog"));
                setResult(Activity.RESULT_OK, resultIntent);
                PlayFilmActivity.super.onBackPressed();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    //endregion

    @Override
    public void requestDataApi() {
        //no implement
    }
}
