/*
 * Connects FilmDetailActivity to its inflated layout. The constructor looks up each view by id,
 * stores it in the activity's fields, and installs click listeners that forward to the activity's
 * handler methods. The four clickable views are also kept here, because unbind needs them to
 * detach those listeners after it has nulled the activity's fields. The layout must be set before
 * the binding is built, since every lookup is required, and unbind may run only once.
 */
package com.brivirix.watch.cinema.view.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivirix.watch.cinema.R;

/**
 * Assigns FilmDetailActivity's bound views by id and wires the like, dislike, playlist and play
 * clicks to its @OnClick methods; unbind clears both again.
 */
public class FilmDetailActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and a second call to unbind detects that and throws.
   */
  public FilmDetailActivity target;
  /**
   * The clickable views are kept apart from the activity's fields. button_play has no activity
   * field at all, so viewButtonPlay is the only reference to it that unbind can use.
   */
  public View viewLike;
  public View viewDislike;
  public View viewAddPlaylist;
  public View viewButtonPlay;

  public FilmDetailActivity_ViewBinding(FilmDetailActivity target) {
    // The window's decor view serves as the root, so the content view must already be set, or the
    // lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public FilmDetailActivity_ViewBinding(final FilmDetailActivity target, View source) {
    this.target = target;

    // This variable is reused for each clickable view: it is found once as a plain View, then cast
    // for the field and given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing or the view has another type. A layout that drops one of these ids therefore fails
    // here, at bind time, rather than later as a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivThumbBanner = Utils.findRequiredViewAsType(source, R.id.iv_thumb_banner, "field 'ivThumbBanner'", ImageView.class);
    target.ivThumbDes = Utils.findRequiredViewAsType(source, R.id.iv_thumb_des, "field 'ivThumbDes'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvViews = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tvViews'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.tvGenres = Utils.findRequiredViewAsType(source, R.id.tv_genres, "field 'tvGenres'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The description string is used only in the error message, which names both the field and the
    // handler that depend on this id.
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onClickLike'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    viewLike = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has caught
    // up, so a quick double tap calls onClickLike once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike(p0);
      }
    });
    // This is bound the same way as like, but it forwards to onClickDisLike.
    view = Utils.findRequiredView(source, R.id.iv_dislike, "field 'ivDislike' and method 'onClickDisLike'");
    target.ivDislike = Utils.castView(view, R.id.iv_dislike, "field 'ivDislike'", ImageView.class);
    viewDislike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDisLike(p0);
      }
    });
    // This is bound the same way, and it forwards to onClickPlaylist.
    view = Utils.findRequiredView(source, R.id.iv_add_playlist, "field 'ivAddPlaylist' and method 'onClickPlaylist'");
    target.ivAddPlaylist = Utils.castView(view, R.id.iv_add_playlist, "field 'ivAddPlaylist'", ImageView.class);
    viewAddPlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlaylist(p0);
      }
    });
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", LinearLayout.class);
    target.layoutSourceVideoLoading = Utils.findRequiredViewAsType(source, R.id.layout_source_video_loading, "field 'layoutSourceVideoLoading'", LinearLayout.class);
    target.layoutSourceVideoError = Utils.findRequiredViewAsType(source, R.id.layout_source_video_error, "field 'layoutSourceVideoError'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.layoutActors = Utils.findRequiredViewAsType(source, R.id.layout_actors, "field 'layoutActors'", LinearLayout.class);
    target.layoutRvServer = Utils.findRequiredViewAsType(source, R.id.layout_rv_server, "field 'layoutRvServer'", LinearLayout.class);
    target.layoutRvSub = Utils.findRequiredViewAsType(source, R.id.layout_rv_sub, "field 'layoutRvSub'", LinearLayout.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.rvServer = Utils.findRequiredViewAsType(source, R.id.rv_server, "field 'rvServer'", RecyclerView.class);
    target.rvSubs = Utils.findRequiredViewAsType(source, R.id.rv_subs, "field 'rvSubs'", RecyclerView.class);
    target.rvActors = Utils.findRequiredViewAsType(source, R.id.rv_actors, "field 'rvActors'", RecyclerView.class);
    // The play button is looked up only for its click, and the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.button_play, "method 'onClickButtonPlay'");
    viewButtonPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonPlay(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FilmDetailActivity target = this.target;
    // The check makes a second call fail loudly instead of silently nulling fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared first, so the binding no longer holds the activity.
    this.target = null;

    // After this point, any activity code that reads one of these view fields gets null.
    target.toolbar = null;
    target.ivThumbBanner = null;
    target.ivThumbDes = null;
    target.tvTitle = null;
    target.tvRate = null;
    target.tvViews = null;
    target.ratingBar = null;
    target.tvGenres = null;
    target.tvDesc = null;
    target.ivLike = null;
    target.ivDislike = null;
    target.ivAddPlaylist = null;
    target.layoutLoading = null;
    target.layoutSourceVideoLoading = null;
    target.layoutSourceVideoError = null;
    target.contentLayout = null;
    target.layoutActors = null;
    target.layoutRvServer = null;
    target.layoutRvSub = null;
    target.layoutInfo = null;
    target.nestedScrollView = null;
    target.rvServer = null;
    target.rvSubs = null;
    target.rvActors = null;

    // Each listener captures target, so it is removed from the view itself; otherwise the views
    // would still reach the activity through it.
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewDislike.setOnClickListener(null);
    viewDislike = null;
    viewAddPlaylist.setOnClickListener(null);
    viewAddPlaylist = null;
    viewButtonPlay.setOnClickListener(null);
    viewButtonPlay = null;
  }
}
