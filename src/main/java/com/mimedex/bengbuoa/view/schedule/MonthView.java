/*
 * Shows one calendar month as a vertical list of week rows, and can open a schedule panel directly
 * under a tapped week. initMonthWithDate stores the year and month, builds the day grid through
 * CalendarUtil and splits it into seven-day WeekInfo rows for MonthAdapter. It then asks the
 * shared CalendarViewDelegate for schedule data, and the callback refreshes the marks on the
 * visible rows. The delegate holds the shared state: the open flag, the last tapped week, the
 * selection and the scheme map. setup must be called before any other method that reads mDelegate.
 */
package com.mimedex.bengbuoa.view.schedule;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.model.ScheduleInfo;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.view.schedule.model.WeekInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

class MonthView extends RecyclerView {

    private static final String TAG = "MonthView";

    protected int mItemWidth;
    protected int mItemHeight;
    /**
     * Grid of days for this month, including leading and trailing days of the neighbouring months,
     * always grouped seven per row.
     */
    List<Calendar> mItems;

    CalendarViewDelegate mDelegate;
    MonthViewPager mMonthViewPager;

    protected int mYear;
    protected int mMonth;

    /**
     * Row count: 6 in show mode 0, otherwise only as many rows as the grid needs.
     */
    protected int mLineCount;

    /**
     * Total view height computed by CalendarUtil from the row height mItemHeight; mItemHeight
     * stays 0 until updateItemHeight runs.
     */
    protected int mHeight;

    /**
     * Number of trailing days after the month's last day needed to fill its final week row.
     */
    protected int mNextDiff;
    /**
     * Index into mItems of the highlighted day, or -1 when no day in the grid is highlighted.
     */
    int mCurrentItem = -1;
    List<WeekInfo> weekLists;
    /**
     * Holds both the week rows and the single expansion row; the expansion row is shown only while
     * mDelegate.mOpen is true.
     */
    MonthAdapter monthAdapter;


    public MonthView(Context context) {
        super(context);
        init(context);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The adapter starts empty; its rows are filled when initCalendar calls setDataList.
     */
    private void init(Context context) {
        mLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(mLayoutManager);
        monthAdapter = new MonthAdapter(context, new ArrayList<WeekInfo>());
        setNestedScrollingEnabled(true);
        setAdapter(monthAdapter);
    }

    public void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
    }

    final void initMonthWithDate(int year, int month) {
        // mDelegate must already be set by setup, because initCalendar and the height calculation
        // both read from it.
        LogX.d(TAG, "initMonthWithDate() called with: year = [" + year + "], month = [" + month + "]");
        mYear = year;
        mMonth = month;
        initCalendar();
        mHeight = CalendarUtil.getMonthViewHeight(year, month, mItemHeight, mDelegate.getWeekStart(), mDelegate.getMonthViewShowMode());
    }

    void initCalendar() {
        // The leading and trailing day counts must use the same week start as the grid built
        // below, or mLineCount will not match the rows.
        mNextDiff = CalendarUtil.getMonthEndDiff(mYear, mMonth, mDelegate.getWeekStart());
        int preDiff = CalendarUtil.getMonthViewStartDiff(mYear, mMonth, mDelegate.getWeekStart());
        int monthDaysCount = CalendarUtil.getMonthDaysCount(mYear, mMonth);
        mItems = CalendarUtil.initCalendarForMonthView(mYear, mMonth, mDelegate.getCurrentDay(), mDelegate.getWeekStart());
        // Today is preferred as the highlighted day when it is in this grid; otherwise the
        // delegate's selection is used, and indexOf gives -1 if that is absent too.
        if (mItems.contains(mDelegate.getCurrentDay())) {
            mCurrentItem = mItems.indexOf(mDelegate.getCurrentDay());
        } else {
            mCurrentItem = mItems.indexOf(mDelegate.mSelectedCalendar);
        }

        // The intercept check tests mSelectedCalendar even when the index came from today's date;
        // a rejected day leaves nothing highlighted.
        if (mCurrentItem >= 0 && mDelegate.mCalendarInterceptListener != null
                && mDelegate.mCalendarInterceptListener.onCalendarIntercept(mDelegate.mSelectedCalendar)) {
            mCurrentItem = -1;
        }

        // 显示模式 0：固定显示6行
        if (mDelegate.getMonthViewShowMode() == 0) {
            mLineCount = 6;
        } else {
            // Example: 3 leading days, 31 days and 1 trailing day give 35 / 7 = 5 rows.
            mLineCount = (preDiff + monthDaysCount + mNextDiff) / 7;
        }
        // Marks are applied before the rows are built, so the first bind of each WeekView already
        // shows them.
        addSchemesFromMap();

        weekLists = new ArrayList<>();
        // Each step takes seven consecutive days, so mItems.size() must be a multiple of 7 or
        // get(j + 6) throws.
        for (int j = 0; j < mItems.size(); j += 7) {
            List<Calendar> calendarList = new ArrayList<>();
            calendarList.add(mItems.get(j));
            calendarList.add(mItems.get(j + 1));
            calendarList.add(mItems.get(j + 2));
            calendarList.add(mItems.get(j + 3));
            calendarList.add(mItems.get(j + 4));
            calendarList.add(mItems.get(j + 5));
            calendarList.add(mItems.get(j + 6));
            WeekInfo info = new WeekInfo(mYear, mMonth);
            info.setDayWeekItem(calendarList);
            info.setStart(mItems.get(j));
            info.setEnd(mItems.get(j + 6));
            // The row's index within the month; the schedule panel later uses it to find the
            // matching WeekView.
            info.setIndexOfMonth(j / 7);
            weekLists.add(info);
        }

        monthAdapter.setDataList(weekLists);
        // The data request is started only after the adapter has the new rows, so its callback
        // always refreshes rows for the current month.
        updateAll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 设置选择的日历
     *
     * @param item 日历
     */
    final void setSelectedCalendar(Calendar item) {
        // Gives -1 when the day is not part of this month's grid.
        mCurrentItem = mItems.indexOf(item);
    }

    /**
     * 更新显示模式
     */
    final void updateShowMode() {
        // Only the row count and height change here; the grid is kept, because the show mode does
        // not move any day.
        mLineCount = CalendarUtil.getMonthViewLineCount(mYear, mMonth, mDelegate.getWeekStart(), mDelegate.getMonthViewShowMode());
        mHeight = CalendarUtil.getMonthViewHeight(mYear, mMonth, mItemHeight, mDelegate.getWeekStart(), mDelegate.getMonthViewShowMode());
    }

    final void updateWeekStart() {
        // A new week start shifts every day to another column, so the whole grid and its rows are
        // rebuilt before the height is computed.
        initCalendar();
        mHeight = CalendarUtil.getMonthViewHeight(mYear, mMonth, mItemHeight, mDelegate.getWeekStart(), mDelegate.getMonthViewShowMode());
    }

    void updateItemHeight() {
        mItemHeight = mDelegate.getCalendarItemHeight();
        mHeight = CalendarUtil.getMonthViewHeight(mYear, mMonth, mItemHeight, mDelegate.getWeekStart(), mDelegate.getMonthViewShowMode());
        // Only attached WeekView children are resized here.
        updateChildItemHeight();
    }

    final void updateChildItemHeight() {
        // Sets each visible week row to exactly one item height; the expansion row is not a
        // WeekView and keeps its own height.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof WeekView) {
                WeekView weekView = (WeekView) view;
                ViewGroup.LayoutParams lp = weekView.getLayoutParams();
                lp.height = mItemHeight;
                weekView.setLayoutParams(lp);
            }
        }
    }

    void updateCurrentDate() {
        if (mItems == null) {
            return;
        }
        // Flags change only when today lies in this grid; otherwise the old flags are left as they
        // are.
        if (mItems.contains(mDelegate.getCurrentDay())) {
            for (Calendar calendar : mItems) {
                calendar.setCurrentDay(false);
            }
            int i = mItems.indexOf(mDelegate.getCurrentDay());
            mItems.get(i).setCurrentDay(true);
        }
        this.invalidate();
    }

    /**
     * 获取目标日期的position
     *
     * @param target 目标日期
     * @return position(-1:没有获取到!)
     */
    protected final int getSelectedIndex(Calendar target) {
        // Returns the position in the flat grid, so dividing it by 7 gives the week row; -1 when
        // the day is absent.
        return mItems.indexOf(target);
    }

    protected boolean isSelected(Calendar calendar) {
        // When mCurrentItem is -1, a day missing from the grid also matches, because indexOf gives
        // -1 for it too.
        return mItems != null && mItems.indexOf(calendar) == mCurrentItem;
    }


    final void updateAll() {
        LogX.d(TAG, "updateAll() called");
        // The first and last grid cells bound the date range requested; this needs a non-empty
        // mItems.
        Calendar startCal = mItems.get(0);
        Calendar endCal = mItems.get(mItems.size() - 1);
        LogX.d(TAG, "getDate() called with: startCal = [" + startCal + "], endCal = [" + endCal + "], year = [" + mYear + "], date = [" + mMonth + "]");

        // Only the handle of the most recent request is kept here for onDestroy to dispose.
        mDisposable = mDelegate.getDate(startCal, endCal, mYear, mMonth, new Consumer<List<ScheduleInfo>>() {
            @Override
            public void accept(List<ScheduleInfo> scheduleInfos) throws Exception {
                LogX.d(TAG, "accept() called with: scheduleInfos = [" + scheduleInfos + "]");
                // The received list is only logged; update() redraws from the delegate's scheme
                // map.
                update();
            }
        });

    }

    /**
     * 更新
     */
    final void update() {
        //无日程数据时，之前添加的需要移除，否则会有残留
        if (mDelegate.mSchemeDatesMap == null || mDelegate.mSchemeDatesMap.size() == 0) {
            // With no scheme data at all, every mark is cleared so marks from an earlier load do
            // not remain.
            removeSchemes();
        } else {
            addSchemesFromMap();
        }
        // Only attached children are refreshed; rows bound later pick up the new marks in convert.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof WeekView) {
                ((WeekView) view).update();
            }
            if (view instanceof ScheduleListView) {
                ((ScheduleListView) view).updateUI(monthAdapter.expandWeekInfo, monthAdapter.expandCalender);
            }
        }
    }

    /**
     * 移除全部标记
     */
    final void removeSchemes() {
        // Resets the text, the color and the list of marks for every day in the grid.
        for (Calendar calendar : mItems) {
            calendar.setScheme("");
            calendar.setSchemeColor(0);
            calendar.setSchemes(null);
        }
    }

    protected final boolean onCalendarIntercept(Calendar calendar) {
        return mDelegate.mCalendarInterceptListener != null
                && mDelegate.mCalendarInterceptListener.onCalendarIntercept(calendar);
    }

    protected final boolean isInRange(Calendar calendar) {
        return mDelegate != null && CalendarUtil.isCalendarInRange(calendar, mDelegate);
    }

    /**
     * 从集合中添加标记
     */
    final void addSchemesFromMap() {
        // Does nothing when the map is empty or missing; update() clears marks in that case
        // instead.
        if (mDelegate.mSchemeDatesMap == null || mDelegate.mSchemeDatesMap.size() == 0) {
            return;
        }
        for (Calendar calendar : mItems) {
            // Map keys are the days' string forms, so lookups rely on Calendar.toString being the
            // same for equal days.
            if (mDelegate.mSchemeDatesMap.containsKey(calendar.toString())) {
                Calendar schemeCalendar = mDelegate.mSchemeDatesMap.get(calendar.toString());
                // An entry with a null value leaves that day's current marks unchanged.
                if (schemeCalendar == null) {
                    continue;
                }
                // An empty scheme text falls back to the delegate's default text, so a marked day
                // always shows some text.
                calendar.setScheme(TextUtils.isEmpty(schemeCalendar.getScheme()) ? mDelegate.getSchemeText() : schemeCalendar.getScheme());
                calendar.setSchemeColor(schemeCalendar.getSchemeColor());
                calendar.setSchemes(schemeCalendar.getSchemes());
            } else {
                // Days missing from the map are cleared, so a mark removed from the data also
                // disappears from the view.
                calendar.setScheme("");
                calendar.setSchemeColor(0);
                calendar.setSchemes(null);
            }
        }
    }

    /**
     * While the schedule panel is open, the list never takes over a gesture, so its children, such
     * as the panel's pager, get the touch events.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        LogX.d(TAG, "onInterceptTouchEvent() called with: e = [" + e + "]");
        if (!mDelegate.mOpen) {
            return super.onInterceptTouchEvent(e);
        } else {
            return false;// true:拦截 false:不拦截
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        LogX.d(TAG, "onTouchEvent() called with: e = [" + e + "]");
        return super.onTouchEvent(e);
    }


    final class MonthAdapter extends MultiItemTypeAdapter<WeekInfo> {
        private ScheduleListView scheduleListView = null;
        public Calendar expandCalender;
        public WeekInfo expandWeekInfo;
        private final WeekInfo mExpandList = new WeekInfo();

        /**
         * Two view types share mDatas: every entry equal to the mExpandList sentinel becomes the
         * schedule panel, and every other entry becomes a week row.
         */
        MonthAdapter(Context context, List<WeekInfo> beans) {
            super(context, beans);
            addItemViewDelegate(new ItemViewDelegate<WeekInfo>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.week_view;
                }

                @Override
                public boolean isForViewType(WeekInfo item, int position) {
                    // Week rows are the entries that are not the sentinel; the adapter picks the
                    // delegate that returns true here.
                    return !item.equals(mExpandList);
                }

                @Override
                public void convert(final com.zhy.adapter.recyclerview.base.ViewHolder holder, final WeekInfo weekInfo, final int position) {

                    WeekView view = holder.getView(R.id.weekView);
                    view.mMonthView = MonthView.this;
                    view.setup(mDelegate);
                    view.initWeek((weekInfo).getDayWeekItem());
                    // The adapter position is used as the row index, and only position 0 shows the
                    // week labels.
                    view.setWeekOfMonth(position);
                    view.setShowWeek(position == 0);
                    view.setOnClickOpenListener(new WeekView.ClickOpenListener() {
                        @Override
                        public void selectListener(Calendar newCalendar, Calendar oldCalendar, int clickWeekOfMonth) {
                            // 处理新的日期选择，弹开新日程
                            MonthAdapter.this.selectListener(newCalendar, oldCalendar, clickWeekOfMonth, weekInfo);
                            // If the panel has not been bound yet, rebinding its position creates
                            // it, and its convert call loads the new day; otherwise the panel is
                            // updated directly.
                            if (scheduleListView == null) {
                                int expandListPosition = mDatas.indexOf(mExpandList);
                                if (expandListPosition >= 0) {
                                    notifyItemChanged(expandListPosition);
                                }
                            } else {
                                scheduleListView.updateUI(expandWeekInfo, expandCalender);
                            }
                        }
                    });
                }
            });

            addItemViewDelegate(new ItemViewDelegate<WeekInfo>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.schedule_month_listview;
                }

                @Override
                public boolean isForViewType(WeekInfo item, int position) {
                    return item.equals(mExpandList);
                }

                @Override
                public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, WeekInfo expandWeekInfo, int position) {

                    // Setup happens only on the first bind; later binds reuse the same
                    // ScheduleListView and its listeners.
                    if (scheduleListView == null) {
                        scheduleListView = holder.getView(R.id.scheduleDayList);
                        scheduleListView.setDelegate(mDelegate);
                        // The panel is filled at once with the week and day already chosen in
                        // selectListener.
                        scheduleListView.updateUI(MonthAdapter.this.expandWeekInfo, MonthAdapter.this.expandCalender);//加载后立即更新
                        scheduleListView.setOnclick(new ScheduleListView.OnClick() {
                            @Override
                            public void onClickItem(ScheduleInfo cell) {
                                if (mDelegate.mExpandViewClickItem != null) {
                                    mDelegate.mExpandViewClickItem.onClickItem(cell);
                                }
                            }
                        });

                        /**
                         * 更新Calender picker位置
                         */
                        scheduleListView.setOnPageSelectedListener(new ScheduleListView.OnPageSelectedListener() {
                            @Override
                            public void onPageSelected(int position) {

                                // position is the day's index within the open week, 0 to 6, so
                                // swiping the panel selects the matching day in the week row.
                                Calendar c = (Calendar) MonthAdapter.this.expandWeekInfo.getDayWeekItem().get(position);
                                int tragetMonth = MonthAdapter.this.expandWeekInfo.getIndexOfMonth();
                                MonthView mMonthView = MonthView.this;

                                for (int i = 0; i < mMonthView.getChildCount(); i++) {
                                    View view = mMonthView.getChildAt(i);
                                    if (view instanceof WeekView) {
                                        WeekView weekView = (WeekView) view;
                                        // Only the WeekView whose row index equals the open week's
                                        // index in the month gets the simulated tap.
                                        if (tragetMonth == weekView.getWeekOfMonth()) {
                                            weekView.onItemClick(c);
                                        }
                                    }
                                }

                            }
                        });
                    }
                }
            });
        }

        /**
         * Replaces all rows, including any panel sentinel, so a rebuilt month always starts with
         * the panel closed in the list.
         */
        public void setDataList(List<WeekInfo> data) {
            mDatas.clear();
            mDatas.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Handles a tap on a day in week row mOldWeekOfMonth: it opens, moves or closes the panel
         * and updates the delegate's open flag and last tapped week. expandWeekInfo is the tapped
         * week.
         */
        public void selectListener(Calendar newCalendar, Calendar oldCalendar, int mOldWeekOfMonth, WeekInfo expandWeekInfo) {

            LogX.d(TAG, "selectListener() called with: newCalendar = [" + newCalendar + "], oldCalendar = [" + oldCalendar + "], clickWeekOfMonth = 本月第[" + mOldWeekOfMonth + "]周");
            //开关打开状态
            boolean isExpandOpen = mDelegate.mOpen;
            //上次星期下标
            int oldWeekOfMonth = mDelegate.mOldWeekOfMonth;
            // The previous week index is read before this overwrite, because moving the panel must
            // remove it below the old week.
            mDelegate.mOldWeekOfMonth = mOldWeekOfMonth;
            // Every visible row redraws the old selection, and any attached panel is shown on the
            // newly tapped day.
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (view instanceof WeekView) {
                    ((WeekView) view).refresh(oldCalendar);
                }
                if (view instanceof ScheduleListView) {
                    ((ScheduleListView) view).updateUI(expandWeekInfo, newCalendar);
                }
            }

            if (isExpandOpen) {//打开状况点击
                // Tapping the selected day again closes the panel and lets the month scroll again.
                if (newCalendar.equals(oldCalendar)) {//拉回原星期
                    mDatas.remove(mExpandList);
                    notifyItemRemoved(mOldWeekOfMonth + 1);
                    notifyDataSetChanged();
                    mDelegate.mOpen = false;
                    mDelegate.setMonthViewScrollable(true);//重新显示星期标识条
                } else { //切换星期
                    // If the old day is in the tapped week, the panel is already under this week
                    // and only changes its page.
                    if (expandWeekInfo.getDayWeekItem().contains(oldCalendar)) { //同一星期
                        //还在同一星期 切换星期  更新Calender Pickser
                        int newIndex = expandWeekInfo.getDayWeekItem().indexOf(newCalendar);

                        // 更新ScheduliListView
                        for (int i = 0; i < getChildCount(); i++) {
                            View view = getChildAt(i);
                            if (view instanceof ScheduleListView) {
                                ((ScheduleListView) view).setCurrentItem(newIndex);
                                LogX.d(TAG, " 滚动到新的日期 ");
                            }
                        }
                    } else {
                        //日程界面到新的一周
                        mDatas.remove(mExpandList);
                        notifyItemRemoved(oldWeekOfMonth + 1);
                        notifyDataSetChanged();

                        mDelegate.mOpen = false;
                        mDelegate.setMonthViewScrollable(true);//重新显示星期标识条
                        // The scroll starts before the panel is inserted again, using the week row
                        // index in the list without the panel.
                        smoothMoveToPosition(MonthView.this, getSelectedIndex(newCalendar) / 7);

                        int expandListPosition = getSelectedIndex(newCalendar) / 7 + 1;
                        mDatas.add(expandListPosition, mExpandList);
                        notifyItemInserted(expandListPosition);
                        notifyDataSetChanged();
                        mDelegate.mOpen = true;
                        mDelegate.setMonthViewScrollable(false);//隐藏星期标识条
                    }
                }
            } else { // 关闭状况点击
                // The panel goes right below the tapped week. Example: week 2 gives rows w0, w1,
                // w2, panel, w3 and so on.
                int expandListPosition = mOldWeekOfMonth + 1;
                mDatas.add(expandListPosition, mExpandList);
                notifyItemInserted(expandListPosition);
                notifyDataSetChanged();

                mDelegate.mOpen = true;
                mDelegate.setMonthViewScrollable(false);//隐藏星期标识条
                smoothMoveToPosition(MonthView.this, mOldWeekOfMonth);
            }
            // The expanded week and day are saved last, so later update() calls and panel binds
            // show the latest tap.
            this.expandCalender = newCalendar;
            this.expandWeekInfo = expandWeekInfo;

        }

    }

    private Disposable mDisposable = null;
    private LinearLayoutManager mLayoutManager;

    /**
     * Cancels the pending schedule data request so its callback no longer refreshes this view.
     */
    public void onDestroy() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Scrolls so that position ends up at the top when possible; the target must be an adapter
     * position of this list.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {

        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        if (position < firstItem) {// 如果跳转位置在第一个位置之前，就smoothScrollToPosition可以直接跳转
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {// 跳转位置在第一个可见位置之后，在可视范围之内直接滑动显示对应的item
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                // For a row already on screen, scrolling by its top edge brings that row to the
                // top of the list.
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {// 如果要跳转的位置在最后可见项之后，则调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            // smoothScrollToPosition only scrolls until the row becomes visible, so a row below
            // the screen may end at the bottom, not the top.
            mRecyclerView.smoothScrollToPosition(position);
        }
    }
}
