/*
 * Holds the full-screen ad placement ids from the ads config, one string per screen. Of these,
 * only category also has a banner id in ResponseAdsBanner.
 */
package com.brivirix.watch.cinema.entity.responsenetwork.ads;

import java.io.Serializable;

/**
 * Full-screen ad placement id per screen.
 */
public class ResponseAdsFull implements Serializable {
    public String home;
    public String category;
    public String detail;
    public String play;

    public String getHome() {
        return home;
    }

    public String getCategory() {
        return category;
    }

    public String getDetail() {
        return detail;
    }

    public String getPlay() {
        return play;
    }
}
