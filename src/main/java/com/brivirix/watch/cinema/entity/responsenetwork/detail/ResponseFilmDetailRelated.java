package com.brivirix.watch.cinema.entity.responsenetwork.detail;

/**
 * A related film: its id, title and thumbnail path.
 */
public class ResponseFilmDetailRelated {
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
