/*
 * Binds AnnouncementListActivity's four view fields and releases them again. The one-argument
 * constructor looks the views up in the window's decor view. The two-argument constructor finds
 * each id in source, checks its class and assigns the field. unbind nulls those fields and may run
 * only once.
 */
package com.mimedex.bengbuoa.view.announcement;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class AnnouncementListActivity_ViewBinding implements Unbinder {
  private AnnouncementListActivity target;

  public AnnouncementListActivity_ViewBinding(AnnouncementListActivity target) {
    // The decor view covers the whole window, so ids anywhere in the content view are found.
    // setContentView must come before this.
    this(target, target.getWindow().getDecorView());
  }

  public AnnouncementListActivity_ViewBinding(AnnouncementListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class, and the
    // quoted field name goes into that error message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AnnouncementListActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so this binding no longer refers to the activity.
    this.target = null;

    target.topbar = null;
    target.etSearch = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
