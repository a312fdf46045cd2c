/*
 * The home screen. initialize builds a header of every category and one empty row per category
 * from two string arrays, and requestDataApi then asks for the maintenance config and page 1 of
 * each category. Replies come back through the listener methods: film pages are matched to their
 * row by CategoryEntity identity and appended, and a maintenance flag opens a dialog. Clicks on
 * the header, rows, films and search start the other screens, and onDestroy hands the two request
 * tags to httpRequestApi.
 */
package com.brivirix.watch.cinema.view.act;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.brivirix.watch.cinema.R;
import com.brivirix.watch.cinema.entity.SCREEN;
import com.brivirix.watch.cinema.entity.adapter.CategoryEntity;
import com.brivirix.watch.cinema.entity.adapter.CategoryList;
import com.brivirix.watch.cinema.entity.adapter.CategoryListHeader;
import com.brivirix.watch.cinema.entity.requestnetwork.RequestApiCategory;
import com.brivirix.watch.cinema.entity.responsenetwork.ResponseApiCategory;
import com.brivirix.watch.cinema.network.HttpRequestApi;
import com.brivirix.watch.cinema.network.HttpRequestInterface;
import com.brivirix.watch.cinema.utilities.PrefsUtils;
import com.brivirix.watch.cinema.view.adapter.HomeFilmBinder;
import com.brivirix.watch.cinema.view.adapter.HomeFilmGroupBinder;
import com.brivirix.watch.cinema.view.custom.ScaleLinearLayout;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Home: a strip of every category, then one row per category with its first page of films. The
 * bottom buttons open the playlist, send feedback and switch subtitles on or off.
 */
public class MainActivity extends BaseActivity implements HttpRequestInterface.OnLoadFilmListener,
        HttpRequestInterface.OnGetMaintainListener, HomeFilmGroupBinder.InnerItemEventListener,
        HomeFilmBinder.WrapperEventListener, HomeFilmBinder.InnerItemEventListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv_home)
    public RecyclerView rvHome;
    @BindView(R.id.layout_playlist)
    public ScaleLinearLayout layoutPlaylist;
    @BindView(R.id.layout_feedback)
    public ScaleLinearLayout layoutFeedback;
    @BindView(R.id.layout_subtitle)
    public ScaleLinearLayout layoutSubtitle;

    /**
     * This is created in requestDataApi and stays null until then; onDestroy checks for that, and
     * the launcher reads its client to wait for requests to finish.
     */
    public HttpRequestApi httpRequestApi;
    /**
     * This is the adapter's backing list, with the header at index 0 and each CategoryList at its
     * position in categoryLists plus one.
     */
    public Items items;
    /**
     * These are the same CategoryList objects as in items, in the same order, kept without the
     * header so replies can be matched to them.
     */
    public List<CategoryList> categoryLists;
    public MultiTypeAdapter adapter;

    @Override
    public int contentView() {
        return R.layout.activity_main;
    }

    @Override
    public String adsFullPlacementId() {
        return fullPlacementId(SCREEN.HOME);
    }

    @Override
    public void initialize() {
        // The toolbar becomes the action bar, which is where onCreateOptionsMenu puts the search
        // item.
        setSupportActionBar(toolbar);
        // The categories are two string arrays of the same length: the codes and their titles.
        String[] codes = getResources().getStringArray(R.array.category_codes);
        String[] titles = getResources().getStringArray(R.array.category_titles);
        CategoryListHeader header = new CategoryListHeader();
        items = new Items();
        items.add(header);
        categoryLists = new ArrayList<>();
        // The loop runs over codes, so titles needs at least as many entries or titles[i] throws.
        // For example, with five codes, the header lists five categories and items holds six
        // entries.
        for (int i = 0; i < codes.length; i++) {
            // This one object is shared by the header, the row and the row's request, and
            // onLoadFilmSuccess matches replies to rows by its identity.
            CategoryEntity category = new CategoryEntity(codes[i], titles[i]);
            header.getListCategory().add(category);
            CategoryList row = new CategoryList(category);
            categoryLists.add(row);
            items.add(row);
        }
        // The header is drawn by HomeFilmGroupBinder and each row by HomeFilmBinder, and this
        // activity is every listener for both.
        adapter = new MultiTypeAdapter(items);
        adapter.register(CategoryListHeader.class, new HomeFilmGroupBinder(this));
        adapter.register(CategoryList.class, new HomeFilmBinder(this, this));
        rvHome.setLayoutManager(new LinearLayoutManager(this));
        rvHome.setAdapter(adapter);

        layoutPlaylist.setClickListener(v -> startActivity(new Intent(this, PlaylistActivity.class)));
        layoutFeedback.setClickListener(v -> sendFeedback(this));
        // The default is false, so subtitles stay off until the user turns them on.
        boolean isSubEnable = PrefsUtils.getBooleanPreference(this, "PREF_SUB_ENABLE", false);
        showSubtitleState(isSubEnable);
        // Each release reports the new state, which FilmDetailActivity reads when it opens.
        layoutSubtitle.setOnStateChangeListener(true, isSubEnable, enable -> {
            PrefsUtils.setBooleanPreference(this, "PREF_SUB_ENABLE", enable);
            showSubtitleState(enable);
        });
    }

    /**
     * The server list's selected and normal backgrounds are reused here to show on and off.
     */
    private void showSubtitleState(boolean enable) {
        layoutSubtitle.setBackgroundResource(enable ? R.drawable.bg_item_server_selected : R.drawable.bg_item_server_normal);
    }

    @Override
    public void requestDataApi() {
        // IBaseView's order has initialize run before this method, so categoryLists is already
        // filled when the loop below needs it.
        httpRequestApi = HttpRequestApi.newInstance(this);
        // The config request goes out first, but its reply and the category replies arrive
        // independently, in any order.
        httpRequestApi.getMaintainInfo(this);
        for (CategoryList row : categoryLists) {
            // Each row asks only for page 1 here.
            RequestApiCategory request = new RequestApiCategory("CATEGORY", row.getCategory().getCode(), 1);
            // The category passed here is handed back with the reply, which is how the reply finds
            // its row.
            httpRequestApi.loadFilmJsonSource(this, request, row.getCategory());
        }
    }

    @Override
    public void onLoadFilmSuccess(String jsonString, CategoryEntity category) {
        try {
            ResponseApiCategory response = new Gson().fromJson(jsonString, ResponseApiCategory.class);
            for (CategoryList row : categoryLists) {
                // The comparison is by reference, so only the exact CategoryEntity sent with the
                // request matches; two categories with the same code still fill separate rows. A
                // null response or null data leaves the row untouched.
                if (row.getCategory() == category && response != null && response.getData() != null) {
                    // addAll appends, so a second reply for the same category adds its films after
                    // the first ones.
                    row.getList().addAll(response.getData());
                    // indexOf gives the row's adapter position, which is its categoryLists index
                    // plus one for the header. For example, the third category redraws position 3.
                    adapter.notifyItemChanged(items.indexOf(row));
                }
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON is only logged, and the row keeps what it had.
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFilmFailed(CategoryEntity category) {
        // The row stays empty.
    }

    /**
     * The config's data says whether the service is under maintenance, and the message to show.
     */
    @Override
    public void onLoadMaintainSuccess(String jsonString) {
        try {
            // If the top level is not an object, or data is not an object, a RuntimeException is
            // thrown and caught below, and no dialog is shown.
            JsonObject data = JsonParser.parseString(jsonString).getAsJsonObject().getAsJsonObject("data");
            // maintain must be present and true; if it is absent or false, nothing is shown. If
            // message is missing, get returns null, getAsString throws, and again no dialog
            // appears.
            if (data != null && data.has("maintain") && data.get("maintain").getAsBoolean()) {
                // The positive button has no listener, so OK only dismisses the dialog and leaves
                // the home usable behind it.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.lb_maintain)
                        .setMessage(data.get("message").getAsString())
                        .setPositiveButton(R.string.lb_ok, null)
                        .show();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMaintainFailed() {
        // Without the config, the home is shown as usual.
    }

    @Override
    public void onClickItemGroupHeader(CategoryEntity category) {
        openCategory(category);
    }

    @Override
    public void onClickViewMore(CategoryEntity category) {
        openCategory(category);
    }

    private void openCategory(CategoryEntity category) {
        Intent intent = new Intent(this, CategoryActivity.class);
        // CategoryEntity is Serializable, which lets it travel as the IT_TYPE extra.
        intent.putExtra(CategoryActivity.IT_TYPE, category);
        startActivity(intent);
    }

    @Override
    public void onClickItemMovie(String id) {
        Intent intent = new Intent(this, FilmDetailActivity.class);
        // Only the film's id is passed to the detail screen.
        intent.putExtra(FilmDetailActivity.IT_FILM_DETAIL, id);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The search field is collapsed before leaving, so the home shows the plain
                // toolbar on return.
                searchItem.collapseActionView();
                Intent intent = new Intent(MainActivity.this, SearchResultActivity.class);
                intent.setAction(Intent.ACTION_SEARCH);
                intent.putExtra(SearchManager.QUERY, query);
                startActivity(intent);
                // Returning true marks the submit as handled by this listener.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to SearchView's default handling.
                return false;
            }
        });
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public void onDestroy() {
        // httpRequestApi is null when requestDataApi never ran, and then there is nothing to
        // cancel.
        if (httpRequestApi != null) {
            httpRequestApi.cancelAllTasks("AP_TAG_FILMS");
            httpRequestApi.cancelAllTasks("AP_TAG_GET_MAINTAIN");
        }
        // The superclass is called only after both tags have been handed to httpRequestApi.
        super.onDestroy();
    }
}
