/*
 * Keeps two separate records per film. The playlist is a serialized list of FilmEntityStorage in
 * FilmStorage.dat, changed by load-modify-write through BaseStorageDataLocal. The flags are a
 * liked/disliked/playlisted string in preferences, keyed by film id. The two records are not
 * linked here, so adding a film to the playlist does not set its playlisted flag; that goes
 * through saveFilmState.
 */
package com.brivirix.watch.cinema.data;

import android.content.Context;

import com.brivirix.watch.cinema.entity.storage.FilmEntityStorage;
import com.brivirix.watch.cinema.utilities.PrefsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoragePlaylist {

    public static final String KEY_LIKED = "liked";
    public static final String KEY_DISLIKED = "disliked";
    public static final String KEY_PLAYLISTED = "playlisted";

    public Context mContext;

    public StoragePlaylist(Context context) {
        mContext = context;
    }
    /**
     * Function add film to local
     */
    public void addFilmToPlaylist(FilmEntityStorage film){
        // Ids are compared ignoring case, so a film whose id differs from a stored one only in
        // case is not added and nothing is written.
        List<FilmEntityStorage> filmEntityStorageList = BaseStorageDataLocal.loadListFilmFromLocal(mContext);
        if (BaseStorageDataLocal.loadFilmLocal(film.getId(), filmEntityStorageList) != null) {
            return;
        }
        filmEntityStorageList.add(film);
        BaseStorageDataLocal.writeListFilmToLocal(filmEntityStorageList, mContext);
    }

    /**
     * Function get liked, disliked and playlisted state of a film
     */
    public Map<String, Boolean> getFilmState(Context context, String idFilm) {
        Map<String, Boolean> map = new HashMap<>();
        String state = PrefsUtils.getStringPreference(context, idFilm);
        // A film whose state was never saved gets all three flags false.
        if (state == null || state.isEmpty()) {
            map.put(KEY_LIKED, false);
            map.put(KEY_DISLIKED, false);
            map.put(KEY_PLAYLISTED, false);
        } else {
            // The value has the form saveFilmState writes, e.g. "true-false-false" gives
            // liked=true, disliked=false and playlisted=false. Boolean.valueOf gives false for any
            // part other than "true", ignoring case.
            String[] flags = state.split("-");
            map.put(KEY_LIKED, Boolean.valueOf(flags[0]));
            map.put(KEY_DISLIKED, Boolean.valueOf(flags[1]));
            map.put(KEY_PLAYLISTED, Boolean.valueOf(flags[2]));
        }
        return map;
    }

    /**
     * Function remove film from local
     */
    public void removeFilmFromPlaylist(FilmEntityStorage film) {
        List<FilmEntityStorage> filmEntityStorageList = BaseStorageDataLocal.loadListFilmFromLocal(mContext);
        if (filmEntityStorageList != null && filmEntityStorageList.size() > 0) {
            // Only the first match found from the end is removed, and the file is rewritten once.
            // With no match the file is left unchanged.
            for (int i = filmEntityStorageList.size() - 1; i >= 0; i--) {
                if (film.getId().equalsIgnoreCase(filmEntityStorageList.get(i).getId())) {
                    filmEntityStorageList.remove(filmEntityStorageList.get(i));
                    BaseStorageDataLocal.writeListFilmToLocal(filmEntityStorageList, mContext);
                    return;
                }
            }
        }
    }

    /**
     * Stores the three flags as one dash-joined string under key, which getFilmState reads back
     * when key is the film id; e.g. (true, false, true) is saved as "true-false-true".
     */
    public void saveFilmState(Context context, String key, boolean isLiked, boolean isDisliked, boolean isPlayListed) {
        String state = isLiked + "-" + isDisliked + "-" + isPlayListed;
        PrefsUtils.setStringPreference(context, key, state);
    }
}
