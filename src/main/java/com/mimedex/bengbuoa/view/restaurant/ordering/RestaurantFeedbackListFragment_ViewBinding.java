/*
 * Connects RestaurantFeedbackListFragment's list, refreshLayout and emptyview fields to views
 * found under a given root, and clears them again on unbind. The constructor fails if any of the
 * three ids is missing or has the wrong view type. unbind may be called only once per instance.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RestaurantFeedbackListFragment_ViewBinding implements Unbinder {
  private RestaurantFeedbackListFragment target;

  @UiThread
  public RestaurantFeedbackListFragment_ViewBinding(RestaurantFeedbackListFragment target,
      View source) {
    this.target = target;

    // The description string names the field in the error raised when the view cannot be found or
    // cast.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrFrameLayout.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantFeedbackListFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refreshLayout = null;
    target.emptyview = null;
  }
}
