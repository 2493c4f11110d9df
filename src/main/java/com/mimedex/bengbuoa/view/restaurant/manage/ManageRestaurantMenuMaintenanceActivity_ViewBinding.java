/*
 * Connects the topbar, rv1 and rv2 fields of ManageRestaurantMenuMaintenanceActivity to their
 * views by id, searching under the window's decor view unless another root is given, and clears
 * those fields again in unbind.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ManageRestaurantMenuMaintenanceActivity_ViewBinding implements Unbinder {
  private ManageRestaurantMenuMaintenanceActivity target;

  @UiThread
  public ManageRestaurantMenuMaintenanceActivity_ViewBinding(
      ManageRestaurantMenuMaintenanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageRestaurantMenuMaintenanceActivity_ViewBinding(
      ManageRestaurantMenuMaintenanceActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // text names the field in any failure message.
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManageRestaurantMenuMaintenanceActivity target = this.target;
    // A second unbind fails here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rv1 = null;
    target.rv2 = null;
  }
}
