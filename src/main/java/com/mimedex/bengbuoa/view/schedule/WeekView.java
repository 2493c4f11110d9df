/*
 * Shows one week of calendar days in a seven-column grid built on a RecyclerView. The host fills
 * the days with initWeek, passes shared settings with setup, and calls update to copy scheme data
 * from the delegate's scheme map onto each day before redrawing. Each cell is a DayView bound by
 * the inner adapter. The adapter also turns a tap into a selection stored on the delegate,
 * notifies the listeners, and redraws only the newly and previously selected cells.
 */
package com.mimedex.bengbuoa.view.schedule;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.model.ScheduleInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示一周的周视图
 */
public class WeekView extends RecyclerView {
    //布置适配器的
    private WeekAdapter mWeekAdapter;
    /**
     * List given to the adapter in initView; removeSchemes and addSchemesFromMap change the
     * Calendar objects in it in place.
     */
    private List<Calendar> mItems = new ArrayList<>();

    /**
     * 是否显示周的标题
     */
    private boolean mShowWeek = false;
    /**
     * 月视图
     */
    MonthView mMonthView;

    /**
     * 打开日程布局
     */
    private ClickOpenListener mOpenListener;

    /**
     * Callback for a tapped day: receives the new selection, the selection it replaced, and this
     * view's mWeekOfMonth as the index.
     */
    public interface ClickOpenListener {
        void selectListener(Calendar cal, Calendar oldCal, int index);
    }

    /**
     * Shared settings and selection state; it must be set through setup before update or any
     * click, since both read it without a null check.
     */
    CalendarViewDelegate mDelegate;
    @SuppressWarnings("all")
    private int mWeekOfMonth = 0;

    public WeekView(Context context) {
        super(context);
        initView(context);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Turns off nested scrolling and uses a seven-span grid so each day takes one column.
     */
    private void initView(Context context) {
        setNestedScrollingEnabled(false);
        setLayoutManager(new GridLayoutManager(context, 7));
        mWeekAdapter = new WeekAdapter(context, R.layout.week_of_day_view, mItems);
        setAdapter(mWeekAdapter);
    }

    public void initWeek(List<Calendar> calendars) {
        mWeekAdapter.setDataList(calendars);
    }

    /**
     * 设置参数
     *
     * @param delegate 参数持有者
     */
    public void setup(CalendarViewDelegate delegate) {
        this.mDelegate = delegate;
    }

    /**
     * 设置显示周标题
     *
     * @param showWeek 显示标题，默认false
     */
    public void setShowWeek(boolean showWeek) {
        this.mShowWeek = showWeek;
    }


    public int getWeekOfMonth() {
        return mWeekOfMonth;
    }

    public void setWeekOfMonth(int weekOfMonth) {
        this.mWeekOfMonth = weekOfMonth;
    }

    /**
     * 初始化或者更新内容
     */
    public void update() {
        // An absent or empty map clears every day's scheme; otherwise each day is matched against
        // the map.
        if (mDelegate.mSchemeDatesMap == null || mDelegate.mSchemeDatesMap.size() == 0) {
            removeSchemes();
        } else {
            addSchemesFromMap();
        }
        // The adapter refresh is posted to the view's message queue, so it runs after the current
        // call returns rather than inside it.
        post(new Runnable() {
            @Override
            public void run() {
                mWeekAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Resets scheme text, color and list on every day so no stale markers remain.
     */
    final void removeSchemes() {
        for (Calendar calendar : mItems) {
            calendar.setScheme("");
            calendar.setSchemeColor(0);
            calendar.setSchemes(null);
        }
    }

    /**
     * Keys are each day's toString(). A matching entry copies its color and its scheme list. It
     * also copies its text, unless the text is empty; an entry with text "" gets the delegate's
     * getSchemeText() instead. Days absent from the map are reset as in removeSchemes. A present
     * key with a null value leaves the day unchanged.
     */
    final void addSchemesFromMap() {
        if (mDelegate.mSchemeDatesMap == null || mDelegate.mSchemeDatesMap.size() == 0) {
            return;
        }
        for (Calendar d : mItems) {
            if (mDelegate.mSchemeDatesMap.containsKey(d.toString())) {
                Calendar d1 = mDelegate.mSchemeDatesMap.get(d.toString());
                if (d1 == null) {
                    continue;
                }
                d.setScheme(TextUtils.isEmpty(d1.getScheme()) ? mDelegate.getSchemeText() : d1.getScheme());
                d.setSchemeColor(d1.getSchemeColor());
                d.setSchemes(d1.getSchemes());
            } else {
                d.setScheme("");
                d.setSchemeColor(0);
                d.setSchemes(null);
            }
        }
    }

    /**
     * 设置周月打开当前周监听
     *
     * @param listener 周月打开监听
     */
    public void setOnClickOpenListener(ClickOpenListener listener) {
        this.mOpenListener = listener;
    }

    /**
     * 刷新这个日历项
     *
     * @param calendar 日历
     */
    public void refresh(Calendar calendar) {
        // indexOf gives -1 for a day outside this week, and that day is then ignored.
        int week = getIndexOfWeek(calendar);
        if (week < 0) return;
        mWeekAdapter.notifyItemChanged(week);
    }


    /**
     * 手动选择某一个日期
     *
     * @param calendar 日历
     */
    public void onItemClick(Calendar calendar) {
        // Selects a day from code: passing false means neither listener fires and only the cells
        // are redrawn.
        mWeekAdapter.onItemClick(calendar, false);
    }


    /**
     * 获得日期在本周中的位置
     */
    final private int getIndexOfWeek(Calendar item) {
        // Relies on indexOf over the adapter's data, so a null day or a day from another week
        // yields -1.
        return mWeekAdapter.getDatas().indexOf(item);
    }

    final class WeekAdapter extends CommonAdapter<Calendar> {
        /**
         * 创建一个适配器
         *
         * @param context 上下文
         * @param layouId 布局文件ID
         * @param calendars 日期列表
         */
        public WeekAdapter(Context context, int layouId, List<Calendar> calendars) {
            super(context,layouId,calendars);
        }

        /**
         * Binds one cell. The cell at position 0 gets red text and the rest get black. The day's
         * scheme objects are cast to ScheduleInfo and passed to the cell, as an empty list when
         * there are none. A tap is routed to onItemClick with isClick true.
         */
        @Override
        protected void convert(final com.zhy.adapter.recyclerview.base.ViewHolder holder, final Calendar calendar, final int position) {
            DayView dayView = holder.getView(R.id.dayView);
            dayView.setup(mDelegate, calendar);
            if(position==0){
                dayView.setTextColor(R.color.red);
            }else{
                dayView.setTextColor(R.color.text_black);
            }
            List<Calendar.Scheme> list = calendar.getSchemes();
            ArrayList<ScheduleInfo> scheduleInfos = new ArrayList();
            if(list != null){
                for(Calendar.Scheme scheme : list){
                    scheduleInfos.add((ScheduleInfo)scheme.getObj());
                }
            }
            dayView.updateScheduleInfo(scheduleInfos);
            dayView.setShowWeekDayName(mShowWeek);
            dayView.setOnClick(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(calendar, true);
                }
            });
        }

        /**
         * 点击项目选择当前天
         *
         * @param calendar     系统日期支架
         * @param isClick 是否为点击, 非点击不回调监听
         */
        public void onItemClick(Calendar calendar, boolean isClick) {
            // Stores the new selection before calling the listeners, so they already see it on the
            // delegate; both listeners fire only for real taps.
            Calendar oldCalendar = mDelegate.mSelectedCalendar;
            mDelegate.mSelectedCalendar = calendar;

            if (mDelegate.mCalendarSelectListener != null && isClick) {
                mDelegate.mCalendarSelectListener.onCalendarSelect(calendar, true);
            }
            if (mOpenListener != null && isClick) {
                mOpenListener.selectListener(calendar, oldCalendar, mWeekOfMonth);
            }

            // Redraws only the two affected cells. Either may be missing from this week and is
            // then skipped, for example when the old selection sat in another week.
            int cur = getIndexOfWeek(calendar);
            if (cur >= 0) {
                notifyItemChanged(cur);
            }
            int old = getIndexOfWeek(oldCalendar);
            if (old >= 0) {
                notifyItemChanged(old);
            }

        }

        /**
         * Clears the adapter's list, copies the given days into it, then redraws all cells.
         */
        public void setDataList(List<Calendar> calendars){
            mDatas.clear();
            mDatas.addAll(calendars);
            notifyDataSetChanged();
        }
    }
}
