/*
 * Holds the banner placement ids from the ads config, one string per screen that shows a banner; a
 * field is null when not set.
 */
package com.brivirix.watch.cinema.entity.responsenetwork.ads;

import java.io.Serializable;

/**
 * Banner placement id per screen.
 */
public class ResponseAdsBanner implements Serializable {
    public String category;
    public String search;

    public String getCategory() {
        return category;
    }

    public String getSearch() {
        return search;
    }
}
