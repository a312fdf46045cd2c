/*
 * Drives the category screen end to end against the stub server. The screen is opened from a home
 * row and pages through its films as the list scrolls. It shows banner and full-screen ads from
 * the stored config and opens a film's detail on click. The static helpers are shared with other
 * tests, which use them to store the ads config, scroll lists to their end and list film titles.
 */
package com.brivirix.watch.cinema.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.watch.cinema.data.StorageAds;
import com.brivirix.watch.cinema.entity.responsenetwork.ResponseItemFilm;
import com.brivirix.watch.cinema.entity.responsenetwork.ads.ResponseAds;
import com.brivirix.watch.cinema.view.adapter.HomeFilmBinder;
import com.facebook.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import launcher.Host;
import launcher.StubServer;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    /**
     * Scrolls to the last item until no more pages come.
     */
    static void scrollToEnd(RecyclerView list, OkHttpClient client) throws InterruptedException {
        // Each pass scrolls to the last item, which can start the next page, and then settles the
        // client. The loop ends on the first pass that adds no items, so a list that never grows
        // stops after one pass.
        int count;
        do {
            count = list.getAdapter().getItemCount();
            list.scrollToPosition(count - 1);
            Host.settle(client);
        } while (list.getAdapter().getItemCount() != count);
    }

    /**
     * Stores the data's ads config as SplashActivity does.
     */
    static void storeAdsConfig() throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(StubServer.DATA)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject reply = new JsonObject();
        // The stored config is the data file's ads object wrapped under data, the shape that
        // ResponseAds is read from.
        reply.add("data", data.get("ads"));
        new StorageAds(RuntimeEnvironment.getApplication()).saveAds(new Gson().fromJson(reply, ResponseAds.class));
    }

    static List<String> titles(List<ResponseItemFilm> films) {
        List<String> titles = new ArrayList<>();
        for (ResponseItemFilm film : films) {
            titles.add(film.getTitle());
        }
        return titles;
    }

    @Test
    public void pagesOnScrollAndRollsBackAfterAnEmptyPage() throws Exception {
        try (StubServer server = StubServer.start()) {
            MainActivity home = MainActivityTest.openHome();
            ((HomeFilmBinder.WrapperVH) home.rvHome.findViewHolderForAdapterPosition(1)).layoutTitle.performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            storeAdsConfig();
            // The counter is static, so it carries over between screens and tests; resetting it
            // makes the count asserted below start from zero.
            BaseActivity.mAdsFullCategoryCounter = 0;
            CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
            Host.settle(category.httpRequestApi.client);
            assertEquals("Action", category.getTitle().toString());
            scrollToEnd(category.rv_movies, category.httpRequestApi.client);

            // These four films come from pages 1 and 2.
            assertEquals(Arrays.asList("Midnight Pursuit", "Steel Harbor", "Last Convoy", "Skyline Heist"),
                    titles(category.objectLists));
            // Page 3 came back empty: the next scroll asks for page 3 again.
            assertEquals(2, category.mCurrentPage);
            assertEquals(2, category.mPrevPage);
            assertFalse(category.mIsLoading);
            // The banner container holds an ad view once the stored config gives the category a
            // banner id.
            assertTrue(category.banner_container.getChildAt(0) instanceof AdView);
            // Three loads: the third shows the loading view, and 1.5 s later asks for the full-screen
            // ad, which has none to show, so the loading view goes again.
            assertEquals(3, BaseActivity.mAdsFullCategoryCounter);
            assertEquals(View.VISIBLE, category.layoutLoading.getVisibility());
            // Two seconds covers the 1.5 s delay before the full-screen ad is asked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.GONE, category.layoutLoading.getVisibility());
            // An empty reply is one with no items.
            category.onLoadFilmSuccess("", category.mCategory);
            assertEquals(4, category.objectLists.size());

            // The fourth item, at position 3, opens the detail screen with its film id.
            category.rv_movies.findViewHolderForAdapterPosition(3).itemView.performClick();
            Intent detail = shadowOf(category).getNextStartedActivity();
            assertEquals("f04", detail.getStringExtra(FilmDetailActivity.IT_FILM_DETAIL));
        }
    }
}
