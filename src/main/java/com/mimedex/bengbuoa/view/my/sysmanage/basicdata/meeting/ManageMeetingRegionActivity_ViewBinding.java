/*
 * Assigns the activity's topbar, tvAdd and recyclerView fields from views found by id under a root
 * view, and sets them back to null on unbind.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.meeting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.edit.EditRecyclerView;

public class ManageMeetingRegionActivity_ViewBinding implements Unbinder {
  private ManageMeetingRegionActivity target;

  public ManageMeetingRegionActivity_ViewBinding(ManageMeetingRegionActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ManageMeetingRegionActivity_ViewBinding(ManageMeetingRegionActivity target, View source) {
    this.target = target;

    // The required lookup fails when the id is missing or the view has another type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EditRecyclerView.class);
  }

  @Override
  public void unbind() {
    ManageMeetingRegionActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvAdd = null;
    target.recyclerView = null;
  }
}
