/*
 * Wires PlaylistActivity's toolbar and playlist list to the views of its layout by id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, and
 * ButterKnife fails the lookup if an id is missing or its view has another type. unbind can run
 * once; a second call throws.
 */
package com.brivirix.watch.cinema.view.act;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivirix.watch.cinema.R;

/**
 * Assigns the views in PlaylistActivity's layout to its bound fields by id, and clears them again
 * on unbind.
 */
public class PlaylistActivity_ViewBinding implements Unbinder {
  public PlaylistActivity target;

  public PlaylistActivity_ViewBinding(PlaylistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlaylistActivity_ViewBinding(PlaylistActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'rvPlaylist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlaylistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvPlaylist = null;
  }
}
