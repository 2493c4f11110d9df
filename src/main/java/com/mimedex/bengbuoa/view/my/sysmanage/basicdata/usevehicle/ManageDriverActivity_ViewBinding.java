/*
 * Fills the activity's four view fields from a root view, by default the window's decor view, and
 * clears them on unbind. findRequiredViewAsType is given each field's name for its error message,
 * so a layout missing any of these ids fails when the bindings are made rather than on first use.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.usevehicle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.edit.EditRecyclerView;

public class ManageDriverActivity_ViewBinding implements Unbinder {
  private ManageDriverActivity target;

  public ManageDriverActivity_ViewBinding(ManageDriverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageDriverActivity_ViewBinding(ManageDriverActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EditRecyclerView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
  }

  @Override
  public void unbind() {
    ManageDriverActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvAdd = null;
    target.recyclerView = null;
    target.emptyview = null;
  }
}
