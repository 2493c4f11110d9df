/*
 * Connects a DocumentInquiryTypeActivity to its top bar, recycler view and empty view by looking
 * each one up by id under a root view and writing it into the activity's fields. unbind later
 * clears those fields again.
 */
package com.mimedex.bengbuoa.view.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

public class DocumentInquiryTypeActivity_ViewBinding implements Unbinder {
  private DocumentInquiryTypeActivity target;

  @UiThread
  public DocumentInquiryTypeActivity_ViewBinding(DocumentInquiryTypeActivity target) {
    // With no root given, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentInquiryTypeActivity_ViewBinding(DocumentInquiryTypeActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RYEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentInquiryTypeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
