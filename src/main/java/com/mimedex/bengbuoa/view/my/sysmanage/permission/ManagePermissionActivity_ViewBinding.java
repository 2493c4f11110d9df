/*
 * Binds the permission screen's top bar and RecyclerView from the layout into the activity's
 * fields, and releases them on unbind. The one-argument form looks the views up in the window's
 * decor view, so the content view must already be set, as onCreate does before calling
 * ButterKnife.bind. A second unbind throws because the first one clears the target.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.permission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ManagePermissionActivity_ViewBinding implements Unbinder {
  private ManagePermissionActivity target;

  @UiThread
  public ManagePermissionActivity_ViewBinding(ManagePermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagePermissionActivity_ViewBinding(ManagePermissionActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagePermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.recyclerView = null;
  }
}
