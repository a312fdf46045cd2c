package com.brivirix.watch.cinema.entity.responsenetwork.ads;

import java.io.Serializable;

/**
 * Whether ads are on, and their placement ids.
 */
public class ResponseAdsData implements Serializable {
    public boolean enable;
    public ResponseAdsContent ads;

    public boolean isEnable() {
        return enable;
    }

    public ResponseAdsContent getAds() {
        return ads;
    }
}
