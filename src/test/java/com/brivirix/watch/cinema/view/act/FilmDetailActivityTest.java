/*
 * Drives the film detail screen against the stub server. It covers how the screen fills in the
 * film, chooses servers and subtitles and starts playback. It also covers how the screen copes
 * with a failing host-info lookup or a film without play URLs, and how the like, dislike and
 * playlist toggles are stored. openDetail opens a screen and waits for its requests and its first
 * server choice, and click lets a ButterKnife-bound view take the next click. Tests that install
 * or create the shared HttpRequestApi rely on forgetSharedApi to clear it after each test.
 */
package com.brivirix.watch.cinema.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.brivirix.watch.cinema.R;
import com.brivirix.watch.cinema.data.BaseStorageDataLocal;
import com.brivirix.watch.cinema.data.StoragePlaylist;
import com.brivirix.watch.cinema.entity.storage.FilmEntityStorage;
import com.brivirix.watch.cinema.network.HttpRequestApi;
import com.brivirix.watch.cinema.utilities.PrefsUtils;

import launcher.Host;
import launcher.StubServer;

import okhttp3.Dns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.UnknownHostException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FilmDetailActivityTest {

    /**
     * The detail of a film as the home, category and search screens open it, once it has loaded and
     * its first server is chosen.
     */
    static FilmDetailActivity openDetail(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmDetailActivity.class)
                .putExtra(FilmDetailActivity.IT_FILM_DETAIL, id);
        FilmDetailActivity detail = Robolectric.buildActivity(FilmDetailActivity.class, intent).setup().get();
        // Settling the client lets the detail request answer, and the extra second of main-looper
        // time lets the first server be chosen.
        Host.settle(detail.httpRequestApi.client);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return detail;
    }

    /**
     * A click on a view that ButterKnife bound, which takes clicks again once the main looper ran.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void forgetSharedApi() {
        // The api is held in a static field, so without this a test's instance, with its client
        // and interceptors, would serve the next test.
        HttpRequestApi.httpRequestApi = null;
    }

    @Test
    public void fillsTheFilmAndPlaysTheChosenServerWithTheChosenSubtitle() throws Exception {
        // Subtitles are enabled before the screen opens, so the subtitle list can show.
        PrefsUtils.setBooleanPreference(RuntimeEnvironment.getApplication(), "PREF_SUB_ENABLE", true);
        try (StubServer server = StubServer.start()) {
            FilmDetailActivity detail = openDetail("f01");
            assertEquals("Midnight Pursuit", detail.tvTitle.getText().toString());
            assertEquals("Rating: 7.8", detail.tvRate.getText().toString());
            // The bar shows half of the rating: 7.8 gives 3.9 stars.
            assertEquals(3.9f, detail.ratingBar.getRating(), 0.01f);
            assertEquals("A courier is chased across the city through one long night.", detail.tvDesc.getText().toString());
            assertEquals(2, detail.rvServer.getAdapter().getItemCount());
            assertEquals(3, detail.rvActors.getAdapter().getItemCount());
            assertEquals(View.GONE, detail.layoutSourceVideoError.getVisibility());
            // The first server plays a file, so the subtitles show.
            assertEquals(View.VISIBLE, detail.layoutRvSub.getVisibility());
            // The loaded thumbnail keeps the layout's scale type.
            Host.runUntil(() -> detail.ivThumbBanner.getDrawable(), 10000);
            assertEquals(ImageView.ScaleType.CENTER_CROP, detail.ivThumbBanner.getScaleType());

            // Choosing the first subtitle and then playing passes that subtitle's file name, along
            // with the server's URL, to PlayFilmActivity.
            detail.rvSubs.findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            click(detail.findViewById(R.id.button_play));
            Intent play = shadowOf(detail).getNextStartedActivity();
            assertEquals(PlayFilmActivity.class.getName(), play.getComponent().getClassName());
            assertEquals("https://media.example/video/f01.mp4", play.getStringExtra(PlayFilmActivity.INTENT_FILM_URL));
            assertEquals("f01.en.srt", play.getStringExtra(PlayFilmActivity.INTENT_FILM_SUB_URL));

            // Choosing the second server hides the subtitle list, and play then uses that server's
            // URL.
            detail.rvServer.findViewHolderForAdapterPosition(1).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, detail.layoutRvSub.getVisibility());
            click(detail.findViewById(R.id.button_play));
            assertEquals("https://media.example/watch/f01",
                    shadowOf(detail).getNextStartedActivity().getStringExtra(PlayFilmActivity.INTENT_FILM_URL));

            // An actor item opens another film's detail, here f02.
            detail.rvActors.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals("f02", shadowOf(detail).getNextStartedActivity().getStringExtra(FilmDetailActivity.IT_FILM_DETAIL));
        }
    }

    @Test
    public void filmWithoutPlayUrlsShowsTheSourceErrorAndPlayDoesNothing() throws Exception {
        try (StubServer server = StubServer.start()) {
            // f07 has no play URLs, so the source error shows and play starts nothing.
            FilmDetailActivity detail = openDetail("f07");
            assertEquals("Office Party", detail.tvTitle.getText().toString());
            assertEquals(View.VISIBLE, detail.layoutSourceVideoError.getVisibility());
            click(detail.findViewById(R.id.button_play));
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
    }

    @Test
    public void hostInfoFailingStillSendsTheDetailRequestWithAnEmptyDeviceLog() throws Exception {
        try (StubServer server = StubServer.start()) {
            // This is a fresh api rather than the shared one, so its client can be rebuilt with
            // two changes. Its resolver fails for the host-info host, and an interceptor records
            // the X-Authen header of each request.
            HttpRequestApi api = new HttpRequestApi(RuntimeEnvironment.getApplication());
            List<String> deviceLogs = new ArrayList<>();
            api.client = api.client.newBuilder()
                    .dns(host -> {
                        if (host.equals("hostinfo.example")) {
                            throw new UnknownHostException(host);
                        }
                        return Dns.SYSTEM.lookup(host);
                    })
                    .addInterceptor(chain -> {
                        deviceLogs.add(chain.request().header("X-Authen"));
                        return chain.proceed(chain.request());
                    })
                    .build();
            // The api is installed as the shared instance so the screen opened next uses it;
            // forgetSharedApi removes it afterwards.
            HttpRequestApi.httpRequestApi = api;
            FilmDetailActivity detail = openDetail("f01");
            assertEquals("Midnight Pursuit", detail.tvTitle.getText().toString());
            // The last request recorded is the detail request. It is sent even though host info
            // failed, and its X-Authen value is empty.
            assertEquals("", deviceLogs.get(deviceLogs.size() - 1));
        }
    }

    @Test
    public void likeDislikeAndPlaylistSurviveIntoANewScreen() throws Exception {
        // Adding to the playlist needs write permission, so the permission is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (StubServer server = StubServer.start()) {
            FilmDetailActivity detail = openDetail("f01");
            click(detail.ivLike);
            // Like and dislike are toggled separately here, and both end up set.
            click(detail.ivDislike);
            click(detail.ivAddPlaylist);
            List<FilmEntityStorage> playlist = BaseStorageDataLocal.loadListFilmFromLocal(detail);
            assertEquals(1, playlist.size());
            assertEquals("Midnight Pursuit", playlist.get(0).getTitle());

            // A second screen for the same id reads all three flags back from storage and shows
            // the added icon.
            FilmDetailActivity again = openDetail("f01");
            assertTrue(again.isLiked);
            assertTrue(again.isDisliked);
            assertTrue(again.isAdded);
            assertEquals(R.drawable.ic_playlist_added, shadowOf(again.ivAddPlaylist.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aDetailWithoutDataLeavesTheStoredTogglesAsTheyWere() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (StubServer server = StubServer.start()) {
            StoragePlaylist storage = new StoragePlaylist(RuntimeEnvironment.getApplication());
            // Seeds a stored state for an id the server has no film for, then clicks like on that
            // screen and reads the state back.
            storage.saveFilmState(RuntimeEnvironment.getApplication(), "f99", false, true, true);
            // The server knows no film f99.
            FilmDetailActivity detail = openDetail("f99");
            click(detail.ivLike);
            Map<String, Boolean> state = storage.getFilmState(detail, "f99");
            assertTrue(state.get("liked"));
            assertTrue(state.get("disliked"));
            assertTrue(state.get("playlisted"));
        }
    }

    @Test
    public void playlistWithoutThePermissionShowsAToastAndStoresNothing() throws Exception {
        try (StubServer server = StubServer.start()) {
            FilmDetailActivity detail = openDetail("f01");
            click(detail.ivAddPlaylist);
            // Without the permission, the click only shows the toast: the flag, the stored list
            // and the stored state all stay unset.
            assertEquals(detail.getString(R.string.toast_need_permission), ShadowToast.getTextOfLatestToast());
            assertFalse(detail.isAdded);
            assertTrue(BaseStorageDataLocal.loadListFilmFromLocal(detail).isEmpty());
            assertFalse(detail.storagePlaylist.getFilmState(detail, "f01").get("playlisted"));
        }
    }
}
