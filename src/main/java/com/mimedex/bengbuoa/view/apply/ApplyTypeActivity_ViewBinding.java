/*
 * Wires ApplyTypeActivity's top bar and RecyclerView fields to views looked up by id, either in
 * the window's decor view or in a root the caller supplies, and nulls them again on unbind.
 */
package com.mimedex.bengbuoa.view.apply;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ApplyTypeActivity_ViewBinding implements Unbinder {
  private ApplyTypeActivity target;

  public ApplyTypeActivity_ViewBinding(ApplyTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyTypeActivity_ViewBinding(ApplyTypeActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ApplyTypeActivity target = this.target;
    // target is nulled just below, so a second unbind finds null here and throws instead of
    // silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.recyclerView = null;
  }
}
