/*
 * Wires the list, refresh layout and empty view of ManageRestaurantFeedbackListFragment into its
 * fields, and clears them on unbind.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ManageRestaurantFeedbackListFragment_ViewBinding implements Unbinder {
  private ManageRestaurantFeedbackListFragment target;

  public ManageRestaurantFeedbackListFragment_ViewBinding(ManageRestaurantFeedbackListFragment target, View source) {
    this.target = target;

    // Required lookups: the layout must provide each id with a matching view type, otherwise
    // binding fails at once.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrFrameLayout.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
  }

  @Override
  public void unbind() {
    ManageRestaurantFeedbackListFragment target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refreshLayout = null;
    target.emptyview = null;
  }
}
