/*
 * Binds the four views that AuthorizeRecordListActivity marks with @BindView, looking each one up
 * by id under a root view, and clears them again on unbind. findRequiredViewAsType fails if a view
 * is missing or has another type. unbind may be called only once.
 */
package com.mimedex.bengbuoa.view.my.authorize;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class AuthorizeRecordListActivity_ViewBinding implements Unbinder {
  private AuthorizeRecordListActivity target;

  public AuthorizeRecordListActivity_ViewBinding(AuthorizeRecordListActivity target) {
    // With no root given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AuthorizeRecordListActivity_ViewBinding(AuthorizeRecordListActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrFrameLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
  }

  @Override
  public void unbind() {
    AuthorizeRecordListActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.refreshLayout = null;
    target.list = null;
    target.emptyview = null;
  }
}
