/*
 * Names each ad placement, full-screen or banner, that StorageAds can look up.
 */
package com.brivirix.watch.cinema.data;

public enum AdsScreen {
    ADS_HOME_FULL(),
    ADS_HOME_BANNER(),
    ADS_CATEGORY_FULL(),
    ADS_CATEGORY_BANNER(),
    ADS_DETAIL_FULL(),
    ADS_PLAY_FULL(),
    ADS_SEARCH_RS_BANNER()
}
