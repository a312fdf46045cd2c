/*
 * Shows a paged, three-column grid of films for the category passed in the start intent.
 * BaseActivity.onCreate calls initialize, which reads the category and builds the list, and then
 * requestDataApi, which asks the network layer for the current page. The answer comes back through
 * onLoadFilmSuccess or onLoadFilmFailed and always ends in reloadDataResponse. Scrolling to the
 * last item calls loadMoreData for the next page, guarded by mIsLoading, and each finished load,
 * good or bad, counts toward an interstitial shown on every third load.
 */
package com.brivirix.watch.cinema.view.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.brivirix.watch.cinema.network.HttpRequestApi;
import com.brivirix.watch.cinema.network.HttpRequestInterface;
import com.brivirix.watch.cinema.utilities.PrefsUtils;
import com.brivirix.watch.cinema.utilities.ToastUtil;
import com.brivirix.watch.cinema.utilities.Util;
import com.brivirix.watch.cinema.view.adapter.CategoryAdapter;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity implements CategoryAdapter.ItemEventListener, HttpRequestInterface.OnLoadFilmListener {

  /**
   * Intent extra key holding the Serializable CategoryEntity that this screen lists.
   */
  public static final String IT_TYPE = "IT_TYPE";
  @BindView(R.id.rv_movies)
  public RecyclerView rv_movies;
  @BindView(R.id.toolbar)
  public Toolbar toolbar;
  @BindView(R.id.layout_loading)
  public LinearLayout layoutLoading;
  @BindView(R.id.banner_container)
  public LinearLayout banner_container;

  /**
   * mCurrentPage is the page being requested; mPrevPage is the last page that returned items, used
   * to roll back when a page comes back empty or fails.
   */
  public int mPrevPage;
  public int mCurrentPage;

  public CategoryAdapter categoryAdapter;
  /**
   * Set by loadMoreData and cleared in reloadDataResponse, so scrolling cannot start a second page
   * request while one is running; the first request from onCreate does not set it.
   */
  public boolean mIsLoading = false;
  public List<ResponseItemFilm> objectLists;
  public HttpRequestApi httpRequestApi;
  public CategoryEntity mCategory;
  public CountDownTimer timer;
  public AdView adView;

  @Override
  public int contentView() {
    return R.layout.activity_category;
  }

  @Override
  public void initialize() {
    // A bad extra is only logged. mCategory then stays null and requestDataApi sends nothing,
    // which leaves an empty grid.
    try {
      Bundle bundle = getIntent().getExtras();
      if (bundle != null && bundle.containsKey(IT_TYPE)) {
        mCategory = (CategoryEntity) bundle.getSerializable(IT_TYPE);
        if (mCategory != null) {
          setTitle(mCategory.getTitle());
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
    httpRequestApi = HttpRequestApi.newInstance(this);
    mCurrentPage = 1;
    mPrevPage = 1;
    objectLists = new ArrayList<>();
    categoryAdapter = new CategoryAdapter(this);
    categoryAdapter.setListData(objectLists);
    rv_movies.setAdapter(categoryAdapter);
    rv_movies.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
    rv_movies.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast holds because GridLayoutManager extends LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (!mIsLoading && linearLayoutManager != null) {
          if (Util.isNetworkAvailable(CategoryActivity.this)) {
            // Loads more only when the last visible cell is the last loaded item.
            if (linearLayoutManager.findLastVisibleItemPosition() == objectLists.size() - 1 || linearLayoutManager.findLastVisibleItemPosition() == objectLists.size() - 1) {
              loadMoreData();
            }
          } else {
            ToastUtil.showToast(CategoryActivity.this, getString(R.string.toast_no_network), Toast.LENGTH_SHORT);
          }
        }
      }
    });
    // The banner is added only when ads are enabled; otherwise adView stays null, which onDestroy
    // checks.
    if (PrefsUtils.getBooleanPreference(this, "PREF_ADS_ENABLE", true)) {
      adView = new AdView(this, bannerPlacementId(SCREEN.CATEGORY), AdSize.BANNER_HEIGHT_50);
      banner_container.addView(adView);
      adView.loadAd();
    }
  }

  @Override
  public String adsFullPlacementId() {
    return fullPlacementId(SCREEN.CATEGORY);
  }

  @Override
  public void onDestroy() {
    if (adView != null) adView.destroy();
    // Cancels pending network tasks under this tag and stops the ad timer, so no load callback or
    // interstitial runs after the screen is gone.
    if (httpRequestApi != null) httpRequestApi.cancelAllTasks("AP_TAG_FILMS");
    if (timer != null) timer.cancel();
    super.onDestroy();
  }

  /**
   * The page is advanced before the request; reloadDataResponse moves it back if that page brings
   * nothing.
   */
  private void loadMoreData() {
    mIsLoading = true;
    mCurrentPage++;
    requestDataApi();
  }

  @Override
  public void onClickItemMovie(ResponseItemFilm entity) {
    Intent iFilmDetail = new Intent(this, FilmDetailActivity.class);
    iFilmDetail.putExtra("IT_FILM_DETAIL", entity.getId());
    startActivity(iFilmDetail);
  }

  @Override
  public void requestDataApi() {
    if (mCategory == null) return;
    RequestApiCategory requestApiModel =
        new RequestApiCategory("CATEGORY", mCategory.getCode(),
            mCurrentPage);
    httpRequestApi.loadFilmJsonSource(this, requestApiModel, mCategory);
    // Shown after the request starts and hidden again in reloadDataResponse when either callback
    // arrives.
    layoutLoading.setVisibility(View.VISIBLE);
  }

  @Override
  public void onLoadFilmFailed(CategoryEntity entity) {
    reloadDataResponse(null, entity);
  }

  @Override
  public void onLoadFilmSuccess(String jsonSource, CategoryEntity entity) {
    // A null parse result or malformed JSON is handled the same way as a failed load.
    Gson gson = new Gson();
    try {
      ResponseApiCategory responseApiCategory = gson.fromJson(jsonSource, ResponseApiCategory.class);
      reloadDataResponse(responseApiCategory != null ? responseApiCategory.getData() : null, entity);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      reloadDataResponse(null, entity);
    }
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    // The up arrow goes through BaseActivity's back handling, so it also plays the reverse
    // animation.
    if (item.getItemId() == android.R.id.home) {
      super.onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Example: page 2 loaded, so mPrevPage is 2. Scrolling to the end makes mCurrentPage 3, and if
   * page 3 is empty or fails, mCurrentPage returns to 2, so the next scroll asks for page 3 again.
   * Items are only appended, never replaced.
   */
  private void reloadDataResponse(List<ResponseItemFilm> lists, CategoryEntity entity) {
    layoutLoading.setVisibility(View.GONE);
    if (lists != null && lists.size() > 0) {
      objectLists.addAll(lists);
      categoryAdapter.notifyDataSetChanged();
      mPrevPage = mCurrentPage;
    } else {
      mCurrentPage = mPrevPage;
    }
    mIsLoading = false;
    delayToShowFullAds();
  }


  // Shows a full-screen ad after every third page load.
  private void delayToShowFullAds() {
    // The counter is static, so loads on earlier category screens count too; the values 3, 6, 9
    // and so on start the ad. The loading view stays visible through the 1.5 s wait and is hidden
    // whatever showAdsFull reports.
    mAdsFullCategoryCounter++;
    if (mAdsFullCategoryCounter % 3 == 0) {
      layoutLoading.setVisibility(View.VISIBLE);
      // Ticks are ignored; only onFinish matters, 1500 ms after the timer starts.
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
      };
      timer.start();
    }
  }
}
