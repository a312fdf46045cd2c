/*
 * A serializable record of one playlist film, with public fields and getters and setters.
 * Instances are written to and read back from the playlist file with Java object streams.
 */
package com.brivirix.watch.cinema.entity.storage;

import java.io.Serializable;

/**
 * A film as kept in the playlist file, written with ObjectOutputStream.
 */
public class FilmEntityStorage implements Serializable {
    /**
     * The id is pinned so that ObjectInputStream still accepts files written before compatible
     * field changes. Without it, the runtime derives an id from the class shape, and old files
     * then fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public String thumbnail;
    public String views;
    /**
     * rateText and rate are set separately, and nothing here keeps them in step.
     */
    public String rateText;
    public float rate;
    public String genre;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getRateText() {
        return rateText;
    }

    public void setRateText(String rateText) {
        this.rateText = rateText;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getGenre() {
        return genre;
    }
}
