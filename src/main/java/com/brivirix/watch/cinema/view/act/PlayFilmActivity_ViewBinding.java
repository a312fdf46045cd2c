/*
 * Binds the five views that PlayFilmActivity declares with @BindView to its fields by id, and
 * clears them again on unbind.
 */
package com.brivirix.watch.cinema.view.act;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.brivirix.watch.cinema.R;

public class PlayFilmActivity_ViewBinding implements Unbinder {
    public PlayFilmActivity target;

    public PlayFilmActivity_ViewBinding(PlayFilmActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public PlayFilmActivity_ViewBinding(PlayFilmActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view has another type, and
        // names the quoted field in that error.
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.loading_source_video,
                "field 'layoutLoading'", LinearLayout.class);
        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view,
                "field 'mPlayerView'", PlayerView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view,
                "field 'mWebView'", WebView.class);
        // layoutAdsWarn is typed only as View, so no type check is made for it.
        target.layoutAdsWarn = Utils.findRequiredView(source, R.id.layout_ads_warn_show,
                "field 'layoutAdsWarn'");
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer,
                "field 'tvTimer'", TextView.class);
    }

    @Override
    public void unbind() {
        PlayFilmActivity target = this.target;
        // A second call throws, because target is nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutLoading = null;
        target.mPlayerView = null;
        target.mWebView = null;
        target.layoutAdsWarn = null;
        target.tvTimer = null;
    }
}
