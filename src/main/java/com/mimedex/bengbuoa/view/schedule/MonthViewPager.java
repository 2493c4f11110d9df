/*
 * Maps pager positions to months counted from the delegate's min date and builds a MonthView for
 * each page when the pager asks for it. setup must run before the pager is used, because it fixes
 * the page count and installs the adapter; until then mDelegate is null and both touch handlers
 * return false. Page changes go through onMonthSelected, which keeps mLastYear so a year change
 * can be told apart from a month change. scrollToCurrent, updateScheme and updateWeekStart change
 * only the MonthView children attached at that moment; later pages are built again from the
 * delegate's state.
 */
package com.mimedex.bengbuoa.view.schedule;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Horizontal pager with one MonthView per month from the delegate's min to max date. It reports
 * the month (and a new year) on screen to the delegate's listeners, and does not page while a
 * month shows its day list (delegate.setMonthViewScrollable(false)), so swipes reach that list.
 */
public class MonthViewPager extends ViewPager {

    private CalendarViewDelegate mDelegate;
    private int mMonthCount;
    private int mLastYear = -1;

    public MonthViewPager(Context context) {
        this(context, null);
    }

    public MonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        Calendar min = delegate.getMinDate();
        Calendar max = delegate.getMaxDate();
        // Months from min to max, both included. For 1971-01 to 2100-12 this is 129 * 12 + 12 - 1
        // + 1 = 1560 pages, positions 0 to 1559.
        mMonthCount = (max.getYear() - min.getYear()) * 12 + max.getMonth() - min.getMonth() + 1;
        setAdapter(new MonthAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onMonthSelected(position);
            }
        });
    }

    /**
     * Counts months from the min month. With min January 1971, position 13 gives 1971 + (0 + 13) /
     * 12 = 1972.
     */
    private int yearOf(int position) {
        return mDelegate.getMinDate().getYear() + (mDelegate.getMinDate().getMonth() - 1 + position) / 12;
    }

    /**
     * The same offset taken modulo 12 and made 1-based. Position 13 gives 13 % 12 + 1 = 2,
     * February.
     */
    private int monthOf(int position) {
        return (mDelegate.getMinDate().getMonth() - 1 + position) % 12 + 1;
    }

    private int positionOf(int year, int month) {
        Calendar min = mDelegate.getMinDate();
        int position = (year - min.getYear()) * 12 + month - min.getMonth();
        // A month outside the range is clamped to the first or last page. For example, 1970 gives
        // a negative position, which becomes 0.
        return Math.max(0, Math.min(mMonthCount - 1, position));
    }

    private void onMonthSelected(int position) {
        int year = yearOf(position);
        int month = monthOf(position);
        // While mLastYear is still -1, no year change is reported. After that, one is reported
        // only when the year differs from the last page selected.
        if (mDelegate.mYearChangeListener != null && mLastYear != -1 && year != mLastYear) {
            mDelegate.mYearChangeListener.onYearChange(year);
        }
        mLastYear = year;
        if (mDelegate.mMonthChangeListener != null) {
            mDelegate.mMonthChangeListener.onMonthChange(year, month);
        }
    }

    /**
     * Shows today's month and selects today; an open day list is closed first.
     */
    void scrollToCurrent(boolean smoothScroll) {
        Calendar today = mDelegate.getCurrentDay();
        // The day list is closed before selecting, so paging is allowed again and no stale expand
        // row stays under another week.
        closeDayList();
        mDelegate.mSelectedCalendar = today;
        mDelegate.updateSelectCalendarScheme();
        int position = positionOf(today.getYear(), today.getMonth());
        // Seeds the year when no page has been selected yet, so the selection below is not
        // reported as a year change.
        if (mLastYear == -1) {
            mLastYear = today.getYear();
        }
        setCurrentItem(position, smoothScroll);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MonthView) {
                MonthView monthView = (MonthView) child;
                monthView.updateCurrentDate();
                // Only a MonthView whose mItems is set receives today as its selection. Every
                // MonthView is redrawn through notifyDataSetChanged.
                if (monthView.mItems != null) {
                    monthView.setSelectedCalendar(today);
                }
                monthView.monthAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Redraws the marks of every month on hand; a month whose schedules are no longer kept by the
     * delegate (after clearCache) is loaded again first.
     */
    void updateScheme() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MonthView) {
                MonthView monthView = (MonthView) child;
                // Children whose mItems is still null are skipped here.
                if (monthView.mItems == null) {
                    continue;
                }
                if (mDelegate.isMonthLoaded(monthView.mYear, monthView.mMonth)) {
                    monthView.update();
                } else {
                    monthView.updateAll();
                }
            }
        }
    }

    /**
     * Rebuilds every month on hand for the delegate's new week start.
     */
    void updateWeekStart() {
        closeDayList();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MonthView && ((MonthView) child).mItems != null) {
                ((MonthView) child).updateWeekStart();
            }
        }
    }

    /**
     * Removes the day-list row from every month and lets the pager page again.
     */
    private void closeDayList() {
        // Returns early when no day list is open, so the scroll flag and the adapters are left
        // untouched.
        if (!mDelegate.mOpen) {
            return;
        }
        mDelegate.mOpen = false;
        mDelegate.setMonthViewScrollable(true);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MonthView && ((MonthView) child).weekLists != null) {
                MonthView monthView = (MonthView) child;
                // Gives each month its plain week rows (weekLists) again, replacing the list that
                // held the expand row.
                monthView.monthAdapter.setDataList(monthView.weekLists);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Refusing the touch before setup or while a day list is open lets MonthView's children
        // get the swipe instead of the pager.
        return mDelegate != null && mDelegate.isMonthViewScrollable() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mDelegate != null && mDelegate.isMonthViewScrollable() && super.onTouchEvent(ev);
    }

    private final class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mMonthCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MonthView view = new MonthView(getContext());
            view.mMonthViewPager = MonthViewPager.this;
            view.setup(mDelegate);
            // The row height and the back-reference to the pager are set before initMonthWithDate
            // builds the month for this position.
            view.mItemHeight = mDelegate.getCalendarItemHeight();
            view.initMonthWithDate(yearOf(position), monthOf(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            MonthView view = (MonthView) object;
            view.onDestroy();
            container.removeView(view);
        }
    }
}
