/*
 * Butter Knife binding for ScheduleSettingActivity. The constructor looks up the four views under
 * a root view and assigns them to the activity's fields. It also routes clicks on the week-start
 * and reminder views to the activity's onClick. unbind reverses all of this and may run only once.
 */
package com.mimedex.bengbuoa.view.schedule.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ScheduleSettingActivity_ViewBinding implements Unbinder {
  private ScheduleSettingActivity target;

  /**
   * Kept so unbind can detach the click listener from the week-start view.
   */
  private View view2131297566;

  /**
   * Kept so unbind can detach the click listener from the reminder-settings view.
   */
  private View view2131296995;

  public ScheduleSettingActivity_ViewBinding(ScheduleSettingActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleSettingActivity_ViewBinding(final ScheduleSettingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw at bind time if the id is missing or the view has a different type.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", TopBar.class);
    target.mSynPhoneSchedule = Utils.findRequiredViewAsType(source, R.id.synPhoneSchedule, "field 'mSynPhoneSchedule'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.weekStart, "field 'mWeekStart' and method 'onClick'");
    target.mWeekStart = Utils.castView(view, R.id.weekStart, "field 'mWeekStart'", TextView.class);
    view2131297566 = view;
    // The debouncing listener drops clicks that arrive in quick succession. This keeps a double
    // tap from opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reminderSettings, "field 'mReminderSettings' and method 'onClick'");
    target.mReminderSettings = Utils.castView(view, R.id.reminderSettings, "field 'mReminderSettings'", TextView.class);
    view2131296995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleSettingActivity target = this.target;
    // A second unbind fails fast instead of working on a cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mSynPhoneSchedule = null;
    target.mWeekStart = null;
    target.mReminderSettings = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
  }
}
