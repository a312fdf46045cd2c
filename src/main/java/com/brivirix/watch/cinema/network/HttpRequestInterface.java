/*
 * Declares the five asynchronous requests the network layer offers and one listener type for each,
 * every listener having a success method that takes the raw response text and a failure method.
 * Only the film-list pair carries a CategoryEntity, the one passed to loadFilmJsonSource, on both
 * outcomes.
 */
package com.brivirix.watch.cinema.network;

import com.brivirix.watch.cinema.entity.adapter.CategoryEntity;
import com.brivirix.watch.cinema.entity.requestnetwork.RequestApiCategory;
import com.brivirix.watch.cinema.entity.requestnetwork.RequestApiDetail;

public interface HttpRequestInterface
{
    /**
     * cateId is not sent in the request; it only travels back to the listener.
     */
    void loadFilmJsonSource(OnLoadFilmListener callback, RequestApiCategory requestCate, CategoryEntity cateId);
    void loadFilmDetailJsonSource(OnLoadFilmDetailListener callback, RequestApiDetail requestDetail);
    void getAdsInfo(OnGetAdsListener callback);
    void getDeviceLogInfo(OnGetDeviceLogInfoListener callback);
    void getMaintainInfo(OnGetMaintainListener callback);

    interface OnLoadFilmListener
    {
        void onLoadFilmSuccess(String jsonString, CategoryEntity cateId);
        void onLoadFilmFailed(CategoryEntity cateId);
    }

    interface OnLoadFilmDetailListener
    {
        void onLoadFilmDetailSuccess(String jsonString);
        void onLoadFilmDetailFailed();
    }

    interface OnGetAdsListener
    {
        void onLoadAdsSuccess(String jsonString);
        void onLoadAdsFailed();
    }
    interface OnGetDeviceLogInfoListener
    {
        void onLoadDeviceSuccess(String jsonString);
        void onLoadDeviceFailed();
    }
    interface OnGetMaintainListener
    {
        void onLoadMaintainSuccess(String jsonString);
        void onLoadMaintainFailed();
    }

}
