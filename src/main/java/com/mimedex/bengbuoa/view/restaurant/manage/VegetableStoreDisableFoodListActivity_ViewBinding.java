/*
 * Looks up each view that the activity annotates with BindView inside a given root and assigns it
 * to the matching field, and unbind sets them all back to null. The one-argument constructor uses
 * the activity window's decor view as the root, so it only finds the views after setContentView
 * has run.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class VegetableStoreDisableFoodListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already released.
   */
  private VegetableStoreDisableFoodListActivity target;

  public VegetableStoreDisableFoodListActivity_ViewBinding(
      VegetableStoreDisableFoodListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VegetableStoreDisableFoodListActivity_ViewBinding(
      VegetableStoreDisableFoodListActivity target, View source) {
    this.target = target;

    // Each lookup fails at once with an error naming the field if the id is missing from the
    // layout or the view has another type, so a layout change surfaces here rather than as a later
    // null.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_name, "field 'tvRestaurantName'", TextView.class);
    target.ptrClassic = Utils.findRequiredViewAsType(source, R.id.ptrClassic, "field 'ptrClassic'", PtrClassicFrameLayout.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VegetableStoreDisableFoodListActivity target = this.target;
    // A second unbind counts as misuse and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvRestaurantName = null;
    target.ptrClassic = null;
    target.emptyview = null;
    target.recyclerView = null;
  }
}
