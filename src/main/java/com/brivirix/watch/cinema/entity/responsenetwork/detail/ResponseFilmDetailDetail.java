/*
 * Holds the part of the detail reply that the detail screen displays, with plain getters and a
 * short toString for logging.
 */
package com.brivirix.watch.cinema.entity.responsenetwork.detail;

import java.util.ArrayList;
import java.util.List;

/**
 * What the detail screen shows of a film. drecturl holds its play URLs.
 */
public class ResponseFilmDetailDetail {
    public String title;
    public String desc;
    public String rating;
    public String thumbnail;
    /**
     * Starts as an empty list rather than null, unlike subtitles, which stays null until it is
     * set.
     */
    public List<String> drecturl = new ArrayList<>();
    public List<ResponseFilmDetailSubtitle> subtitles;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getRating() {
        return rating;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<String> getDrecturl() {
        return drecturl;
    }

    public List<ResponseFilmDetailSubtitle> getSubtitles() {
        return subtitles;
    }

    @Override
    public String toString() {
        // Leaves out desc, thumbnail and subtitles, so a logged film shows only its title, its
        // rating and its URLs.
        return "ResponseFilmDetailDetail{title=" + title + ", rating=" + rating + ", drecturl=" + drecturl + "}";
    }
}
