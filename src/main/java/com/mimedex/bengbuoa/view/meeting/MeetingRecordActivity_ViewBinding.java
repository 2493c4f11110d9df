/*
 * Binds the meeting record activity's top bar, tab layout and pager to its fields from a root
 * view, and nulls them on unbind. Each lookup is required, so a missing id or a wrong view type
 * fails at bind time.
 */
package com.mimedex.bengbuoa.view.meeting;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class MeetingRecordActivity_ViewBinding implements Unbinder {
  private MeetingRecordActivity target;

  public MeetingRecordActivity_ViewBinding(MeetingRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeetingRecordActivity_ViewBinding(MeetingRecordActivity target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", TopBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MeetingRecordActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target before it nulls the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mTabLayout = null;
    target.mViewpager = null;
  }
}
