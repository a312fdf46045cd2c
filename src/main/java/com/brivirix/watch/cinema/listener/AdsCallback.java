/*
 * Declares a single callback that reports whether new ads are enabled.
 */
package com.brivirix.watch.cinema.listener;

public interface AdsCallback
{
    void onAdsEvent(boolean isEnableNewAds);

}
