/*
 * Binds InnerFragment's four annotated view fields by looking up their ids in the fragment's root
 * view, and nulls them again on unbind. ButterKnife.bind in onCreateView creates it, and
 * onDestroyView calls unbind exactly once; a second call throws.
 */
package com.mimedex.bengbuoa.view.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class InnerFragment_ViewBinding implements Unbinder {
  private InnerFragment target;

  @UiThread
  public InnerFragment_ViewBinding(InnerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has the wrong class.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PtrFrameLayout.class);
    target.mEmptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'mEmptyview'", RYEmptyView.class);
    target.mFrRoot = Utils.findRequiredViewAsType(source, R.id.fr_root, "field 'mFrRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InnerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call fail at the check above.
    this.target = null;

    target.mList = null;
    target.mRefreshLayout = null;
    target.mEmptyview = null;
    target.mFrRoot = null;
  }
}
