/*
 * Wires CategoryActivity's four view fields to the views with matching ids in its layout, and
 * clears them again in unbind. The one-argument constructor searches from the window's decor view,
 * so the content view must already be set. Because unbind nulls target on its first call, a second
 * call throws.
 */
package com.brivirix.watch.cinema.view.act;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.brivirix.watch.cinema.R;

public class CategoryActivity_ViewBinding implements Unbinder {
  public CategoryActivity target;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.rv_movies = Utils.findRequiredViewAsType(source, R.id.rv_movies, "field 'rv_movies'",
        RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading,
        "field 'layoutLoading'", LinearLayout.class);
    target.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'",
        LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_movies = null;
    target.toolbar = null;
    target.layoutLoading = null;
    target.banner_container = null;
  }
}
