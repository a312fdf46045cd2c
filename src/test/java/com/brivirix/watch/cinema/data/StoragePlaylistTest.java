/*
 * Checks that the playlist store keeps one entry per film id, comparing ids without regard to
 * case, and that it removes entries by id in the same way.
 */
package com.brivirix.watch.cinema.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.brivirix.watch.cinema.entity.storage.FilmEntityStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoragePlaylistTest {

    private static FilmEntityStorage film(String id) {
        FilmEntityStorage film = new FilmEntityStorage();
        film.setId(id);
        return film;
    }

    @Test
    public void keepsOneEntryPerIdIgnoringCaseAndRemovesById() {
        Context context = RuntimeEnvironment.getApplication();
        StoragePlaylist storage = new StoragePlaylist(context);
        storage.addFilmToPlaylist(film("ab1"));
        // This is the same id as on the line before in another case, so the add is dropped: three
        // adds leave two entries.
        storage.addFilmToPlaylist(film("AB1"));
        storage.addFilmToPlaylist(film("cd2"));
        assertEquals(2, BaseStorageDataLocal.loadListFilmFromLocal(context).size());

        // A fresh object whose id differs from the stored one only in case still removes that
        // entry, which leaves only cd2.
        storage.removeFilmFromPlaylist(film("Ab1"));
        List<FilmEntityStorage> left = BaseStorageDataLocal.loadListFilmFromLocal(context);
        assertEquals(1, left.size());
        assertEquals("cd2", left.get(0).getId());
    }
}
