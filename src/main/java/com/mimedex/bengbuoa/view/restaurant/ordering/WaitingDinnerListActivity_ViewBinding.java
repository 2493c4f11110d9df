/*
 * Connects WaitingDinnerListActivity's three view fields to the views with matching IDs under a
 * root view, and clears those fields again in unbind.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

public class WaitingDinnerListActivity_ViewBinding implements Unbinder {
  private WaitingDinnerListActivity target;

  public WaitingDinnerListActivity_ViewBinding(WaitingDinnerListActivity target) {
    // With no root given, the search starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WaitingDinnerListActivity_ViewBinding(WaitingDinnerListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field if the ID is missing or
    // the view has another type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyView'", RYEmptyView.class);
  }

  @Override
  public void unbind() {
    WaitingDinnerListActivity target = this.target;
    // A binding can be cleared only once; calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
