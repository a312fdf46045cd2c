/*
 * Checks search paging against StubServer. Each activity is built from an ACTION_SEARCH intent
 * like the one the home sends, and the test waits on its HTTP client. The first test scrolls to
 * the end with CategoryActivityTest.scrollToEnd to pull every page, then submits a new query over
 * a scrolled list. The second feeds onLoadFilmSuccess an empty reply directly to check the page
 * rollback and the loading view.
 */
package com.brivirix.watch.cinema.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.brivirix.watch.cinema.R;
import com.facebook.ads.AdView;

import launcher.Host;
import launcher.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    @Test
    public void pagesResultsOnScrollAndANewQueryStartsOver() throws Exception {
        try (StubServer server = StubServer.start()) {
            // As the home's search action sends it.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                    .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "E");
            SearchResultActivity search = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
            Host.settle(search.httpRequestApi.client);
            assertEquals("Results for \"E\"", search.getTitle().toString());
            CategoryActivityTest.scrollToEnd(search.rv_movies, search.httpRequestApi.client);
            // Ten titles hold an "e": pages of 3, 3, 3 and 1, then an empty one that is rolled back.
            assertEquals(10, search.objectLists.size());
            // mPrevPage is expected to match mCurrentPage once the empty page has been rolled
            // back.
            assertEquals(4, search.mCurrentPage);
            assertEquals(4, search.mPrevPage);
            // The banner container's first child is the ad banner view.
            assertTrue(search.banner_container.getChildAt(0) instanceof AdView);

            SearchView searchView = (SearchView) search.toolbar.getMenu().findItem(R.id.action_search).getActionView();
            search.rv_movies.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            searchView.setQuery("night", true);
            // The list is scrolled before the reply comes.
            search.rv_movies.scrollBy(0, 1000);
            Host.settle(search.httpRequestApi.client);
            // The new reply replaces the old list instead of being added to it, and paging
            // restarts at 1. The two titles are the ones that contain "night".
            assertEquals(Arrays.asList("Midnight Pursuit", "The Night Shift"), CategoryActivityTest.titles(search.objectLists));
            assertEquals(1, search.mCurrentPage);
        }
    }

    @Test
    public void anEmptyReplyRollsThePageBackAndTheLoadingViewGoesWithNoAdToShow() throws Exception {
        try (StubServer server = StubServer.start()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                    .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "night");
            SearchResultActivity search = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
            Host.settle(search.httpRequestApi.client);
            // With the page at 2, an empty reply is expected to step it back to 1 and keep the two
            // films already listed.
            search.mCurrentPage = 2;
            // This reply is the third since the count was two, so a full-screen ad is asked for.
            BaseActivity.mAdsFullSearchCounter = 2;
            // An empty body with a null second argument is handled as a reply with no films.
            search.onLoadFilmSuccess("", null);
            assertEquals(1, search.mCurrentPage);
            assertEquals(2, search.objectLists.size());
            assertEquals(View.VISIBLE, search.layoutLoading.getVisibility());
            // The loading view stays up until the full-screen ad attempt ends with no ad; two
            // seconds of looper time are expected to cover that.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.GONE, search.layoutLoading.getVisibility());
        }
    }
}
