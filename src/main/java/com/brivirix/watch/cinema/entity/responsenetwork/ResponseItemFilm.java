package com.brivirix.watch.cinema.entity.responsenetwork;

/**
 * A film in a list: its id, title and thumbnail path.
 */
public class ResponseItemFilm {
    public String id;
    public String title;
    public String thumbnail;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
