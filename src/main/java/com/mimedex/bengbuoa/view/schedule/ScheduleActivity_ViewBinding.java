/*
 * Butter Knife binding for ScheduleActivity. The constructor looks up the activity's views under a
 * root view and assigns them to its fields, and routes clicks on the tool icons, the three tab
 * headers and the menu panel to the activity's onClick. unbind reverses all of this and may run
 * only once.
 */
package com.mimedex.bengbuoa.view.schedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ScheduleActivity_ViewBinding implements Unbinder {
  private ScheduleActivity target;

  /**
   * Kept so unbind can detach the click listeners: image_search, image_new, image_today,
   * image_setting, image_menu, ll_personal_schedule, ll_calendar, ll_leader_schedule, ll_menu and
   * image_close_menu.
   */
  private View view2131297935;

  private View view2131297936;

  private View view2131297937;

  private View view2131297938;

  private View view2131297940;

  private View view2131297947;

  private View view2131297946;

  private View view2131297948;

  private View view2131296767;

  private View view2131297942;

  public ScheduleActivity_ViewBinding(ScheduleActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleActivity_ViewBinding(final ScheduleActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw at bind time if the id is missing or the view has a different type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.textMonthDay = Utils.findRequiredViewAsType(source, R.id.textMonthDay, "field 'textMonthDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_search, "field 'imageSearch' and method 'onClick'");
    target.imageSearch = Utils.castView(view, R.id.image_search, "field 'imageSearch'", ImageView.class);
    view2131297935 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_new, "field 'imageNew' and method 'onClick'");
    target.imageNew = Utils.castView(view, R.id.image_new, "field 'imageNew'", ImageView.class);
    view2131297936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_today, "field 'imageToday' and method 'onClick'");
    target.imageToday = Utils.castView(view, R.id.image_today, "field 'imageToday'", ImageView.class);
    view2131297937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_setting, "field 'imageSetting' and method 'onClick'");
    target.imageSetting = Utils.castView(view, R.id.image_setting, "field 'imageSetting'", ImageView.class);
    view2131297938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_menu, "field 'imageMenu' and method 'onClick'");
    target.imageMenu = Utils.castView(view, R.id.image_menu, "field 'imageMenu'", ImageView.class);
    view2131297940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMenuOpen = Utils.findRequiredViewAsType(source, R.id.ll_menu_open, "field 'llMenuOpen'", LinearLayout.class);
    target.personalSchedule = Utils.findRequiredViewAsType(source, R.id.personal_schedule, "field 'personalSchedule'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_schedule, "field 'llPersonalSchedule' and method 'onClick'");
    target.llPersonalSchedule = Utils.castView(view, R.id.ll_personal_schedule, "field 'llPersonalSchedule'", LinearLayout.class);
    view2131297947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calendar, "field 'llCalendar' and method 'onClick'");
    target.llCalendar = Utils.castView(view, R.id.ll_calendar, "field 'llCalendar'", LinearLayout.class);
    view2131297946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_leader_schedule, "field 'llLeaderSchedule' and method 'onClick'");
    target.llLeaderSchedule = Utils.castView(view, R.id.ll_leader_schedule, "field 'llLeaderSchedule'", LinearLayout.class);
    view2131297948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.leaderSchedule = Utils.findRequiredViewAsType(source, R.id.leaderSchedule, "field 'leaderSchedule'", LeaderScheduleView.class);
    // 2131296767 in the activity's @OnClick: the same view as the field llMenu.
    view = Utils.findRequiredView(source, R.id.ll_menu, "field 'llMenu' and method 'onClick'");
    target.llMenu = Utils.castView(view, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close_menu, "field 'imageCloseMenu' and method 'onClick'");
    target.imageCloseMenu = Utils.castView(view, R.id.image_close_menu, "field 'imageCloseMenu'", ImageView.class);
    view2131297942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMenuClose = Utils.findRequiredViewAsType(source, R.id.ll_menu_close, "field 'llMenuClose'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScheduleActivity target = this.target;
    // A second unbind fails fast instead of working on a cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mCalendarView = null;
    target.textMonthDay = null;
    target.imageSearch = null;
    target.imageNew = null;
    target.imageToday = null;
    target.imageSetting = null;
    target.imageMenu = null;
    target.llMenuOpen = null;
    target.personalSchedule = null;
    target.llPersonalSchedule = null;
    target.llCalendar = null;
    target.llLeaderSchedule = null;
    target.leaderSchedule = null;
    target.llMenu = null;
    target.imageCloseMenu = null;
    target.llMenuClose = null;
    target.root = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    view2131297935.setOnClickListener(null);
    view2131297935 = null;
    view2131297936.setOnClickListener(null);
    view2131297936 = null;
    view2131297937.setOnClickListener(null);
    view2131297937 = null;
    view2131297938.setOnClickListener(null);
    view2131297938 = null;
    view2131297940.setOnClickListener(null);
    view2131297940 = null;
    view2131297947.setOnClickListener(null);
    view2131297947 = null;
    view2131297946.setOnClickListener(null);
    view2131297946 = null;
    view2131297948.setOnClickListener(null);
    view2131297948 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131297942.setOnClickListener(null);
    view2131297942 = null;
  }
}
