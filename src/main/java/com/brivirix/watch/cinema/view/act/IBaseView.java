package com.brivirix.watch.cinema.view.act;

/**
 * The hooks that BaseActivity.onCreate calls on every screen, in this order after isFullscreenSet.
 */
public interface IBaseView {
    boolean isFullscreenSet();

    int contentView();

    String adsFullPlacementId();

    void initialize();

    void requestDataApi();
}
