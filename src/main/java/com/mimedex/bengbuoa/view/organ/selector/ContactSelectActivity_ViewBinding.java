/*
 * Binds ContactSelectActivity's view fields and its confirm-click handler to views looked up in a
 * source view, and reverses this in unbind. The one-argument constructor uses the window's decor
 * view as the source. Each required lookup fails if the id is missing or the view has a different
 * type. The confirm view is kept in its own field so unbind can still detach its listener after
 * clearing the activity's fields.
 */
package com.mimedex.bengbuoa.view.organ.selector;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ContactSelectActivity_ViewBinding implements Unbinder {
  private ContactSelectActivity target;

  private View tvFixedView;

  public ContactSelectActivity_ViewBinding(ContactSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactSelectActivity_ViewBinding(final ContactSelectActivity target, View source) {
    this.target = target;

    target.treeList = Utils.findRequiredViewAsType(source, R.id.treeList, "field 'treeList'", RecyclerView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvFixed, "field 'tvFixed' and method 'onClick'");
    target.tvFixed = Utils.castView(view, R.id.tvFixed, "field 'tvFixed'", TextView.class);
    tvFixedView = view;
    // The debouncing listener collapses rapid repeated clicks before it calls the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.selectedNum = Utils.findRequiredViewAsType(source, R.id.selectedNum, "field 'selectedNum'", TextView.class);
    target.llselected = Utils.findRequiredViewAsType(source, R.id.llselected, "field 'llselected'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContactSelectActivity target = this.target;
    // Bindings can be cleared only once; a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.treeList = null;
    target.topbar = null;
    target.tvFixed = null;
    target.selectedNum = null;
    target.llselected = null;

    // The listener is detached through the saved view reference because target.tvFixed has already
    // been set to null.
    tvFixedView.setOnClickListener(null);
    tvFixedView = null;
  }
}
