package com.brivirix.watch.cinema.entity.responsenetwork.ads;

import java.io.Serializable;

/**
 * Placement ids of the full-screen ads and of the banners.
 */
public class ResponseAdsContent implements Serializable {
    public ResponseAdsFull full;
    public ResponseAdsBanner banner;

    public ResponseAdsFull getFull() {
        return full;
    }

    public ResponseAdsBanner getBanner() {
        return banner;
    }
}
