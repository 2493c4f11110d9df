/*
 * Binds the feedback list fragment's RecyclerView, pull-to-refresh frame and empty view from an
 * inflated layout into the fragment's fields, and clears them again on unbind. Each lookup by id
 * fails with an error naming the field if the view is missing or is of another type. unbind may
 * run only once: a second call throws because the stored target is already null.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ManageSysFeedbackListFragment_ViewBinding implements Unbinder {
  private ManageSysFeedbackListFragment target;

  @UiThread
  public ManageSysFeedbackListFragment_ViewBinding(ManageSysFeedbackListFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrFrameLayout.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageSysFeedbackListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refreshLayout = null;
    target.emptyview = null;
  }
}
