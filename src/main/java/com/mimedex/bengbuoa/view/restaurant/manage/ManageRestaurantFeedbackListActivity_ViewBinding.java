/*
 * Wires the top bar, tab strip and pager of ManageRestaurantFeedbackListActivity into its fields,
 * and clears them on unbind.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ManageRestaurantFeedbackListActivity_ViewBinding implements Unbinder {
  private ManageRestaurantFeedbackListActivity target;

  /**
   * Uses the window's decor view as the root for the view lookups, so the content view must be set
   * before this runs.
   */
  public ManageRestaurantFeedbackListActivity_ViewBinding(ManageRestaurantFeedbackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageRestaurantFeedbackListActivity_ViewBinding(ManageRestaurantFeedbackListActivity target, View source) {
    this.target = target;

    // Every view is required, so if one is missing or has the wrong type, the lookup fails at bind
    // time.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ManageRestaurantFeedbackListActivity target = this.target;
    // Guards against unbinding twice: target becomes null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
