/*
 * Checks that cancelling by tag stops only the calls under that tag. It starts an ads call and a
 * film-list call against the stub server, then cancels the film tag. After settling the client, it
 * compares what each listener reported.
 */
package com.brivirix.watch.cinema.network;

import static org.junit.Assert.assertEquals;

import com.brivirix.watch.cinema.entity.adapter.CategoryEntity;
import com.brivirix.watch.cinema.entity.requestnetwork.RequestApiCategory;

import launcher.Host;
import launcher.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestApiTest {

    @Test
    public void cancelAllTasksCancelsTheCallsOfItsTagOnly() throws Exception {
        try (StubServer server = StubServer.start()) {
            HttpRequestApi api = HttpRequestApi.newInstance(RuntimeEnvironment.getApplication());
            List<String> outcomes = new ArrayList<>();
            api.getAdsInfo(new HttpRequestInterface.OnGetAdsListener() {
                @Override
                public void onLoadAdsSuccess(String jsonString) {
                    outcomes.add("ads loaded");
                }

                @Override
                public void onLoadAdsFailed() {
                    outcomes.add("ads failed");
                }
            });
            CategoryEntity action = new CategoryEntity("action", "Action");
            api.loadFilmJsonSource(new HttpRequestInterface.OnLoadFilmListener() {
                @Override
                public void onLoadFilmSuccess(String jsonString, CategoryEntity category) {
                    outcomes.add("films loaded");
                }

                @Override
                public void onLoadFilmFailed(CategoryEntity category) {
                    outcomes.add("films failed for " + category.getCode());
                }
            }, new RequestApiCategory("CATEGORY", "action", 1), action);
            // The film call is cancelled before it answers, so it reports failure with the
            // category it was given. The ads call is not under this tag and still loads.
            api.cancelAllTasks("AP_TAG_FILMS");
            Host.settle(api.client);
            // The two callbacks can arrive in either order, so the outcomes are sorted before
            // comparing.
            outcomes.sort(null);
            assertEquals(List.of("ads loaded", "films failed for action"), outcomes);
        }
    }
}
