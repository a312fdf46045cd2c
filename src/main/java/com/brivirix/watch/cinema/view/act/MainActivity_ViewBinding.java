/*
 * Wires MainActivity's bound fields to the views of its layout and clears them again. The
 * one-argument constructor looks the views up in the activity's window decor view, and the
 * two-argument one looks them up under any given root. Through ButterKnife, either constructor
 * fails at once if an id is missing or its view has another type. unbind must follow a constructor
 * exactly once: it nulls every field it set, and a second call throws.
 */
package com.brivirix.watch.cinema.view.act;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivirix.watch.cinema.R;
import com.brivirix.watch.cinema.view.custom.ScaleLinearLayout;

/**
 * Assigns the views in MainActivity's layout to its bound fields by id, and clears them again on
 * unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    target.layoutPlaylist = Utils.findRequiredViewAsType(source, R.id.layout_playlist, "field 'layoutPlaylist'", ScaleLinearLayout.class);
    target.layoutFeedback = Utils.findRequiredViewAsType(source, R.id.layout_feedback, "field 'layoutFeedback'", ScaleLinearLayout.class);
    target.layoutSubtitle = Utils.findRequiredViewAsType(source, R.id.layout_subtitle, "field 'layoutSubtitle'", ScaleLinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Because target is cleared right after this check, a repeated unbind fails here instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvHome = null;
    target.layoutPlaylist = null;
    target.layoutFeedback = null;
    target.layoutSubtitle = null;
  }
}
