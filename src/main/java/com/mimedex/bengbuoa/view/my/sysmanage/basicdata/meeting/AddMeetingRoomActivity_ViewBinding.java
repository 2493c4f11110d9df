/*
 * Binds topbar, etName and tvRegion into AddMeetingRoomActivity and routes taps on tvRegion to its
 * onClick, then undoes all of it in unbind. The tvRegion view is also kept in its own field, so
 * unbind can still detach the click listener after the activity's field has been nulled.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.meeting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class AddMeetingRoomActivity_ViewBinding implements Unbinder {
  private AddMeetingRoomActivity target;

  private View tvRegionView;

  public AddMeetingRoomActivity_ViewBinding(AddMeetingRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMeetingRoomActivity_ViewBinding(final AddMeetingRoomActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // tvRegion is found as a plain View and then cast, because the same view supplies both the
    // field and the click target; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_region, "field 'tvRegion' and method 'onClick'");
    target.tvRegion = Utils.castView(view, R.id.tv_region, "field 'tvRegion'", TextView.class);
    tvRegionView = view;
    // target is final so the anonymous listener can capture it, and each accepted tap calls the
    // activity's onClick through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddMeetingRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etName = null;
    target.tvRegion = null;

    // Removing the listener drops its captured reference to the activity.
    tvRegionView.setOnClickListener(null);
    tvRegionView = null;
  }
}
