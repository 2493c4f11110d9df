/*
 * Shows a schedule screen with three switchable panels: a month calendar, a personal schedule list
 * and a leader schedule view, all fed by one ScheduleModel ViewModel. Setup runs in onCreate:
 * colors, event-bus registration, a calendar permission request, then view wiring that observes
 * the model's LiveData and asks the server which leader rights the user has. That answer decides
 * whether the leader tab is shown and editable and which kind of add menu the top bar opens.
 * Event-bus messages from other screens trigger reloads of the displayed month or of the leader
 * schedules. The nested adapter sorts personal entries by start time, groups them by day and
 * highlights the next upcoming entry of the current month.
 */
package com.mimedex.bengbuoa.view.schedule;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.Event;
import com.mimedex.bengbuoa.model.ScheduleInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.C;
import com.mimedex.bengbuoa.util.DateUtil;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.util.ThemeUtil;
import com.mimedex.bengbuoa.view.schedule.activity.NewLeadershipScheduleActivity;
import com.mimedex.bengbuoa.view.schedule.activity.NewPersonalScheduleActivity;
import com.mimedex.bengbuoa.view.schedule.activity.ScheduleSettingActivity;
import com.mimedex.bengbuoa.view.schedule.activity.SearchScheduleActivity;
import com.mimedex.bengbuoa.view.schedule.model.ScheduleModel;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.menu.Menu;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScheduleActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult; a RESULT_OK reply with this code rebuilds the
     * calendar state.
     */
    public static final int REQUEST_NEW = 90;
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.textMonthDay)
    TextView textMonthDay;
    @BindView(R.id.image_search)
    ImageView imageSearch;
    @BindView(R.id.image_new)
    ImageView imageNew;
    @BindView(R.id.image_today)
    ImageView imageToday;
    @BindView(R.id.image_setting)
    ImageView imageSetting;
    @BindView(R.id.image_menu)
    ImageView imageMenu;
    @BindView(R.id.ll_menu_open)
    LinearLayout llMenuOpen;
    @BindView(R.id.personal_schedule)
    RecyclerView personalSchedule;
    @BindView(R.id.ll_personal_schedule)
    LinearLayout llPersonalSchedule;
    @BindView(R.id.ll_calendar)
    LinearLayout llCalendar;
    @BindView(R.id.ll_leader_schedule)
    LinearLayout llLeaderSchedule;
    @BindView(R.id.leaderSchedule)
    LeaderScheduleView leaderSchedule;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.image_close_menu)
    ImageView imageCloseMenu;
    @BindView(R.id.ll_menu_close)
    LinearLayout llMenuClose;
    @BindView(R.id.root)
    LinearLayout root;

    /**
     * Created in initPersonalSchedule and filled only through mPersonObserver, which replaces its
     * whole data list.
     */
    private PersonalScheduleAdapter mScheduleAdapter;
    /**
     * Year and month the calendar currently shows. They are set in initCalendarView and
     * onMonthChange and reused by the event-bus handlers to reload that same month.
     */
    private int mYear;
    private int mMonth;
    private Menu mMenu;
    /**
     * Background of the selected tab; ancolor is the theme's primary color used for the unselected
     * tabs.
     */
    int liancolor;
    int ancolor;

    /**
     * Hands each new personal schedule list to the adapter, which sorts it; a null value leaves
     * the current list in place.
     */
    private Observer<List<ScheduleInfo>> mPersonObserver = new Observer<List<ScheduleInfo>>() {
        @Override
        public void onChanged(@Nullable List<ScheduleInfo> scheduleInfos) {
            LogX.d(TAG, "onChanged() called with: scheduleInfos = [" + scheduleInfos + "]");
            if (scheduleInfos == null) {
                return;
            }
            mScheduleAdapter.setDataList(scheduleInfos);
            // The list comes from the device calendar after the month was mirrored into it, so the
            // grid reads its marks again too.
            mCalendarView.updateSchemeDate();
        }
    };
    private ScheduleModel mScheduleModel;
    /**
     * Unlike the personal observer, this passes a null list straight through, so updateLeaderList
     * must cope with null.
     */
    private Observer<List<UserInfo>> mLeaderObserver = new Observer<List<UserInfo>>() {
        @Override
        public void onChanged(@Nullable List<UserInfo> userInfos) {
            leaderSchedule.updateLeaderList(userInfos);
        }
    };


    /**
     * Plain launcher with no extras; the screen loads everything itself from the model and the
     * signed-in user.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, ScheduleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        ButterKnife.bind(this);
        // Both colors must be set before initView, because initView ends up in
        // onClick(llCalendar), which paints the tab backgrounds with them.
        liancolor = Color.parseColor("#FF69A1FF");
        ancolor = ContextCompat.getColor(mContext, ThemeUtil.getColorPrimary(this));
        // Registered before any view setup and removed in onDestroy, so the @Subscribe handlers
        // below only run while the activity exists.
        registerBus();
        initRxPermissions();
        initView();

    }

    /**
     * Asks for calendar read and write access. A refusal only shows a toast, and the screen keeps
     * working; onError and onComplete are ignored.
     */
    private void initRxPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR)
                .subscribe(new io.reactivex.Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (!aBoolean) {//权限拒绝
                            showToast("未授权，部分功能不可用");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        // The ViewModel is scoped to this activity, and both observers are bound to its lifecycle.
        // LiveData delivers values only once the activity is started, so the adapter created later
        // in this method exists before the first list arrives.
        mScheduleModel = ViewModelProviders.of(this).get(ScheduleModel.class);
        mScheduleModel.mPersonSchedules.observe(this, mPersonObserver);
        mScheduleModel.mLeaderList.observe(this, mLeaderObserver);
        // Starts with the side menu collapsed and the calendar tab selected.
        menuClose();
        initCalendarView();
        initPersonalSchedule();
        // Menu type 2 is the default until the permission call answers and hasLeader rebuilds the
        // menu.
        initMenuPopu(2);
        onClick(llCalendar);
        leaderSchedule.setup(mScheduleModel);
        // The leader-rights answer drives hasLeader: onResponse forwards the server's result code,
        // onSuccess passes 1, and a failure passes 0, which hides the leader tab.
        mScheduleModel.getPermission(app.getUserOid(), new ApiSuccessAction<ResultBase>() {
            @Override
            public void onSuccess(ResultBase resultBase) {
                hasLeader(1);
            }

            @Override
            public boolean onResponse(ResultBase resultBase) {
                hasLeader(resultBase.result);
                return false;
            }
        }, new ApiFailAction() {
            @Override
            public void onFail(String error) {
                hasLeader(0);
            }
        });
    }

    /**
     * Maps the rights code to UI. 0 hides the leader tab, uses menu type 3 and makes leader
     * schedules read-only. 1 shows the tab, uses type 2 and allows editing. 2 shows the tab
     * read-only with type 3. Any other value changes nothing and keeps the previous menu.
     */
    private void hasLeader(int result) {
        switch (result) {
            case 0:
                llLeaderSchedule.setVisibility(View.GONE);
                initMenuPopu(3);
                leaderSchedule.setCanEditable(false);
                break;
            case 1:
                llLeaderSchedule.setVisibility(View.VISIBLE);
                initMenuPopu(2);
                leaderSchedule.setCanEditable(true);
                break;
            case 2:
                llLeaderSchedule.setVisibility(View.VISIBLE);
                initMenuPopu(3);
                leaderSchedule.setCanEditable(false);
                break;
        }
    }

    /**
     * Only events with keyInt 1 count; they reload local events for the month now on screen, not
     * for today's month.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void synchronizationSchedule(Event<Boolean> event) {
        if (event.keyInt == C.EventKey.UPDATE_CALENDER_EVENT) {
            mScheduleModel.getLocalEventsToshow(mMonth, mYear, true);
        }
    }

    /**
     * Week-start setting from another screen, sent with keyInt 2: value 1, 2 and 7 choose a
     * Sunday, Monday or Saturday start, and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void calenderWeekstr(Event<Integer> event) {
        if (event.keyInt == C.EventKey.UPDATE_CALENDER_WEEKSTR) {
            if (mCalendarView != null) {
                int value = event.value;
                switch (value) {
                    case 1:
                        mCalendarView.setWeekStarWithSun();
                        break;
                    case 2:
                        mCalendarView.setWeekStarWithMon();
                        break;
                    case 7:
                        mCalendarView.setWeekStarWithSat();
                        break;
                }
            }

        }
    }

    /**
     * After a personal schedule is added or edited, the calendar redraws its date markers and the
     * displayed month's events are reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addEditSchedule(Event<String> event) {
        if ("add_edit_schedule".equals(event.key)) {
            if (mCalendarView != null) {
                mCalendarView.updateSchemeDate();
            }
            mScheduleModel.getLocalEventsToshow(mMonth, mYear, true);
        }
    }

    /**
     * Leader schedules reload on their own view, independently of the personal list and calendar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addEditLeaderSchedule(Event<String> event) {
        if ("add_edit_leader_schedule".equals(event.key)) {
            leaderSchedule.updateSchedule();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBus();
    }

    /**
     * The adapter starts with an empty list and is only filled later by setDataList.
     */
    private void initPersonalSchedule() {
        personalSchedule.setLayoutManager(new LinearLayoutManager(mContext));
        mScheduleAdapter = new PersonalScheduleAdapter(mContext, new ArrayList<>());
        personalSchedule.setAdapter(mScheduleAdapter);
    }

    /**
     * Each call builds a new Menu anchored to the top bar's right image, replacing the previous
     * one. menuType 3 makes the new-schedule button open the personal editor directly instead of
     * this menu.
     */
    private void initMenuPopu(int isLeader) {
        mMenu = new Menu(this, topbar.getTopBarRightImg(), isLeader);
        mMenu.setScheduleClickListener(new Menu.ScheduleClickListener() {
            @Override
            public void personalScheduleClick() {
                NewPersonalScheduleActivity.start(ScheduleActivity.this, null);
            }

            @Override
            public void leadershipScheduleClick() {
                NewLeadershipScheduleActivity.start(mContext);
            }
        });
    }

    /**
     * Rebuilding resets mYear and mMonth to the calendar's current values, re-attaches the
     * listeners and fetches that month's personal schedules again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_NEW) {
            initCalendarView();
        }
    }

    private void initCalendarView() {
        mYear = mCalendarView.getCurYear();
        mMonth = mCalendarView.getCurMonth();
        // The month is padded for display: year Y with month 3 shows as "Y-03".
        textMonthDay.setText(String.format(Locale.CHINA, "%d-%s", mYear, zeroPadding(mMonth)));
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                LogX.d(TAG, "onMonthChange() called with: year = [" + year + "], month = [" + month + "]");
                mYear = year;
                mMonth = month;
                textMonthDay.setText(String.format(Locale.CHINA, "%d-%s", year, zeroPadding(month)));
                // Each page change in the calendar fetches that month's personal entries; the
                // result comes back through mPersonObserver.
                mScheduleModel.fetchPersonal(mMonth, null, mYear);
            }
        });
        mCalendarView.setOnExpandViewClickItemListener(new CalendarView.OnExpandViewClickItemListener() {
            @Override
            public void onClickItem(ScheduleInfo schedule) {
                LogX.e(schedule.toString());
                // Tapping an entry in the calendar's expanded view opens the personal editor for
                // that entry.
                NewPersonalScheduleActivity.edit(ScheduleActivity.this, schedule);
            }
        });

        // Initial fetch for the month the calendar shows when this runs.
        mScheduleModel.fetchPersonal(mMonth, null, mYear);
    }

    /**
     * Prefixes a zero only below 10: 3 becomes "03", while 12 stays "12".
     */
    private String zeroPadding(int month) {
        return (month < 10 ? "0" : "") + (month);
    }

    /**
     * Closing the menu also switches back to the calendar tab, so the panel on screen always
     * matches the selected tab.
     */
    private void menuClose() {
        llMenuClose.setVisibility(View.VISIBLE);
        llMenuOpen.setVisibility(View.GONE);
        llMenu.setVisibility(View.GONE);
        onClick(llCalendar);
    }

    private void menuOpen() {
        llMenuClose.setVisibility(View.GONE);
        llMenuOpen.setVisibility(View.VISIBLE);
        llMenu.setVisibility(View.VISIBLE);

    }

    /**
     * One handler serves the tool icons and the three tab headers; initView and menuClose also
     * call it directly with llCalendar to select the calendar tab in code.
     */
    @OnClick({R.id.image_search, R.id.image_new, R.id.image_today, R.id.image_setting, R.id.image_menu, R.id.image_close_menu, R.id.ll_calendar, R.id.ll_leader_schedule, R.id.ll_personal_schedule, R.id.ll_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_search:
                SearchScheduleActivity.start(mContext);
                break;
            case R.id.image_new:
                // A second tap while the menu is open closes it. Otherwise menu type 3 goes
                // straight to a new personal schedule, and any other type shows the chooser
                // between personal and leader schedules.
                if (mMenu.isShowing()) {
                    mMenu.hide();
                } else {
                    if (mMenu.menuType == 3) {
                        NewPersonalScheduleActivity.start(ScheduleActivity.this, null);
                    } else {
                        mMenu.show();
                    }
                }
                break;
            case R.id.image_today:
                mCalendarView.scrollToCurrent(true);
                break;
            case R.id.image_setting:
                ScheduleSettingActivity.start(mContext);
                break;
            case R.id.image_close_menu:
                menuClose();
                break;
            case R.id.image_menu:
                menuOpen();
                break;
            // Each tab case shows exactly one of the three panels and marks only its own header
            // with liancolor, keeping views and highlights in step.
            case R.id.ll_personal_schedule:
                mCalendarView.setVisibility(View.GONE);
                personalSchedule.setVisibility(View.VISIBLE);
                leaderSchedule.setVisibility(View.GONE);
                llCalendar.setBackgroundColor(ancolor);
                llPersonalSchedule.setBackgroundColor(liancolor);
                llLeaderSchedule.setBackgroundColor(ancolor);
                break;
            case R.id.ll_leader_schedule:
                mCalendarView.setVisibility(View.GONE);
                personalSchedule.setVisibility(View.GONE);
                leaderSchedule.setVisibility(View.VISIBLE);
                llCalendar.setBackgroundColor(ancolor);
                llPersonalSchedule.setBackgroundColor(ancolor);
                llLeaderSchedule.setBackgroundColor(liancolor);
                break;
            case R.id.ll_calendar:
                mCalendarView.setVisibility(View.VISIBLE);
                personalSchedule.setVisibility(View.GONE);
                leaderSchedule.setVisibility(View.GONE);
                llCalendar.setBackgroundColor(liancolor);
                llPersonalSchedule.setBackgroundColor(ancolor);
                llLeaderSchedule.setBackgroundColor(ancolor);
                break;

        }
    }


    /**
     * 个人日程列表适配器
     */
    public static class PersonalScheduleAdapter extends CommonAdapter<ScheduleInfo> {

        /**
         * Rows use personal_schedule_view. The list given here is replaced wholesale by
         * setDataList.
         */
        public PersonalScheduleAdapter(Context context, List<ScheduleInfo> datas) {
            super(context, R.layout.personal_schedule_view, datas);
        }

        /**
         * Every styled property is first reset to its default because row views are reused.
         * Without the reset, a recycled row would keep the "next" highlight of an earlier entry.
         */
        @Override
        protected void convert(ViewHolder holder, final ScheduleInfo scheduleInfo, int position) {
            TextView timerTip = holder.getView(R.id.timer_tip);
            LinearLayout mbackgroud = holder.getView(R.id.ll_time_bg);
            TextView mnext = holder.getView(R.id.tvIsNext);
            TextView timer = holder.getView(R.id.tvCreateTime);
            TextView tvCentent = holder.getView(R.id.tvContent);
            LinearLayout llScheduleItem = holder.getView(R.id.llScheduleItem);
            mbackgroud.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            mnext.setVisibility(View.GONE);
            timer.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
            tvCentent.setText(scheduleInfo.title);
            Date eventDate = scheduleInfo.getStartDate();
            // TimeUtils.getString is called with an offset of zero, so the start time itself is
            // formatted; the weekday name is added after it.
            String shiwei = TimeUtils.getString(eventDate, new SimpleDateFormat("yyyy.M.dd", Locale.CHINA), 0, 1000);
            timerTip.setText(shiwei + " " + TimeUtils.getChineseWeek(eventDate));
            String timeShow = TimeUtils.getString(eventDate, new SimpleDateFormat("HH:mm", Locale.CHINA), 0, 1000);
            timer.setText(timeShow);
            // The first row always shows its date header and is highlighted when it falls in the
            // current month and starts after now.
            if (position == 0) {
                timerTip.setVisibility(View.VISIBLE);
                if (isSameMonth(scheduleInfo)) {
                    if (scheduleInfo.getStartDate().after(Calendar.getInstance().getTime())) {
                        mbackgroud.setBackgroundColor(ContextCompat.getColor(mContext, ThemeUtil.getColorPrimary(mContext)));
                        mnext.setVisibility(View.VISIBLE);
                        timer.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    }
                }
            } else {
                // Relies on mDatas being sorted by start time: the date header is hidden when the
                // previous row is on the same day, so headers appear once per day. If either date
                // is null, isSameDay is false and the header shows.
                ScheduleInfo previous = mDatas.get(position - 1);
                if (isSameDay(previous, scheduleInfo))
                    timerTip.setVisibility(View.GONE);
                else
                    timerTip.setVisibility(View.VISIBLE);

                // Highlights the row where "now" falls between the previous start and this start.
                // For rows at 09:00 and 14:00 with the clock at 11:00, only the 14:00 row is
                // marked. The rule applies only to entries in the current calendar month.
                if (isSameMonth(scheduleInfo)) {
                    Date now = Calendar.getInstance().getTime();
                    boolean isBefore = scheduleInfo.getStartDate().after(now);
                    boolean isAfter = now.after(previous.getStartDate());
                    if (isBefore && isAfter) {
                        mbackgroud.setBackgroundColor(ContextCompat.getColor(mContext, ThemeUtil.getColorPrimary(mContext)));
                        mnext.setVisibility(View.VISIBLE);
                        timer.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    }
                }
            }
            llScheduleItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewPersonalScheduleActivity.edit(mContext, scheduleInfo);
                }
            });
        }

        /**
         * Compares the entry's start with the device clock's month; a missing start date counts as
         * not the same month.
         */
        private boolean isSameMonth(ScheduleInfo info) {
            Date date = info.getStartDate();
            if(date==null)return false;
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return DateUtil.isSameMonth(cal, Calendar.getInstance());
        }

        /**
         * A null start on either entry yields false, so that row keeps its date header.
         */
        private boolean isSameDay(ScheduleInfo previous, ScheduleInfo scheduleInfo) {
            Date date1 = previous.getStartDate();
            if(date1==null)return false;
            Date date2 = scheduleInfo.getStartDate();
            if(date2==null)return false;
            return DateUtil.isSameDay(date1, date2);
        }

        /**
         * Takes the given list itself as the backing data and sorts it in place by ascending start
         * date. The day grouping and next-entry checks in convert depend on that order.
         */
        public void setDataList(List<ScheduleInfo> scheduleInfos) {
            mDatas = scheduleInfos;
            Collections.sort(mDatas, new Comparator<ScheduleInfo>() {
                @Override
                public int compare(ScheduleInfo o1, ScheduleInfo o2) {
                    Date d1 = o1.getStartDate();
                    Date d2 = o2.getStartDate();
                    if (d1 == null) return d2 == null ? 0 : 1;
                    if (d2 == null) return -1;
                    return d1.compareTo(d2);
                }
            });
            notifyDataSetChanged();
        }
    }
}
