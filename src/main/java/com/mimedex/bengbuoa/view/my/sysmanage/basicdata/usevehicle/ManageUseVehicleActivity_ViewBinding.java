/*
 * Looks up the topbar and recyclerView ids in the given root, by default the window's decor view,
 * and stores them in the activity's fields. unbind clears both fields, and calling it a second
 * time throws IllegalStateException.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.usevehicle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ManageUseVehicleActivity_ViewBinding implements Unbinder {
  private ManageUseVehicleActivity target;

  public ManageUseVehicleActivity_ViewBinding(ManageUseVehicleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageUseVehicleActivity_ViewBinding(ManageUseVehicleActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManageUseVehicleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later unbind call fail fast.
    this.target = null;

    target.topbar = null;
    target.recyclerView = null;
  }
}
