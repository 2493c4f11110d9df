/*
 * Finds each BindView-annotated view of the maintenance activity in a root view, including the add
 * button, and writes it into the activity's fields; unbind sets them back to null. The
 * one-argument constructor uses the window's decor view as the root, which holds the views only
 * after setContentView has run.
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

public class VegetableStoreMaintenanceActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound flag: it stays non-null until unbind clears it.
   */
  private VegetableStoreMaintenanceActivity target;

  public VegetableStoreMaintenanceActivity_ViewBinding(VegetableStoreMaintenanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VegetableStoreMaintenanceActivity_ViewBinding(VegetableStoreMaintenanceActivity target,
      View source) {
    this.target = target;

    // Each lookup throws at once, naming the field, if the id is missing or the view has another
    // type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_name, "field 'tvRestaurantName'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.ptrClassic = Utils.findRequiredViewAsType(source, R.id.ptrClassic, "field 'ptrClassic'", PtrClassicFrameLayout.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VegetableStoreMaintenanceActivity target = this.target;
    // Calling unbind twice throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.topbar = null;
    target.tvRestaurantName = null;
    target.tvAdd = null;
    target.ptrClassic = null;
    target.emptyview = null;
    target.recyclerView = null;
  }
}
