/*
 * Fills CustomGroupMemberActivity's four @BindView fields by looking up their ids under a root
 * view, and fails if a view is missing or has the wrong type. unbind clears them.
 */
package com.mimedex.bengbuoa.view.meeting.customgroup;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.edit.EditRecyclerView;

public class CustomGroupMemberActivity_ViewBinding implements Unbinder {
  private CustomGroupMemberActivity target;

  @UiThread
  public CustomGroupMemberActivity_ViewBinding(CustomGroupMemberActivity target) {
    // With no root given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomGroupMemberActivity_ViewBinding(CustomGroupMemberActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EditRecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomGroupMemberActivity target = this.target;
    // Unbinding a second time throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvRegion = null;
    target.tvAdd = null;
    target.recyclerView = null;
  }
}
