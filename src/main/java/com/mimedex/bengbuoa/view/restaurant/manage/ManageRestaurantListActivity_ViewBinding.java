/*
 * Fills ManageRestaurantListActivity's topbar, recyclerView and emptyView fields with the views
 * found by id, searching under the window's decor view unless another root is given, and clears
 * those fields again in unbind.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

public class ManageRestaurantListActivity_ViewBinding implements Unbinder {
  private ManageRestaurantListActivity target;

  @UiThread
  public ManageRestaurantListActivity_ViewBinding(ManageRestaurantListActivity target) {
    // The decor view holds the whole window content, so the lookups succeed only once the activity
    // has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageRestaurantListActivity_ViewBinding(ManageRestaurantListActivity target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // text names the field in any failure message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyView'", RYEmptyView.class);
  }

  @Override
  public void unbind() {
    ManageRestaurantListActivity target = this.target;
    // The check makes a second unbind fail, because target is nulled right after, so the fields
    // are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
