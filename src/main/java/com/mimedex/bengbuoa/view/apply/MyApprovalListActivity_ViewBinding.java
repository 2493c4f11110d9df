/*
 * Binds MyApprovalListActivity's top bar, tab layout and view pager by id from a root view, and
 * clears them on unbind.
 */
package com.mimedex.bengbuoa.view.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class MyApprovalListActivity_ViewBinding implements Unbinder {
  private MyApprovalListActivity target;

  @UiThread
  public MyApprovalListActivity_ViewBinding(MyApprovalListActivity target) {
    // Searches the activity's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyApprovalListActivity_ViewBinding(MyApprovalListActivity target, View source) {
    this.target = target;

    // Lookups are required, so a missing view or wrong type throws at bind time instead of leaving
    // a null field.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyApprovalListActivity target = this.target;
    // A repeat unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
