/*
 * Binds OrganActivity's top bar, list and search bar, and routes search bar clicks to its onClick.
 * Unbinding nulls those fields and detaches the click listener.
 */
package com.mimedex.bengbuoa.view.organ;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class OrganActivity_ViewBinding implements Unbinder {
  private OrganActivity target;

  private View view7f090215;

  @UiThread
  public OrganActivity_ViewBinding(OrganActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganActivity_ViewBinding(final OrganActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // One lookup serves both the field and the click handler; the view is kept so unbind can
    // remove the listener later.
    view = Utils.findRequiredView(source, R.id.llsearch, "field 'mLlsearch' and method 'onClick'");
    target.mLlsearch = Utils.castView(view, R.id.llsearch, "field 'mLlsearch'", LinearLayout.class);
    view7f090215 = view;
    // The debouncing listener lets one click through and drops rapid repeats, so the search screen
    // is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrganActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.list = null;
    target.mLlsearch = null;

    view7f090215.setOnClickListener(null);
    view7f090215 = null;
  }
}
