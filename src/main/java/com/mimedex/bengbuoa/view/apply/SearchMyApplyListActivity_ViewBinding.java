/*
 * Finds the activity's four annotated views and assigns them to its fields, then clears them on
 * unbind. It sets no click handling.
 */
package com.mimedex.bengbuoa.view.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

public class SearchMyApplyListActivity_ViewBinding implements Unbinder {
  private SearchMyApplyListActivity target;

  @UiThread
  public SearchMyApplyListActivity_ViewBinding(SearchMyApplyListActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMyApplyListActivity_ViewBinding(SearchMyApplyListActivity target,
      View source) {
    this.target = target;

    // If any required id is missing, the lookup throws and names the field in its message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMyApplyListActivity target = this.target;
    // target is nulled before the fields are cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etSearch = null;
    target.list = null;
    target.emptyview = null;
  }
}
