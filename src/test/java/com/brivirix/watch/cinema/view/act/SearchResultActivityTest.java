package com.brivirix.watch.cinema.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;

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
            assertEquals(4, search.mCurrentPage);
            assertEquals(4, search.mPrevPage);
            assertTrue(search.banner_container.getChildAt(0) instanceof AdView);

            SearchView searchView = (SearchView) search.toolbar.getMenu().findItem(R.id.action_search).getActionView();
            searchView.setQuery("night", true);
            Host.settle(search.httpRequestApi.client);
            assertEquals(Arrays.asList("Midnight Pursuit", "The Night Shift"), CategoryActivityTest.titles(search.objectLists));
            assertEquals(1, search.mCurrentPage);
        }
    }
}
