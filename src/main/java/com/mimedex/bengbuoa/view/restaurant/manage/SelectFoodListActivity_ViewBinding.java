/*
 * Connects SelectFoodListActivity's view fields to the views with matching ids, and releases them
 * again. The one-argument constructor searches the activity window's decor view. The two-argument
 * constructor fills each field through findRequiredViewAsType, which fails if a view is missing or
 * has the wrong type. unbind clears every field and may be called only once.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

public class SelectFoodListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private SelectFoodListActivity target;

  public SelectFoodListActivity_ViewBinding(SelectFoodListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectFoodListActivity_ViewBinding(SelectFoodListActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
    target.flSearch = Utils.findRequiredViewAsType(source, R.id.flSearch, "field 'flSearch'", FrameLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    SelectFoodListActivity target = this.target;
    // A second unbind call throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.recyclerView = null;
    target.emptyview = null;
    target.flSearch = null;
    target.search = null;
  }
}
