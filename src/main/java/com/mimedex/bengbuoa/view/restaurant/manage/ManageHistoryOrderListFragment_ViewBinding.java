/*
 * Wires the views of ManageHistoryOrderListFragment into its fields and clears them again on
 * unbind. The constructor looks up each required view by id and casts it, and unbind nulls the
 * fields.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ManageHistoryOrderListFragment_ViewBinding implements Unbinder {
  private ManageHistoryOrderListFragment target;

  public ManageHistoryOrderListFragment_ViewBinding(ManageHistoryOrderListFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing or wrongly typed view in the layout fails here, at bind
    // time.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrFrameLayout.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
  }

  @Override
  public void unbind() {
    ManageHistoryOrderListFragment target = this.target;
    // A second unbind is rejected, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refreshLayout = null;
    target.emptyview = null;
  }
}
