/*
 * Shows film search results for one query in a three-column grid and loads them page by page. The
 * query comes from an ACTION_SEARCH intent or from the toolbar SearchView, and requestDataApi
 * sends a SEARCH request for mCurrentPage. The success and failure callbacks both end in
 * reloadDataResponse, which appends items, keeps or rolls back the page counter and clears
 * mIsLoading. Scrolling to the last item bumps the page and requests again. A banner ad shows when
 * enabled, and every third response is followed by a full-screen ad.
 */
package com.brivirix.watch.cinema.view.act;

import android.app.SearchManager;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.gson.Gson;
import com.brivirix.watch.cinema.R;
import com.brivirix.watch.cinema.entity.SCREEN;
import com.brivirix.watch.cinema.entity.adapter.CategoryEntity;
import com.brivirix.watch.cinema.entity.requestnetwork.RequestApiCategory;
import com.brivirix.watch.cinema.entity.responsenetwork.ResponseApiCategory;
import com.brivirix.watch.cinema.entity.responsenetwork.ResponseItemFilm;
import com.brivirix.watch.cinema.eventbus.ReloadPlaylistEvent;
import com.brivirix.watch.cinema.network.HttpRequestApi;
import com.brivirix.watch.cinema.network.HttpRequestInterface;
import com.brivirix.watch.cinema.utilities.PrefsUtils;
import com.brivirix.watch.cinema.view.adapter.CategoryAdapter;

import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements CategoryAdapter.ItemEventListener, HttpRequestInterface.OnLoadFilmListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.layout_loading)
    public LinearLayout layoutLoading;
    @BindView(R.id.rv_movies)
    public RecyclerView rv_movies;
    @BindView(R.id.banner_container)
    public LinearLayout banner_container;

    public HttpRequestApi httpRequestApi;
    public String mQuery;
    /**
     * mCurrentPage is the page being requested and mPrevPage the last page that returned items. An
     * empty or failed page copies mPrevPage back: if page 3 returns nothing, mCurrentPage goes
     * back to 2, so the next scroll asks for 3 again.
     */
    public int mCurrentPage;
    public int mPrevPage;
    /**
     * Set while a page request is in flight so scroll events do not send another; cleared in
     * reloadDataResponse.
     */
    public boolean mIsLoading = false;

    /**
     * The same list instance is handed to the adapter, so appending here and then notifying is how
     * new results appear.
     */
    public List<ResponseItemFilm> objectLists;
    public CategoryAdapter categoryAdapter;
    public AdView adView; //facebook banner
    public CountDownTimer timer;

    @Override
    public int contentView() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initialize() {
        Intent intent = getIntent();
        // Without a search action, mQuery stays null, the title is formatted with null, and
        // requestDataApi sends nothing.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            mQuery = intent.getStringExtra(SearchManager.QUERY);
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setTitle(String.format(getString(R.string.lb_result_for), mQuery));

        httpRequestApi = HttpRequestApi.newInstance(this);
        mCurrentPage = 1;
        mPrevPage = 1;
        objectLists = new ArrayList<>();
        categoryAdapter = new CategoryAdapter(this);
        categoryAdapter.setListData(objectLists);
        rv_movies.setAdapter(categoryAdapter);
        rv_movies.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        // Like CategoryActivity: reaching the last item loads the next page.
        rv_movies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // Compares against the last index of objectLists: with 30 items loaded, the next
                // page is requested when item 29 becomes visible.
                if (!mIsLoading && layoutManager != null && layoutManager.findLastVisibleItemPosition() == objectLists.size() - 1) {
                    loadMoreData();
                }
            }
        });

        // The banner is created only when PREF_ADS_ENABLE, default true, is set; otherwise adView
        // stays null and onDestroy skips it.
        final boolean enableAds = PrefsUtils.getBooleanPreference(this, "PREF_ADS_ENABLE", true);
        if (enableAds) {
            // Instantiate an AdView view
            adView = new AdView(this, bannerPlacementId(SCREEN.SEARCH_RS), AdSize.BANNER_HEIGHT_50);
            // Add the ad view to your activity layout
            banner_container.addView(adView);
            // Request an ad
            adView.loadAd();
        }
    }

    /**
     * Posts ReloadPlaylistEvent(true) through EventBus before finishing, for whichever subscriber
     * reloads the playlist.
     */
    @Override
    public void onBackPressed() {
        //re-active playlistActivity
        EventBus.getDefault().post(new ReloadPlaylistEvent(true));
        super.onBackPressed();
    }

    @Override
    public String adsFullPlacementId() {
        return fullPlacementId(SCREEN.SEARCH_RS);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the options menu from XML
        getMenuInflater().inflate(R.menu.main, menu);

        // Get the SearchView from the search menu item
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        // The cast requires the action_search item in R.menu.main to use an appcompat SearchView
        // as its action view.
        final SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!searchView.isIconified()) {
                    // Collapse the action view of the menu item
                    searchView.setIconified(true);
                }
                myActionMenuItem.collapseActionView();
                setTitle(String.format(getString(R.string.lb_result_for), query));
                mQuery = query;
                // A new query starts from page 1 with an empty list, and resetLoadData sets
                // mIsLoading so scroll events during the reload cannot request page 2 early.
                resetLoadData();
                requestDataApi();
                // Returning false also lets the SearchView run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home:
                // Like the back key, the home button posts the reload event.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void requestDataApi() {
        // A null or empty query sends nothing and leaves the loading view as it is.
        if (mQuery != null && !mQuery.isEmpty()) {
            RequestApiCategory objRequestCategory =
                    new RequestApiCategory("SEARCH", mQuery, mCurrentPage);
            httpRequestApi.loadFilmJsonSource(this, objRequestCategory, null);
            layoutLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called for every response. Items are appended and confirm the page, while a null or empty
     * list rolls mCurrentPage back. Either way mIsLoading is cleared and the response counts
     * toward the full-screen ad.
     */
    private void reloadDataResponse(List<ResponseItemFilm> items) {
        layoutLoading.setVisibility(View.GONE);
        if (items != null && items.size() > 0) {
            objectLists.addAll(items);
            categoryAdapter.notifyDataSetChanged();
            mPrevPage = mCurrentPage;
        } else {
            mCurrentPage = mPrevPage;
        }
        mIsLoading = false;
        delayToShowFullAds();
    }

    @Override
    public void onLoadFilmSuccess(String response, CategoryEntity entity) {
        Gson gson = new Gson();
        try {
            // Gson returns null for a null response, so that case is handled like malformed JSON:
            // both pass null on and count as an empty page.
            ResponseApiCategory responseApi = gson.fromJson(response, ResponseApiCategory.class);
            reloadDataResponse(responseApi != null ? responseApi.getData() : null);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            reloadDataResponse(null);
        }
    }

    @Override
    public void onLoadFilmFailed(CategoryEntity entity) {
        reloadDataResponse(null);
    }

    /**
     * Marks loading before bumping the page, so the scroll listener cannot send the same page
     * twice.
     */
    private void loadMoreData() {
        mIsLoading = true;
        mCurrentPage++;
        requestDataApi();
    }

    private void resetLoadData() {
        mCurrentPage = 1;
        mPrevPage = 1;
        objectLists.clear();
        categoryAdapter.notifyDataSetChanged();
        mIsLoading = true;
    }


    @Override
    public void onClickItemMovie(ResponseItemFilm item) {
        // The detail screen receives only the film id, under IT_FILM_DETAIL.
        Intent intent = new Intent(SearchResultActivity.this, FilmDetailActivity.class);
        intent.putExtra("IT_FILM_DETAIL", item.getId());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (httpRequestApi != null) {
            // Cancels outstanding network tasks under the AP_TAG_FILMS tag, then any pending ad
            // timer, before the base teardown.
            httpRequestApi.cancelAllTasks("AP_TAG_FILMS");
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void delayToShowFullAds() {
        // Incremented for every response, empty and failed ones included, so the third, sixth and
        // ninth responses each show the loading view and schedule an ad.
        mAdsFullSearchCounter++;
        if (mAdsFullSearchCounter % 3 == 0) {
            layoutLoading.setVisibility(View.VISIBLE);
            // Only onFinish does work: after 1,500 ms the ad is requested, and the loading view
            // stays until the ad shows or fails, or goes at once when there is none.
            timer = new CountDownTimer(1500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //no implement
                }

                @Override
                public void onFinish() {
                    showAdsFull(success -> layoutLoading.setVisibility(View.GONE));
                }
            };
            timer.start();
        }
    }
}
