/*
 * Persists the ad response and the stored film list as Java-serialized objects in two app-private
 * files, FilmAds.dat and FilmStorage.dat, and reads them back. Each write replaces the whole file
 * with one object, so callers load the full list, change it and write all of it back. Read and
 * write failures are printed and swallowed. Loading ads then yields null and loading films an
 * empty list, while writes simply return. loadFilmLocal only searches a list that is already
 * loaded and does not touch disk.
 */
package com.brivirix.watch.cinema.data;

import android.content.Context;

import com.brivirix.watch.cinema.entity.responsenetwork.ads.ResponseAds;
import com.brivirix.watch.cinema.entity.storage.FilmEntityStorage;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BaseStorageDataLocal {

    /**
     * Reads the single ResponseAds object written by writeAdsToLocal. A missing file, as on first
     * run, a stream error or an object of another class all end in null.
     */
    public static ResponseAds loadAdsFromLocal(Context context) {
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            fileInputStream = context.openFileInput("FilmAds.dat");
            objectInputStream = new ObjectInputStream(fileInputStream);
            return (ResponseAds) objectInputStream.readObject();
        } catch (ClassCastException | ClassNotFoundException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }

                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the first film whose id matches ignoring case, e.g. id "ab12" matches a stored
     * "AB12". It returns null when the list is null, empty or has no match, and also when id is
     * null, since equalsIgnoreCase(null) is false.
     */
    public static FilmEntityStorage loadFilmLocal(String id, List<FilmEntityStorage> list) {
        if (list != null && list.size() > 0) {
            for (FilmEntityStorage film : list) {
                if (film.getId().equalsIgnoreCase(id)) {
                    return film;
                }
            }
        }
        return null;
    }

    public static List<FilmEntityStorage> loadListFilmFromLocal(Context context) {
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            fileInputStream = context.openFileInput("FilmStorage.dat");
            objectInputStream = new ObjectInputStream(fileInputStream);
            // Whatever list writeListFilmToLocal serialized comes back as-is; the element type is
            // not checked by this cast.
            return (List) objectInputStream.readObject();
        } catch (ClassCastException | ClassNotFoundException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }

        // An empty, mutable list on any failure lets callers such as addFilmToPlaylist add to it
        // and write it back without a null check.
        return new ArrayList<>();
    }

    /**
     * Overwrites FilmAds.dat with responseAds; MODE_PRIVATE truncates any earlier content and
     * keeps the file private to this app.
     */
    public static void writeAdsToLocal(ResponseAds responseAds, Context context) {
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            fileOutputStream = context.openFileOutput("FilmAds.dat", Context.MODE_PRIVATE);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(responseAds);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The object stream is closed first so its buffered bytes reach the file
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Overwrites FilmStorage.dat with the whole list, so the saved list becomes exactly playlist.
     * Elements must be serializable, or writeObject throws an IOException that is only printed.
     */
    public static void writeListFilmToLocal(List<FilmEntityStorage> playlist, Context context) {
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            fileOutputStream = context.openFileOutput("FilmStorage.dat", Context.MODE_PRIVATE);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(playlist);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The object stream is closed first so its buffered bytes reach the file
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }
}
