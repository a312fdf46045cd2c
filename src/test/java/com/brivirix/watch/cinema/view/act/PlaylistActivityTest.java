/*
 * Checks the playlist screen over its local storage, with no server. store writes a film to
 * StoragePlaylist and saves its state flags, row gets a laid-out view holder, and choose opens a
 * row's option popup and fires one menu item. Rows appear only after a wait, so the tests poll
 * with Host.runUntil before reading them. Each test destroys its controller at the end.
 */
package com.brivirix.watch.cinema.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupMenu;

import com.brivirix.watch.cinema.R;
import com.brivirix.watch.cinema.data.BaseStorageDataLocal;
import com.brivirix.watch.cinema.data.StoragePlaylist;
import com.brivirix.watch.cinema.entity.storage.FilmEntityStorage;
import com.brivirix.watch.cinema.eventbus.ReloadPlaylistEvent;
import com.brivirix.watch.cinema.view.adapter.PlaylistAdapter;

import launcher.Host;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlaylistActivityTest {

    /**
     * Adds a film to the playlist as FilmDetailActivity does, liked too.
     */
    static void store(String id, String title) {
        StoragePlaylist storage = new StoragePlaylist(RuntimeEnvironment.getApplication());
        FilmEntityStorage film = new FilmEntityStorage();
        film.setId(id);
        film.setTitle(title);
        storage.addFilmToPlaylist(film);
        storage.saveFilmState(RuntimeEnvironment.getApplication(), id, true, false, true);
    }

    static PlaylistAdapter.ItemViewHolder row(PlaylistActivity playlist, int position) {
        // Gives null for a position that is not laid out yet, which the waits below rely on.
        return (PlaylistAdapter.ItemViewHolder) playlist.rvPlaylist.findViewHolderForAdapterPosition(position);
    }

    static void choose(PlaylistActivity playlist, int position, int menuItem) {
        row(playlist, position).ivOption.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item is looked up by id and handed straight to the registered listener rather
        // than clicked in the popup's views, so the id passed in must exist in the row's menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(menuItem));
    }

    @Test
    public void listsTheStoredFilmsAndOpensSharesAndDeletesThem() throws Exception {
        store("f01", "Midnight Pursuit");
        store("f08", "Quiet River");
        // As the home's playlist button opens it.
        ActivityController<PlaylistActivity> controller = Robolectric.buildActivity(PlaylistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlaylistActivity.class)).setup();
        PlaylistActivity playlist = controller.get();
        // The lambda gives null until two films are counted and row 1 has a holder, so runUntil
        // keeps polling until both hold.
        Host.runUntil(() -> playlist.playlistAdapter.getItemCount() == 2 && row(playlist, 1) != null ? true : null, 10000);
        assertEquals("Quiet River", row(playlist, 1).tvTitle.getText().toString());

        // f01 was stored first and f08 second, and row 1 shows f08, so rows follow storage order.
        row(playlist, 1).itemView.performClick();
        assertEquals("f08", shadowOf(playlist).getNextStartedActivity().getStringExtra(FilmDetailActivity.IT_FILM_DETAIL));

        choose(playlist, 1, R.id.menu_share);
        // Sharing goes through a chooser; the shared text begins with the film's title.
        Intent share = shadowOf(playlist).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Quiet River"));

        // Deleting row 0 removes f01 from the adapter and from local storage. getFilmState still
        // has an entry for f01, though: only the playlisted flag drops, and the liked flag stays.
        choose(playlist, 0, R.id.menu_delete);
        assertEquals(1, playlist.playlistAdapter.getItemCount());
        assertEquals("f08", BaseStorageDataLocal.loadListFilmFromLocal(playlist).get(0).getId());
        Map<String, Boolean> state = playlist.storagePlaylist.getFilmState(playlist, "f01");
        assertFalse(state.get(StoragePlaylist.KEY_PLAYLISTED));
        assertTrue(state.get(StoragePlaylist.KEY_LIKED));
        controller.destroy();
    }

    @Test
    public void reloadsOnReloadPlaylistEvent() throws Exception {
        ActivityController<PlaylistActivity> controller = Robolectric.buildActivity(PlaylistActivity.class).setup();
        PlaylistActivity playlist = controller.get();
        // The film is stored after setup, so the list can hold it only once the
        // ReloadPlaylistEvent posted on the default EventBus has been handled.
        store("f05", "Wrong Wedding");
        EventBus.getDefault().post(new ReloadPlaylistEvent(true));
        Host.runUntil(() -> playlist.playlistAdapter.getItemCount() == 1 ? true : null, 10000);
        assertEquals("f05", playlist.films.get(0).getId());
        controller.destroy();
    }
}
