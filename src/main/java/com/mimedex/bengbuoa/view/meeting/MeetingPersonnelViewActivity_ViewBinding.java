/*
 * Binds the personnel activity's top bar and list views to its fields from a root view, and clears
 * them again on unbind. Each lookup is required, so a layout lacking either id, or holding a view
 * of the wrong type, fails at bind time rather than leaving a null field.
 */
package com.mimedex.bengbuoa.view.meeting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class MeetingPersonnelViewActivity_ViewBinding implements Unbinder {
  private MeetingPersonnelViewActivity target;

  public MeetingPersonnelViewActivity_ViewBinding(MeetingPersonnelViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeetingPersonnelViewActivity_ViewBinding(MeetingPersonnelViewActivity target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", TopBar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MeetingPersonnelViewActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call has already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mList = null;
  }
}
