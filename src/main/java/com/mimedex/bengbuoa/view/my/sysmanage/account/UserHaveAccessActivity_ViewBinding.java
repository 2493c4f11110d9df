/*
 * Connects UserHaveAccessActivity's topbar, recyclerView and emptyview fields to views found under
 * a root view, and clears them again on unbind.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

public class UserHaveAccessActivity_ViewBinding implements Unbinder {
  private UserHaveAccessActivity target;
  /**
   * Uses the activity window's decor view as the root, so setContentView must already have run.
   */
  public UserHaveAccessActivity_ViewBinding(UserHaveAccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so a layout missing one of these ids fails here instead of leaving a
   * null field.
   */
  public UserHaveAccessActivity_ViewBinding(UserHaveAccessActivity target, View source) {
    this.target = target;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'",TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
  }

  @Override
  public void unbind() {
    UserHaveAccessActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target=null;
    target.topbar = null;
    target.recyclerView = null;
    target.emptyview = null;
  }
}
