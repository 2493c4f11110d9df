/*
 * Wires the city-management screen's views into the ManageCityActivity fields topbar, tvAdd,
 * recyclerView and emptyview, and nulls them again on unbind. The one-argument constructor
 * searches the activity window's decor view, while the two-argument one searches whatever root it
 * is given. Each lookup throws if the id is absent or the view is not of the expected type.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.city;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.edit.EditRecyclerView;

public class ManageCityActivity_ViewBinding implements Unbinder {
  private ManageCityActivity target;

  public ManageCityActivity_ViewBinding(ManageCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageCityActivity_ViewBinding(ManageCityActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EditRecyclerView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
  }

  @Override
  public void unbind() {
    ManageCityActivity target = this.target;
    // unbind may run only once: this.target is cleared before the fields, so a second call finds
    // null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvAdd = null;
    target.recyclerView = null;
    target.emptyview = null;
  }
}
