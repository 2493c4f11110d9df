/*
 * Fills AddMeetingRegionActivity's topbar and etName fields from the layout and nulls them on
 * unbind. It throws if either id is absent or points at a view of another type.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.meeting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class AddMeetingRegionActivity_ViewBinding implements Unbinder {
  private AddMeetingRegionActivity target;

  public AddMeetingRegionActivity_ViewBinding(AddMeetingRegionActivity target) {
    // Without an explicit root, the lookup searches the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddMeetingRegionActivity_ViewBinding(AddMeetingRegionActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  public void unbind() {
    AddMeetingRegionActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etName = null;
  }
}
