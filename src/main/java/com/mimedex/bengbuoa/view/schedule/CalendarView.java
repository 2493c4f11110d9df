/*
 * A calendar widget that inflates a layout holding a MonthViewPager and hands one
 * CalendarViewDelegate to it, so both work on the same state: settings, marked dates, the current
 * day and listeners. Each public setter first writes into the delegate and then asks the pager to
 * refresh, so the pager redraws from data that is already updated. The week start can only be one
 * of three values, and a repeated value is ignored. The nested interfaces declare the callbacks
 * for date selection, long clicks, range and multi selection, and for week, month and year
 * changes.
 */
package com.mimedex.bengbuoa.view.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.model.ScheduleInfo;

import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {
    private MonthViewPager mMonthViewPager;
    /**
     * Final, so the instance passed to the pager in init is never swapped for another one.
     */
    private final CalendarViewDelegate mDelegate;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must exist before init runs, because init gives it to the pager and then scrolls using
        // it.
        mDelegate = new CalendarViewDelegate(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout and the
        // findViewById below can reach the pager.
        LayoutInflater.from(context).inflate(R.layout.calender_view, this, true);
        mMonthViewPager = (MonthViewPager) findViewById(R.id.viewpager);
        mMonthViewPager.setup(mDelegate);
        // The view opens on the current month without animation.
        scrollToCurrent(false);
    }

    public void scrollToCurrent(boolean smoothScroll){
        mMonthViewPager.scrollToCurrent(smoothScroll);
    }

    /**
     * 有标记日期的map集合
     */
    public final void setSchemeDate(Map<String, Calendar> mSchemeDatesMap) {
        // The caller's map itself is stored, with no copy made here.
        mDelegate.mSchemeDatesMap = mSchemeDatesMap;
        mDelegate.updateSelectCalendarScheme();
        // The pager is refreshed last, so it redraws from the map and selected-day scheme set on
        // the lines above.
        mMonthViewPager.updateScheme();
    }
    public final void updateSchemeDate(){
        // Unlike setSchemeDate, this keeps the current map and only clears the delegate's cache
        // before the pager redraws the marks.
        mDelegate.clearCache();
        mMonthViewPager.updateScheme();
    }

    /**
     * The three getters each fetch the delegate's current day again and return one field of it.
     */
    public int getCurDay() {
        return mDelegate.getCurrentDay().getDay();
    }
    public int getCurMonth() {
        return mDelegate.getCurrentDay().getMonth();
    }
    public int getCurYear() {
        return mDelegate.getCurrentDay().getYear();
    }

    public void setWeekStarWithSun() {
        setWeekStart(1);
    }
    public void setWeekStarWithMon() {
        setWeekStart(2);
    }
    public void setWeekStarWithSat() {
        setWeekStart(7);
    }
    // 1 = 周日, 2 = 周一, 7 = 周六
    private void setWeekStart(int weekStart) {
        // Any other value is ignored without error, so passing 3 leaves the week start unchanged.
        if (weekStart != 1 && weekStart != 2 && weekStart != 7) {
            return;
        }
        // Skips the pager update when nothing changes; calling setWeekStarWithMon twice updates
        // the pager only once.
        if (weekStart == mDelegate.getWeekStart()) {
            return;
        }
        mDelegate.setWeekStart(weekStart);
        mMonthViewPager.updateWeekStart();
    }

    /**
     * These setters only store the listener in a delegate field, and passing null replaces any
     * earlier listener with null.
     */
    public void setOnExpandViewClickItemListener(OnExpandViewClickItemListener expandViewClickItemListener) {
        mDelegate.mExpandViewClickItem = expandViewClickItemListener;
    }
    public void setOnYearChangeListener(OnYearChangeListener yearChangeListener) {
        mDelegate.mYearChangeListener = yearChangeListener;
    }
    public void setOnMonthChangeListener(OnMonthChangeListener monthChangeListener) {
        mDelegate.mMonthChangeListener = monthChangeListener;
    }
    public void setOnWeekChangeListener(OnWeekChangeListener weekChangeListener) {
        mDelegate.mWeekChangeListener = weekChangeListener;
    }


    public interface OnYearViewChangeListener {
        /**
         * 年视图切换
         */
        void onYearViewChange(boolean isClickCalendar);
    }

    public interface OnViewChangeListener {
        /**
         * 月视图周视图切换
         */
        void onViewChange(boolean isMonthView);
    }

    public interface OnCalendarInterceptListener {
        /**
         * 日期拦截事件
         */
        boolean onCalendarIntercept(Calendar calendar);
        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarSelectListener {

        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
    public interface OnCalendarMultiSelectListener {
        void onCalendarMultiSelect(Calendar calendar, int curSize, int maxSize);

        void onCalendarMultiSelectOutOfRange(Calendar calendar);

        void onMultiSelectOutOfSize(Calendar calendar, int maxSize);
    }

    public interface OnExpandViewClickItemListener {
        void onClickItem(ScheduleInfo scheduleInfo);
    }
    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);
        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }


    public interface OnWeekChangeListener {

        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnMonthChangeListener {

        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {

        void onYearChange(int year);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClickOutOfRange(Calendar calendar);

        void onCalendarLongClick(Calendar calendar);
    }

    /**
     * Package-private, so only code in this package can implement it; month pages and week pages
     * report their selections through separate methods.
     */
    interface OnInnerDateSelectedListener {

        void onMonthDateSelected(Calendar calendar, boolean isClick);

        void onWeekDateSelected(Calendar calendar, boolean isClick);
    }
}
