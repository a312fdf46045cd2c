/*
 * Loads the stored film list off the main thread and hands it to a listener on the main thread.
 * doInBackground reads FilmStorage.dat through BaseStorageDataLocal, and onPostExecute picks the
 * success or fail callback by whether the result is null.
 */
package com.brivirix.watch.cinema.data;

import android.content.Context;
import android.os.AsyncTask;

import com.brivirix.watch.cinema.entity.storage.FilmEntityStorage;

import java.lang.ref.WeakReference;
import java.util.List;

public class LoadPlaylistTask extends AsyncTask<Void, Void, List<FilmEntityStorage>> {
    /**
     * Held weakly so a pending task does not keep an Activity alive; once it is cleared the load
     * is skipped.
     */
    public WeakReference<Context> context;
    public OnLoadListFavouriteListener listener;

    public LoadPlaylistTask(Context context, OnLoadListFavouriteListener listener) {
        this.context = new WeakReference<>(context);
        this.listener = listener;
    }

    @Override
    public List<FilmEntityStorage> doInBackground(Void... param) {
        // A cleared context gives null, which is reported as failure, while a failed file read
        // gives an empty list and is reported as success.
        return isCancelled() ? null : context.get() != null ? BaseStorageDataLocal.loadListFilmFromLocal(context.get()) : null;
    }

    @Override
    public void onPostExecute(List<FilmEntityStorage> result) {
        super.onPostExecute(result);
        if (listener != null) {
            if (result != null) {
                listener.onLoadPlayListSuccess(result);
            } else {
                listener.onLoadPlayListFail();
            }
        }
    }

    public interface OnLoadListFavouriteListener {
        void onLoadPlayListSuccess(List<FilmEntityStorage> result);
        void onLoadPlayListFail();
    }
}
