package com.brivirix.watch.cinema.entity.responsenetwork.ads;

import java.io.Serializable;

/**
 * The ads config from getads. Stored whole in FilmAds.dat, so every part is Serializable.
 */
public class ResponseAds implements Serializable {
    public ResponseAdsData data;

    public ResponseAdsData getData() {
        return data;
    }
}
