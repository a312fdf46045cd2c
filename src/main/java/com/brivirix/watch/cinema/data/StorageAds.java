/*
 * Saves and reads the cached ad configuration. saveAds writes the server ResponseAds to
 * FilmAds.dat and records its enable flag in preferences. loadAdsByScreen reads that file back on
 * every call to pick the value for one placement.
 */
package com.brivirix.watch.cinema.data;

import android.content.Context;

import com.brivirix.watch.cinema.entity.responsenetwork.ads.ResponseAds;
import com.brivirix.watch.cinema.entity.responsenetwork.ads.ResponseAdsContent;
import com.brivirix.watch.cinema.utilities.PrefsUtils;

public class StorageAds {
    public Context mContext;

    public StorageAds(Context context) {
        mContext = context;
    }

    /**
     * Function load info ads by screen
     */
    public String loadAdsByScreen(AdsScreen screen) {
        ResponseAds responseAds = BaseStorageDataLocal.loadAdsFromLocal(mContext);
        // With no cached ads, because they were never saved or are unreadable, the result is an
        // empty string rather than null.
        if (responseAds == null || responseAds.getData() == null) {
            return "";
        }
        ResponseAdsContent ads = responseAds.getData().getAds();
        // ADS_HOME_BANNER and ADS_HOME_FULL's banner counterpart have no case here except as
        // listed, so ADS_HOME_BANNER falls through to the empty string below.
        switch (screen) {
            case ADS_HOME_FULL:
                return ads.getFull().getHome();
            case ADS_CATEGORY_FULL:
                return ads.getFull().getCategory();
            case ADS_DETAIL_FULL:
                return ads.getFull().getDetail();
            case ADS_PLAY_FULL:
                return ads.getFull().getPlay();
            case ADS_CATEGORY_BANNER:
                return ads.getBanner().getCategory();
            case ADS_SEARCH_RS_BANNER:
                return ads.getBanner().getSearch();
        }
        return "";
    }

    /**
     * Function save ads to local
     */
    public void saveAds(ResponseAds ads) {
        if (ads == null) {
            return;
        }
        BaseStorageDataLocal.writeAdsToLocal(ads, mContext);
        // getData() must be non-null here, unlike in loadAdsByScreen, which checks it before use.
        PrefsUtils.setBooleanPreference(mContext, "PREF_ADS_ENABLE", ads.getData().isEnable());
    }
}
