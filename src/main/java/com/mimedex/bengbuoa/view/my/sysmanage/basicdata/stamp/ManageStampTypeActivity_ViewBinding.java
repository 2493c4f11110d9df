/*
 * Binds four views of ManageStampTypeActivity's layout to its fields by id, and unbind clears
 * those fields again.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.stamp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.edit.EditRecyclerView;

public class ManageStampTypeActivity_ViewBinding implements Unbinder {
  private ManageStampTypeActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set when binding
   * happens.
   */
  public ManageStampTypeActivity_ViewBinding(ManageStampTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageStampTypeActivity_ViewBinding(ManageStampTypeActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the expected type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EditRecyclerView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
  }

  @Override
  public void unbind() {
    ManageStampTypeActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvAdd = null;
    target.recyclerView = null;
    target.emptyview = null;
  }
}
