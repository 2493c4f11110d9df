/*
 * Fills the four @BindView fields of ManageMeetingRoomActivity by looking up each view by id, and
 * clears them again in unbind. The one-argument constructor searches the activity window's decor
 * view. findRequiredViewAsType throws, naming the field, if a view is missing or of the wrong
 * type.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.edit.EditRecyclerView;

public class ManageMeetingRoomActivity_ViewBinding implements Unbinder {
  private ManageMeetingRoomActivity target;

  @UiThread
  public ManageMeetingRoomActivity_ViewBinding(ManageMeetingRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageMeetingRoomActivity_ViewBinding(ManageMeetingRoomActivity target,
      View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EditRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageMeetingRoomActivity target = this.target;
    // A second unbind call throws because the first one cleared target; nulling the fields stops
    // the activity from holding its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvRegion = null;
    target.tvAdd = null;
    target.recyclerView = null;
  }
}
