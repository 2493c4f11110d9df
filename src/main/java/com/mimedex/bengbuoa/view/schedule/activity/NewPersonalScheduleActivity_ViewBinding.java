/*
 * Connects NewPersonalScheduleActivity's view fields to views found by id under a root view, and
 * wires several of them to the activity's onClick or onSelectClick handlers. The constructor finds
 * every view, assigns it to the activity field and attaches a listener where one is needed. Each
 * clickable view is also kept in a field of this class. unbind() relies on those fields to detach
 * the listeners after it has nulled the activity's fields. unbind() must run at most once per
 * binding.
 */
package com.mimedex.bengbuoa.view.schedule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.CleanableEditText;
import com.mimedex.bengbuoa.widget.TopBar;

public class NewPersonalScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null is how a second unbind call is detected.
   */
  private NewPersonalScheduleActivity target;

  /**
   * Each ...View field keeps the exact view that received a click listener, so unbind can still
   * reach it after the activity's own fields have been nulled.
   */
  private View textMonthDayView;

  private View tvStartTimeView;

  private View tvEndTimeView;

  private View locationView;

  private View descriptionView;

  private View repeatView;

  private View remindView;

  private View llReminderView;

  private View llDuplicateView;

  private View tvDeleteView;

  /**
   * Uses the window's decor view as the root, so ids are looked up across the whole activity
   * layout; call it after setContentView, or the required views are absent and the lookup throws.
   */
  public NewPersonalScheduleActivity_ViewBinding(NewPersonalScheduleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or the view has another type, and the error message
   * quotes the description string, which names the activity field and method.
   */
  public NewPersonalScheduleActivity_ViewBinding(final NewPersonalScheduleActivity target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    // A view that also takes a click is fetched once as a plain View and then cast for the field,
    // because the same instance must later have its listener removed.
    view = Utils.findRequiredView(source, R.id.textMonthDay, "field 'textMonthDay' and method 'onClick'");
    target.textMonthDay = Utils.castView(view, R.id.textMonthDay, "field 'textMonthDay'", TextView.class);
    textMonthDayView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been handled
    // on the main thread, so a fast double tap calls onClick once. target is final so the
    // anonymous listener can reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location, "field 'location' and method 'onClick'");
    target.location = Utils.castView(view, R.id.location, "field 'location'", TextView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.description, "field 'description' and method 'onClick'");
    target.description = Utils.castView(view, R.id.description, "field 'description'", TextView.class);
    descriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repeat, "field 'repeat' and method 'onClick'");
    target.repeat = Utils.castView(view, R.id.repeat, "field 'repeat'", TextView.class);
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind, "field 'remind' and method 'onClick'");
    target.remind = Utils.castView(view, R.id.remind, "field 'remind'", TextView.class);
    remindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener, such as addReminder and the location and description inputs,
    // are only assigned here, and unbind only nulls them.
    target.addReminder = Utils.findRequiredViewAsType(source, R.id.add_reminder, "field 'addReminder'", TextView.class);
    // The reminder and duplicate rows go to onSelectClick rather than onClick, so the activity
    // handles them in a separate method.
    view = Utils.findRequiredView(source, R.id.ll_reminder, "field 'llReminder' and method 'onSelectClick'");
    target.llReminder = Utils.castView(view, R.id.ll_reminder, "field 'llReminder'", LinearLayout.class);
    llReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick(p0);
      }
    });
    target.editLocation = Utils.findRequiredViewAsType(source, R.id.edit_location, "field 'editLocation'", CleanableEditText.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.editDescription = Utils.findRequiredViewAsType(source, R.id.edit_description, "field 'editDescription'", CleanableEditText.class);
    target.llDescription = Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'llDescription'", LinearLayout.class);
    target.addDuplicate = Utils.findRequiredViewAsType(source, R.id.add_duplicate, "field 'addDuplicate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_duplicate, "field 'llDuplicate' and method 'onSelectClick'");
    target.llDuplicate = Utils.castView(view, R.id.ll_duplicate, "field 'llDuplicate'", LinearLayout.class);
    llDuplicateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick(p0);
      }
    });
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    // The field is named mTvDelete while the id is tvDelete; the description uses the field name,
    // so a lookup failure points at the activity field.
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tvDelete, "field 'mTvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // this.target is cleared before any view is touched, so a repeated call hits the null check
    // and throws instead of running on cleared fields.
    NewPersonalScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.content = null;
    target.textMonthDay = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.location = null;
    target.description = null;
    target.repeat = null;
    target.remind = null;
    target.addReminder = null;
    target.llReminder = null;
    target.editLocation = null;
    target.llLocation = null;
    target.editDescription = null;
    target.llDescription = null;
    target.addDuplicate = null;
    target.llDuplicate = null;
    target.llOperation = null;
    target.mTvDelete = null;

    // Listeners are detached because each one captures the activity; left in place, they would
    // keep the activity reachable from its views after unbinding.
    textMonthDayView.setOnClickListener(null);
    textMonthDayView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    descriptionView.setOnClickListener(null);
    descriptionView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
    remindView.setOnClickListener(null);
    remindView = null;
    llReminderView.setOnClickListener(null);
    llReminderView = null;
    llDuplicateView.setOnClickListener(null);
    llDuplicateView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
