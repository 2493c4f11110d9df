/*
 * Connects ManageAnnouncementListActivity to its top bar, tab strip, pager and empty view, and
 * later releases them. The one-argument constructor uses the activity window's decor view as the
 * root for the lookups. The two-argument form searches the given view and throws an exception
 * naming the field if a view is missing or of the wrong type. unbind nulls the target and all four
 * fields, and a second call throws IllegalStateException.
 */
package com.mimedex.bengbuoa.view.announcement;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

public class ManageAnnouncementListActivity_ViewBinding implements Unbinder {
  private ManageAnnouncementListActivity target;

  public ManageAnnouncementListActivity_ViewBinding(ManageAnnouncementListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageAnnouncementListActivity_ViewBinding(ManageAnnouncementListActivity target,
      View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
  }

  @Override
  public void unbind() {
    ManageAnnouncementListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.emptyview = null;
  }
}
