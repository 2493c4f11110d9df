/*
 * Finds the top bar, the add button, the editable list and the empty view in the activity's layout
 * and assigns them to its fields. unbind sets them back to null so the activity no longer holds
 * those views.
 */
package com.mimedex.bengbuoa.view.meeting.customgroup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.edit.EditRecyclerView;

public class CustomGroupActivity_ViewBinding implements Unbinder {
  private CustomGroupActivity target;

  public CustomGroupActivity_ViewBinding(CustomGroupActivity target) {
    // The search starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CustomGroupActivity_ViewBinding(CustomGroupActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    // The list must be an EditRecyclerView, because the activity calls setOpenSort on it and hands
    // it to the empty view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EditRecyclerView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
  }

  @Override
  public void unbind() {
    CustomGroupActivity target = this.target;
    // Guards against unbinding twice. After the first call target is null, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvAdd = null;
    target.recyclerView = null;
    target.emptyview = null;
  }
}
