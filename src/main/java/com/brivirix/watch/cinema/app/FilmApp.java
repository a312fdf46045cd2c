package com.brivirix.watch.cinema.app;

import android.app.Application;

/**
 * The application object, kept so code without a Context can reach the app's.
 */
public class FilmApp extends Application {

    public static FilmApp instance;

    public static FilmApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
