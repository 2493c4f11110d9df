/*
 * Binds FrequentContactsActivity's top bar, list and refresh layout from the given root, and nulls
 * them again in unbind. A second unbind throws.
 */
package com.mimedex.bengbuoa.view.organ;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FrequentContactsActivity_ViewBinding implements Unbinder {
  private FrequentContactsActivity target;

  public FrequentContactsActivity_ViewBinding(FrequentContactsActivity target) {
    // The decor view is searched, so setContentView must come first, as onCreate does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public FrequentContactsActivity_ViewBinding(FrequentContactsActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    FrequentContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeat call fails at the check above.
    this.target = null;

    target.topbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
