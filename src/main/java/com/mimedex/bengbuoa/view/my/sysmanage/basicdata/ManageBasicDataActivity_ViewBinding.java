/*
 * Binds ManageBasicDataActivity's topbar and recyclerView fields to views in its layout by id, and
 * nulls them again on unbind.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

/**
 * 系统管理-基础资料管理
 */
public class ManageBasicDataActivity_ViewBinding implements Unbinder {
  private ManageBasicDataActivity target;

  public ManageBasicDataActivity_ViewBinding(ManageBasicDataActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ManageBasicDataActivity_ViewBinding(ManageBasicDataActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManageBasicDataActivity target = this.target;
    // The target is nulled below, so a second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.recyclerView = null;
  }
}
