/*
 * Shows the films stored in the local playlist and loads them with LoadPlaylistTask. It loads them
 * again whenever a ReloadPlaylistEvent arrives with isReload set. initialize must run before
 * requestDataApi or any event, since it creates the storage, the shared films list and the
 * adapter, and registers with EventBus; onDestroy removes the registration and cancels the last
 * load. The films list is the one the adapter was given, so each change to it is followed by
 * notifyDataSetChanged. Positions from the item menu index straight into that list.
 */
package com.brivirix.watch.cinema.view.act;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivirix.watch.cinema.R;
import com.brivirix.watch.cinema.data.LoadPlaylistTask;
import com.brivirix.watch.cinema.data.StoragePlaylist;
import com.brivirix.watch.cinema.entity.storage.FilmEntityStorage;
import com.brivirix.watch.cinema.eventbus.ReloadPlaylistEvent;
import com.brivirix.watch.cinema.view.adapter.PlaylistAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stored playlist. It reloads whenever a screen posts ReloadPlaylistEvent; each film can be
 * opened, shared or deleted.
 */
public class PlaylistActivity extends BaseActivity implements LoadPlaylistTask.OnLoadListFavouriteListener,
        PlaylistAdapter.ItemEventListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv_playlist)
    public RecyclerView rvPlaylist;

    /**
     * This is the same instance the adapter holds; this class edits it in place rather than
     * reassigning it, so the adapter keeps seeing every change.
     */
    public List<FilmEntityStorage> films;
    public PlaylistAdapter playlistAdapter;
    public StoragePlaylist storagePlaylist;
    public LoadPlaylistTask loadPlaylistTask;

    @Override
    public int contentView() {
        return R.layout.activity_playlist;
    }

    @Override
    public String adsFullPlacementId() {
        return "";
    }

    @Override
    public void initialize() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        storagePlaylist = new StoragePlaylist(this);
        films = new ArrayList<>();
        playlistAdapter = new PlaylistAdapter(this);
        playlistAdapter.setListData(films);
        rvPlaylist.setLayoutManager(new LinearLayoutManager(this));
        rvPlaylist.setAdapter(playlistAdapter);
        // Registering last means no reload event can reach the activity before the list and
        // adapter exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void requestDataApi() {
        // This activity is passed as the listener, so the result comes back through
        // onLoadPlayListSuccess or onLoadPlayListFail.
        loadPlaylistTask = new LoadPlaylistTask(this, this);
        loadPlaylistTask.execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadPlaylistEvent(ReloadPlaylistEvent event) {
        if (event.isReload) {
            requestDataApi();
        }
    }

    @Override
    public void onLoadPlayListSuccess(List<FilmEntityStorage> result) {
        // Clearing before adding replaces what is shown with the result; an empty result leaves
        // the list empty.
        films.clear();
        films.addAll(result);
        playlistAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadPlayListFail() {
        // The list keeps what it showed.
    }

    @Override
    public void onClickItemMovie(FilmEntityStorage film) {
        Intent intent = new Intent(this, FilmDetailActivity.class);
        intent.putExtra(FilmDetailActivity.IT_FILM_DETAIL, film.getId());
        startActivity(intent);
    }

    @Override
    public void onClickOptionMenu(String action, int position) {
        // position comes from the adapter, and it matches films because the adapter shows this
        // same list.
        FilmEntityStorage film = films.get(position);
        if (PlaylistAdapter.ACTION_SHARE.equals(action)) {
            shareAction(this, film.getTitle() + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        } else if (PlaylistAdapter.ACTION_DELETE.equals(action)) {
            storagePlaylist.removeFilmFromPlaylist(film);
            // The like and dislike flags stay; only the playlisted one is cleared.
            Map<String, Boolean> state = storagePlaylist.getFilmState(this, film.getId());
            storagePlaylist.saveFilmState(this, film.getId(), state.get(StoragePlaylist.KEY_LIKED),
                    state.get(StoragePlaylist.KEY_DISLIKED), false);
            // Removing the film from films and notifying keeps the screen in step with storage
            // without a reload.
            films.remove(position);
            playlistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like the back key.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Unregistering comes before super.onDestroy so that no reload event reaches a destroyed
        // activity; the load is cancelled only if one was ever started.
        EventBus.getDefault().unregister(this);
        if (loadPlaylistTask != null) {
            loadPlaylistTask.cancel(true);
        }
        super.onDestroy();
    }
}
