/*
 * Looks up the activity's layout views by id, stores them in the activity's fields, and routes
 * clicks on four of them to the activity's shared onClick method. The constructor does all the
 * binding in a single pass, and unbind undoes it. Fields must not be used before the binding is
 * built or after unbind; unbind may be called only once.
 */
package com.mimedex.bengbuoa.view.schedule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class NewLeadershipScheduleActivity_ViewBinding implements Unbinder {
  private NewLeadershipScheduleActivity target;

  /**
   * Holds the clickable views separately so unbind can detach their listeners after the activity's
   * fields have already been set to null.
   */
  private View tvChooseLeadershipView;
  private View tvSelectDateView;
  private View tvSelectionPeriodView;
  private View tvDeleteView;

  public NewLeadershipScheduleActivity_ViewBinding(NewLeadershipScheduleActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public NewLeadershipScheduleActivity_ViewBinding(final NewLeadershipScheduleActivity target,
      View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tvChooseLeadership, "field 'tvChooseLeadership' and method 'onClick'");
    target.tvChooseLeadership = Utils.castView(view, R.id.tvChooseLeadership, "field 'tvChooseLeadership'", TextView.class);
    tvChooseLeadershipView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four clickable views call the same onClick, so it must tell them apart by the
        // clicked view's id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSelectDate, "field 'tvSelectDate' and method 'onClick'");
    target.tvSelectDate = Utils.castView(view, R.id.tvSelectDate, "field 'tvSelectDate'", TextView.class);
    tvSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSelectionPeriod, "field 'tvSelectionPeriod' and method 'onClick'");
    target.tvSelectionPeriod = Utils.castView(view, R.id.tvSelectionPeriod, "field 'tvSelectionPeriod'", TextView.class);
    tvSelectionPeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Has no listener, so no extra reference is kept for unbind.
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    NewLeadershipScheduleActivity target = this.target;
    // A second unbind call reaches here with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvChooseLeadership = null;
    target.tvSelectDate = null;
    target.tvSelectionPeriod = null;
    target.editContent = null;
    target.tvDelete = null;

    // Clearing each listener releases the anonymous listener, which still holds the activity.
    tvChooseLeadershipView.setOnClickListener(null);
    tvChooseLeadershipView = null;
    tvSelectDateView.setOnClickListener(null);
    tvSelectDateView = null;
    tvSelectionPeriodView.setOnClickListener(null);
    tvSelectionPeriodView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
