/*
 * Binds the top bar, the name field and the region label from the layout to the activity, and
 * routes taps on the region label to its onClick. unbind undoes both the field assignments and the
 * click wiring.
 */
package com.mimedex.bengbuoa.view.meeting.customgroup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class AddCustomGroupMemberActivity_ViewBinding implements Unbinder {
  private AddCustomGroupMemberActivity target;

  /**
   * Holds the region label so that unbind can remove its click listener.
   */
  private View view7f0904c5;

  public AddCustomGroupMemberActivity_ViewBinding(AddCustomGroupMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCustomGroupMemberActivity_ViewBinding(final AddCustomGroupMemberActivity target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The region label is both a field and a click target, so it is looked up once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.tv_region, "field 'tvRegion' and method 'onClick'");
    target.tvRegion = Utils.castView(view, R.id.tv_region, "field 'tvRegion'", TextView.class);
    view7f0904c5 = view;
    // ButterKnife's debouncing listener ignores quick repeat taps, so one burst of taps opens the
    // region picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddCustomGroupMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etName = null;
    target.tvRegion = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f0904c5.setOnClickListener(null);
    view7f0904c5 = null;
  }
}
