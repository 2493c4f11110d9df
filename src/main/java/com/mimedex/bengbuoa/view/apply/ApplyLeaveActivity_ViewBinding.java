/*
 * Binds ApplyLeaveActivity's views and routes clicks on the four picker fields to its onClick. The
 * clickable views are also kept here so unbind() can remove their listeners after clearing the
 * activity's fields. The single-argument constructor roots lookups at the window's decor view, so
 * it needs the layout already set.
 */
package com.mimedex.bengbuoa.view.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ApplyLeaveActivity_ViewBinding implements Unbinder {
  private ApplyLeaveActivity target;

  /**
   * The four clickable views are kept separately from the activity fields because unbind() nulls
   * those fields but still has to reach these views to detach listeners.
   */
  private View tvLeaveTypeView;
  private View tvStartTimeView;
  private View tvEndTimeView;
  private View tvDurationView;

  public ApplyLeaveActivity_ViewBinding(ApplyLeaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * For clickable fields, one findRequiredView lookup serves both the field, via castView to
   * TextView, and the listener. The error string names both the field and the method that need the
   * view. A missing id or wrong type throws immediately.
   */
  public ApplyLeaveActivity_ViewBinding(final ApplyLeaveActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.textLeaveType = Utils.findRequiredViewAsType(source, R.id.text_leave_type, "field 'textLeaveType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_leave_type, "field 'tvLeaveType' and method 'onClick'");
    target.tvLeaveType = Utils.castView(view, R.id.tv_leave_type, "field 'tvLeaveType'", TextView.class);
    tvLeaveTypeView = view;
    // DebouncingOnClickListener filters rapid repeated clicks and then forwards the clicked view
    // to target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textStartTime = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'textStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textEndTime = Utils.findRequiredViewAsType(source, R.id.text_end_time, "field 'textEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textDuration = Utils.findRequiredViewAsType(source, R.id.text_duration, "field 'textDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_duration, "field 'tvDuration' and method 'onClick'");
    target.tvDuration = Utils.castView(view, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    tvDurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The label, reason and submit views get no listener here. The submit click is set by the
    // activity itself.
    target.textReason = Utils.findRequiredViewAsType(source, R.id.text_reason, "field 'textReason'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyLeaveActivity target = this.target;
    // A second unbind() throws, because this.target is already null from the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.textLeaveType = null;
    target.tvLeaveType = null;
    target.textStartTime = null;
    target.tvStartTime = null;
    target.textEndTime = null;
    target.tvEndTime = null;
    target.textDuration = null;
    target.tvDuration = null;
    target.textReason = null;
    target.etReason = null;
    target.tvSubmit = null;

    // Clearing listeners stops the views from calling back into the activity after unbind. It has
    // to run after the target is captured above, since each listener calls through target.
    tvLeaveTypeView.setOnClickListener(null);
    tvLeaveTypeView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvDurationView.setOnClickListener(null);
    tvDurationView = null;
  }
}
