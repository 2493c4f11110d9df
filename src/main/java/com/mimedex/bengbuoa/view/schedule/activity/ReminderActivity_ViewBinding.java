/*
 * Connects ReminderActivity's topbar and list fields to views found by id under a root view, and
 * unbind clears them again; no listeners are attached, so unbinding only nulls the two fields.
 * Each lookup throws if its id is missing or has the wrong type.
 */
package com.mimedex.bengbuoa.view.schedule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ReminderActivity_ViewBinding implements Unbinder {
  private ReminderActivity target;

  public ReminderActivity_ViewBinding(ReminderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReminderActivity_ViewBinding(ReminderActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReminderActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.list = null;
  }
}
