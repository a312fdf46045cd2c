/*
 * Shows one film's detail screen: it reads a film id from the launching intent and fetches device
 * log info, then sends it Base64-encoded (or empty if that fetch fails) with a detail request. The
 * JSON reply is parsed with Gson and drives the title, description, rating, images, related films,
 * server list and subtitle list. Like, dislike and playlist toggles are kept in StoragePlaylist,
 * keyed by the film id. Choosing a server or subtitle shows a loading overlay and applies the
 * choice after one second. Play opens PlayFilmActivity, and its OK result can lead to a rating
 * prompt or a full-screen ad.
 */
package com.brivirix.watch.cinema.view.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brivirix.watch.cinema.R;
import com.brivirix.watch.cinema.data.StoragePlaylist;
import com.brivirix.watch.cinema.entity.SCREEN;
import com.brivirix.watch.cinema.entity.requestnetwork.RequestApiDetail;
import com.brivirix.watch.cinema.entity.responsenetwork.detail.FilmDetailServer;
import com.brivirix.watch.cinema.entity.responsenetwork.detail.ResponseFilmDetail;
import com.brivirix.watch.cinema.entity.responsenetwork.detail.ResponseFilmDetailData;
import com.brivirix.watch.cinema.entity.responsenetwork.detail.ResponseFilmDetailDetail;
import com.brivirix.watch.cinema.entity.responsenetwork.detail.ResponseFilmDetailRelated;
import com.brivirix.watch.cinema.entity.responsenetwork.detail.ResponseFilmDetailSubtitle;
import com.brivirix.watch.cinema.entity.storage.FilmEntityStorage;
import com.brivirix.watch.cinema.eventbus.ReloadPlaylistEvent;
import com.brivirix.watch.cinema.network.HttpRequestApi;
import com.brivirix.watch.cinema.network.HttpRequestInterface;
import com.brivirix.watch.cinema.utilities.Log;
import com.brivirix.watch.cinema.utilities.PrefsUtils;
import com.brivirix.watch.cinema.utilities.StringUtil;
import com.brivirix.watch.cinema.utilities.Util;
import com.brivirix.watch.cinema.view.adapter.ActCatAdapter;
import com.brivirix.watch.cinema.view.adapter.ServerAdapter;
import com.brivirix.watch.cinema.view.adapter.SubtitleAdapter;
import com.brivirix.watch.cinema.view.custom.RecyclerViewSnapHelper;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Acts as the listener for its own network callbacks and for the item clicks of the server,
 * subtitle and related-film adapters, so every callback lands on the UI state held here.
 */
public class FilmDetailActivity extends BaseActivity implements
        HttpRequestInterface.OnLoadFilmDetailListener, ActCatAdapter.ItemEventListener,
        SubtitleAdapter.ItemEventListener, HttpRequestInterface.OnGetDeviceLogInfoListener,
        ServerAdapter.ItemEventListener {

    public static final String TAG = FilmDetailActivity.class.getSimpleName();
    /**
     * Intent extra key for the film id, both when this screen is read in initialize and when a
     * related film is opened.
     */
    public static final String IT_FILM_DETAIL = "IT_FILM_DETAIL";
    /**
     * Request code for PlayFilmActivity, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_RETURN = 100;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.iv_thumb_banner)
    public ImageView ivThumbBanner;

    @BindView(R.id.iv_thumb_des)
    public ImageView ivThumbDes;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_rate)
    public TextView tvRate;

    @BindView(R.id.tv_views)
    public TextView tvViews;

    @BindView(R.id.rating_bar)
    public RatingBar ratingBar;

    @BindView(R.id.tv_genres)
    public TextView tvGenres;

    @BindView(R.id.tv_desc)
    public TextView tvDesc;

    @BindView(R.id.iv_like)
    public ImageView ivLike;

    @BindView(R.id.iv_dislike)
    public ImageView ivDislike;

    @BindView(R.id.iv_add_playlist)
    public ImageView ivAddPlaylist;

    @BindView(R.id.layout_loading)
    public LinearLayout layoutLoading;

    @BindView(R.id.layout_source_video_loading)
    public LinearLayout layoutSourceVideoLoading;

    @BindView(R.id.layout_source_video_error)
    public LinearLayout layoutSourceVideoError;

    @BindView(R.id.content_layout)
    public LinearLayout contentLayout;

    @BindView(R.id.layout_actors)
    public LinearLayout layoutActors;

    @BindView(R.id.layout_rv_server)
    public LinearLayout layoutRvServer;

    @BindView(R.id.layout_rv_sub)
    public LinearLayout layoutRvSub;

    @BindView(R.id.layout_info)
    public LinearLayout layoutInfo;

    @BindView(R.id.nested_scrollview)
    public NestedScrollView nestedScrollView;

    /**
     * These three flags mirror the stored film state; loadFavouriteLocal fills them and each click
     * handler flips one and saves all three together.
     */
    public boolean isAdded;
    public boolean isLiked;
    public boolean isDisliked;

    public ServerAdapter serverAdapter;
    public SubtitleAdapter subtitleAdapter;


    /**
     * Created in initialize on the thread that runs it, so the delayed server and subtitle
     * runnables post back to the same thread. One handler and one runnable field serve both server
     * and subtitle selection.
     */
    public Handler mHandlerLoadingSource;
    public Runnable mRunnableLoadingSource;


    public List<FilmDetailServer> servers;
    public List<ResponseFilmDetailSubtitle> subtitles;
    @BindView(R.id.rv_server)
    public RecyclerView rvServer;
    @BindView(R.id.rv_subs)
    public RecyclerView rvSubs;
    @BindView(R.id.rv_actors)
    public RecyclerView rvActors;

    public String mFilmId;

    public HttpRequestApi httpRequestApi;
    /**
     * Empty until loadServers picks the first server; onClickButtonPlay does nothing while it is
     * empty.
     */
    public String mFinalFilmPlayUrl = "";
    public StoragePlaylist storagePlaylist;
    /**
     * Null until loadDetails runs, which blocks playlist changes before details arrive.
     */
    public FilmEntityStorage filmEntityStorage;

    public CountDownTimer timer;
    public ResponseFilmDetailSubtitle mSelectedSubtitle;
    /**
     * Read from PREF_SUB_ENABLE; when false, playWithServer never changes the subtitle row's
     * visibility.
     */
    public boolean isSubEnable = false;
    public boolean isShowServerSub;

    @Override
    public String adsFullPlacementId() {
        // Chooses the full-screen ad placement for the detail screen through the inherited
        // fullPlacementId.
        return fullPlacementId(SCREEN.DETAIL);
    }

    @Override
    public int contentView() {
        return R.layout.activity_film_detail;
    }

    @Override
    public void initialize() {
        // Any failure reading the extras is only printed, leaving mFilmId null; requestDataApi
        // then sends no request and the loading layout is not shown.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey(IT_FILM_DETAIL)) {
                    mFilmId = bundle.getString(IT_FILM_DETAIL);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        storagePlaylist = new StoragePlaylist(this);
        mHandlerLoadingSource = new Handler();
        isSubEnable = PrefsUtils.getBooleanPreference(this, "PREF_SUB_ENABLE", false);
    }

    /**
     * Every third call shows an ad: if the counter goes from 2 to 3, showFullAds runs; going from
     * 3 to 4 does nothing.
     */
    private void delayToShowFullAds() {
        mAdsFullDetailCounter++;
        if (mAdsFullDetailCounter % 3 == 0) {
            showFullAds();
        }
    }

    /**
     * With nextInt(11) the value is 0 to 10: 0, 5 and 10 (3 of 11) go straight to showFullAds; 3,
     * 6 and 9 show the rating dialog only if the user has not rated and the network is up, and
     * otherwise fall through to the ad; 1, 2, 4, 7 and 8 return without showing anything.
     */
    public void showRateOrAds() {
        Random rand = new Random();
        int type = rand.nextInt(11);

        // Multiples of 5 always show ads; other multiples of 3 ask for a rating first
        if (type % 5 != 0) {
            if (type % 3 != 0) {
                return;
            }
            boolean hasRated = PrefsUtils.getBooleanPreference(this, "PREF_HAS_RATED", false);
            if (!hasRated && Util.isNetworkAvailable(this)) {
                showRateDialog();
                return;
            }
        }
        showFullAds();
    }

    /**
     * Needs httpRequestApi to exist already; requestDataApi creates it before asking for device
     * info, so both device callbacks can reach this call.
     */
    private void startRequestDetail(String encoded) {
        RequestApiDetail filmDetailBody = new RequestApiDetail("DETAIL", mFilmId, 1);
        filmDetailBody.setDeviceLog(encoded);
        Log.d(TAG, filmDetailBody.toString());
        httpRequestApi.loadFilmDetailJsonSource(this, filmDetailBody);
    }

    @Override
    public void onLoadFilmDetailSuccess(String jsonDetail) {
        Gson gson = new Gson();
        // The catch also covers exceptions thrown inside reloadDataResponse. In that case
        // reloadDataResponse runs a second time with null, which only shows the content and
        // refreshes the toggle icons.
        try {
            ResponseFilmDetail responseFilmDetail = gson.fromJson(jsonDetail, ResponseFilmDetail.class);
            reloadDataResponse(responseFilmDetail);
        } catch (Exception e) {
            e.printStackTrace();
            reloadDataResponse(null);
        }
    }

    @Override
    public void onLoadFilmDetailFailed() {
        reloadDataResponse(null);
    }

    /**
     * Null stands for a failed load or parse. The content layout is still shown and the loading
     * layout hidden, but no detail fields are filled and the ad counter does not advance.
     */
    private void reloadDataResponse(ResponseFilmDetail responseFilmDetail) {
        contentLayout.setVisibility(View.VISIBLE);
        layoutLoading.setVisibility(View.GONE);
        // Runs with or without data, so the toggle icons match storage before any click.
        loadFavouriteLocal();
        if (responseFilmDetail != null && responseFilmDetail.getData() != null) {
            ResponseFilmDetailData data = responseFilmDetail.getData();
            if (data.getDetail() != null) {
                loadDetails(data.getDetail());
            }

            // When the related list is empty, layoutActors, the section that holds the
            // related-film row, is hidden.
            if (data.getRelated().size() > 0) {
                loadRelatedMovies(data);
            } else {
                layoutActors.setVisibility(View.GONE);
            }
            delayToShowFullAds();
        }
    }

    private void loadFavouriteLocal() {
        Map<String, Boolean> filmsState = storagePlaylist.getFilmState(this, mFilmId);
        isLiked = filmsState.get("liked");
        ivLike.setImageResource(isLiked ? R.drawable.ic_thumb_up_highlight : R.drawable.ic_thumb_up_normal);

        isDisliked = filmsState.get("disliked");
        ivDislike.setImageResource(isDisliked ? R.drawable.ic_thumb_down_highlight : R.drawable.ic_thumb_down_normal);

        isAdded = filmsState.get("playlisted");
        ivAddPlaylist.setImageResource(isAdded ? R.drawable.ic_playlist_added : R.drawable.ic_playlist_add);

    }

    /**
     * Copies the related list into a new ArrayList before handing it to the adapter, and shows it
     * as a horizontal row with snap scrolling.
     */
    private void loadRelatedMovies(ResponseFilmDetailData data) {
        List<ResponseFilmDetailRelated> list = new ArrayList<>(data.getRelated());
        ActCatAdapter actCatAdapter = new ActCatAdapter(this);
        actCatAdapter.setListData(list);

        rvActors.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvActors.setAdapter(actCatAdapter);

        RecyclerViewSnapHelper snapHelper = new RecyclerViewSnapHelper();
        snapHelper.attachToRecyclerView(rvActors);
    }

    @Override
    public void onClickItemMovie(ResponseFilmDetailRelated item) {
        // Opens the related film in a new FilmDetailActivity with its id under IT_FILM_DETAIL.
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing instance in the
        // task.
        Intent intent = new Intent(this, FilmDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(IT_FILM_DETAIL, item.getId());
        startActivity(intent);
    }

    private void loadDetails(ResponseFilmDetailDetail detail) {
        if (detail == null) {
            layoutInfo.setVisibility(View.GONE);
            return;
        }
        Log.d(TAG, "loadDetails: " + detail.toString());
        String title = StringUtil.checkNullString(detail.getTitle());
        String desc = StringUtil.checkNullString(detail.getDesc());
        // Rating text goes through the lb_rate format string. The numeric star value comes from
        // Util.calRating on the same raw rating and is used both for the bar and for the stored
        // entity.
        String rate = String.format(getString(R.string.lb_rate), StringUtil.checkNullString(detail.getRating()));
        String thumbnail = StringUtil.checkNullString(detail.getThumbnail());
        // The same views string is shown in tvViews and saved into filmEntityStorage, so the
        // playlist entry matches what this screen displayed.
        String views = String.format(getString(R.string.lb_views), String.valueOf(Util.randomViewCount(1000, 10000)));

        setTitle(title);
        tvViews.setText(views);
        // The description is rendered as HTML, so markup in the server text appears as formatting
        // and not as literal tags.
        tvDesc.setText(Html.fromHtml(desc));

        tvTitle.setText(StringUtil.checkNullString(detail.getTitle()));
        tvRate.setText(rate);
        ratingBar.setRating(Util.calRating(detail.getRating()));
        // Banner and description images load the same thumbnail path, prefixed with one fixed
        // media base URL.
        Util.glideLoadImage(getApplicationContext(), ivThumbBanner, "https://media.example/" + thumbnail);
        Util.glideLoadImage(getApplicationContext(), ivThumbDes, "https://media.example/" + thumbnail);

        // A missing or empty URL list shows the source error instead of the server row. In that
        // case mFinalFilmPlayUrl stays empty and Play does nothing.
        if (detail.getDrecturl() == null || detail.getDrecturl().isEmpty()) {
            layoutLoading.setVisibility(View.GONE);
            layoutSourceVideoError.setVisibility(View.VISIBLE);
        } else {
            layoutSourceVideoError.setVisibility(View.GONE);
            loadServers(detail);
        }

        if (detail.getSubtitles() != null && detail.getSubtitles().size() > 0) {
            loadSubtitles(detail);
        }


        // Built last from the values already formatted above; onClickPlaylist and setPlaylistIcon
        // refuse to act until this object exists.
        filmEntityStorage = new FilmEntityStorage();
        filmEntityStorage.setId(mFilmId);
        filmEntityStorage.setTitle(title);
        filmEntityStorage.setThumbnail(thumbnail);
        filmEntityStorage.setViews(views);
        filmEntityStorage.setRateText(rate);
        filmEntityStorage.setRate(Util.calRating(detail.getRating()));
    }

    /**
     * Each URL becomes one FilmDetailServer that starts as not playing. With ["a", "b"], two chips
     * are shown and "a" is selected at once.
     */
    private void loadServers(ResponseFilmDetailDetail detail) {
        if (detail == null) return;
        if (detail.getDrecturl() == null) return;
        if (detail.getDrecturl().size() == 0) return;

        this.servers = new ArrayList<>();
        FilmDetailServer server;

        for (String url : detail.getDrecturl()) {
            server = new FilmDetailServer(url, false);
            servers.add(server);
        }

        serverAdapter = new ServerAdapter(this);
        serverAdapter.setListData(servers);

        rvServer.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvServer.setAdapter(serverAdapter);

        RecyclerViewSnapHelper snapHelper = new RecyclerViewSnapHelper();
        snapHelper.attachToRecyclerView(rvServer);

        // Set right away and again when the delayed runnable fires, so Play works during the
        // one-second overlay for the first server.
        mFinalFilmPlayUrl = servers.get(0).getUrl();
        playWithServer(0, servers.get(0));
    }

    private void loadSubtitles(ResponseFilmDetailDetail detail) {
        if (detail == null) return;
        if (detail.getSubtitles() == null) return;
        if (detail.getSubtitles().size() == 0) return;

        this.subtitles = new ArrayList<>();
        this.subtitles.addAll(detail.getSubtitles());

        subtitleAdapter = new SubtitleAdapter(this);
        subtitleAdapter.setListData(subtitles);

        rvSubs.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvSubs.setAdapter(subtitleAdapter);

        RecyclerViewSnapHelper snapHelper = new RecyclerViewSnapHelper();
        snapHelper.attachToRecyclerView(rvSubs);

    }

    @Override
    public void onClickItemServer(int pos, FilmDetailServer server) {
        playWithServer(pos, server);
    }

    /**
     * Callers pass pos and its matching server: pos decides which chip is highlighted, and
     * filmDetailServer decides which URL is applied once the delay ends.
     */
    private void playWithServer(int pos, FilmDetailServer filmDetailServer) {
        for (FilmDetailServer item : servers) {
            item.setPlaying(false);
        }
        servers.get(pos).setPlaying(true);
        serverAdapter.notifyDataSetChanged();

        layoutSourceVideoLoading.setVisibility(View.VISIBLE);
        // The row of subtitles is shown only if subtitles are enabled and
        // StringUtil.isEndWithFileExt accepts the chosen URL; with subtitles disabled its
        // visibility stays as it was.
        mRunnableLoadingSource = () -> {
            layoutSourceVideoLoading.setVisibility(View.GONE);
            mFinalFilmPlayUrl = filmDetailServer.getUrl();

            if (isSubEnable) {
                if (StringUtil.isEndWithFileExt(mFinalFilmPlayUrl)) {
                    layoutRvSub.setVisibility(View.VISIBLE);
                } else {
                    layoutRvSub.setVisibility(View.GONE);
                }
            }

        };
        // Replacing mRunnableLoadingSource lets onDestroy remove the runnable posted last.
        mHandlerLoadingSource.postDelayed(mRunnableLoadingSource, 1000);
    }

    @Override
    public void onClickItemSubtitle(int pos, ResponseFilmDetailSubtitle subtitle) {
        playWithSubtitle(pos, subtitle);
    }

    /**
     * Same pattern as playWithServer, sharing its overlay and runnable field. The selection only
     * takes effect after the delay: until then Play sends the previous subtitle, or none.
     */
    private void playWithSubtitle(int pos, ResponseFilmDetailSubtitle subtitle) {
        for (ResponseFilmDetailSubtitle item : subtitles) {
            item.setPlaying(false);
        }
        subtitles.get(pos).setPlaying(true);
        subtitleAdapter.notifyDataSetChanged();

        layoutSourceVideoLoading.setVisibility(View.VISIBLE);
        mRunnableLoadingSource = () -> {
            layoutSourceVideoLoading.setVisibility(View.GONE);
            mSelectedSubtitle = subtitle;
        };
        mHandlerLoadingSource.postDelayed(mRunnableLoadingSource, 1000);
    }

    /**
     * Like and dislike are toggled independently; nothing here clears one when the other is set.
     */
    @OnClick(R.id.iv_like)
    public void onClickLike(View view) {
        isLiked = !isLiked;
        setLikeIcon();

        // All three flags are saved on every toggle, so the stored state always holds the full
        // current set.
        storagePlaylist.saveFilmState(this, mFilmId, isLiked, isDisliked, isAdded);
    }

    @OnClick(R.id.iv_add_playlist)
    public void onClickPlaylist(View view) {
        // Returns early when hasGrantPermissions() is false; the flag and icon stay unchanged.
        if (!hasGrantPermissions()) return;
        // Before details load there is no film to add, so nothing changes either.
        if (filmEntityStorage == null) return;

        isAdded = !isAdded;
        setPlaylistIcon();

        // setPlaylistIcon has already added or removed the film entry; this call stores the flag
        // that loadFavouriteLocal reads back.
        storagePlaylist.saveFilmState(this, mFilmId, isLiked, isDisliked, isAdded);
    }

    @OnClick(R.id.iv_dislike)
    public void onClickDisLike(View view) {
        isDisliked = !isDisliked;
        setDislikeIcon();

        storagePlaylist.saveFilmState(this, mFilmId, isLiked, isDisliked, isAdded);
    }


    /**
     * The film URL is always sent; the subtitle URL extra is added only when a subtitle is
     * selected and its URL is not empty.
     */
    @OnClick(R.id.button_play)
    public void onClickButtonPlay(View view) {
        if (mFinalFilmPlayUrl == null || mFinalFilmPlayUrl.isEmpty()) {
            return;
        }

        Intent intent = new Intent(this, PlayFilmActivity.class);
        intent.putExtra("INTENT_FILM_URL", mFinalFilmPlayUrl);
        // sub
        if (mSelectedSubtitle != null && !mSelectedSubtitle.getSub_url().isEmpty()) {
            intent.putExtra("INTENT_FILM_SUB_URL", mSelectedSubtitle.getSub_url());
        }
        startActivityForResult(intent, REQUEST_CODE_RETURN);
    }

    /**
     * Changes the playlist contents as well as the icon: isAdded true adds filmEntityStorage,
     * false removes it.
     */
    private void setPlaylistIcon() {
        // Before details load, neither the icon nor the playlist is updated.
        if (filmEntityStorage == null) return;
        if (isAdded) {
            ivAddPlaylist.setImageResource(R.drawable.ic_playlist_added);
            storagePlaylist.addFilmToPlaylist(filmEntityStorage);
        } else {
            ivAddPlaylist.setImageResource(R.drawable.ic_playlist_add);
            storagePlaylist.removeFilmFromPlaylist(filmEntityStorage);
        }
    }

    private void setLikeIcon() {
        ivLike.setImageResource(isLiked ? R.drawable.ic_thumb_up_highlight : R.drawable.ic_thumb_up_normal);
    }

    private void setDislikeIcon() {
        ivDislike.setImageResource(isDisliked ? R.drawable.ic_thumb_down_highlight : R.drawable.ic_thumb_down_normal);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Like the back key, the toolbar Up button posts the ReloadPlaylistEvent.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes the pending server or subtitle runnable, cancels network tasks tagged
     * AP_TAG_FILMS_DETAIL, and stops the ad timer, so no callback touches views after the activity
     * is gone.
     */
    @Override
    public void onDestroy() {
        if (mHandlerLoadingSource != null && mRunnableLoadingSource != null) {
            mHandlerLoadingSource.removeCallbacks(mRunnableLoadingSource);
        }

        if (httpRequestApi != null) {
            httpRequestApi.cancelAllTasks("AP_TAG_FILMS_DETAIL");
        }

        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from PlayFilmActivity can lead to a rating prompt or ad; other
        // results change nothing.
        if (requestCode == REQUEST_CODE_RETURN && resultCode == RESULT_OK) {
            showRateOrAds();
        }
    }

    @Override
    public void onBackPressed() {
        // Posted before finishing, so subscribers can reload the playlist after toggles made on
        // this screen.
        EventBus.getDefault().post(new ReloadPlaylistEvent(true));
        super.onBackPressed();
    }

    /**
     * The loading overlay stays up through the 1500 ms countdown and until showAdsFull calls back;
     * it is hidden whatever the success value. The timer is stored so onDestroy can cancel it.
     */
    private void showFullAds() {
        layoutLoading.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(1500, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                showAdsFull(success -> {
                    layoutLoading.setVisibility(View.GONE);
                });
            }
        }.start();

    }

    @Override
    public void requestDataApi() {
        if (mFilmId != null && !mFilmId.isEmpty()) {
            httpRequestApi = HttpRequestApi.newInstance(this);
            httpRequestApi.getDeviceLogInfo(this);

            contentLayout.setVisibility(View.GONE);
            layoutLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadDeviceSuccess(String location) {
        // The location is encoded as UTF-8 bytes into one line of Base64, because NO_WRAP adds no
        // line breaks, and sent as the device log.
        startRequestDetail(Base64.encodeToString(location.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }

    @Override
    public void onLoadDeviceFailed() {
        // On failure the detail request is still sent, with an empty device log.
        startRequestDetail("");
    }

}
