/*
 * Fills HistoryOrderListActivity's five view fields from its layout, and clears them again on
 * unbind. Each lookup fails when its id is missing or the view found has a different type; the
 * message names the field.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HistoryOrderListActivity_ViewBinding implements Unbinder {
  private HistoryOrderListActivity target;

  @UiThread
  public HistoryOrderListActivity_ViewBinding(HistoryOrderListActivity target) {
    // Views are looked up under the window's decor view, so setContentView must already have run,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryOrderListActivity_ViewBinding(HistoryOrderListActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrFrameLayout.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
    target.frRoot = Utils.findRequiredViewAsType(source, R.id.fr_root, "field 'frRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, and any later use of them
    // inside the activity would throw NullPointerException.
    target.topbar = null;
    target.list = null;
    target.refreshLayout = null;
    target.emptyview = null;
    target.frRoot = null;
  }
}
