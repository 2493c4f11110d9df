package com.mimedex.bengbuoa.view.schedule;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.model.ScheduleInfo;
import com.mimedex.bengbuoa.util.ThemeUtil;
import com.mimedex.bengbuoa.view.schedule.model.WeekInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The day list that MonthView opens under a clicked week: a pager with one page per day of that
 * week (the page of the clicked day first on screen), each listing the day's schedules with their
 * times. Tapping an entry goes to {@link OnClick}; a page the user swipes to is reported to
 * {@link OnPageSelectedListener} with its index (0..6) in the week. The height follows the
 * tallest page on hand, so it can sit in a list row with wrap_content.
 */
public class ScheduleListView extends ViewPager {

    public interface OnClick {
        void onClickItem(ScheduleInfo scheduleInfo);
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private CalendarViewDelegate mDelegate;
    private OnClick mOnClick;
    private OnPageSelectedListener mOnPageSelectedListener;
    private final List<Calendar> mDays = new ArrayList<>();
    private final DayPagerAdapter mAdapter = new DayPagerAdapter();
    /**
     * True while updateUI moves the pager, so only the user's own page changes are reported.
     */
    private boolean mUpdating;

    public ScheduleListView(Context context) {
        this(context, null);
    }

    public ScheduleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(mAdapter);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!mUpdating && mOnPageSelectedListener != null) {
                    mOnPageSelectedListener.onPageSelected(position);
                }
            }
        });
    }

    public void setDelegate(CalendarViewDelegate delegate) {
        mDelegate = delegate;
    }

    public void setOnclick(OnClick onClick) {
        mOnClick = onClick;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        mOnPageSelectedListener = listener;
    }

    /**
     * Shows the days of the week and turns to the given day; pages are rebuilt, so schedules that
     * changed in the meantime show. Does nothing without a week.
     */
    public void updateUI(WeekInfo weekInfo, Calendar calendar) {
        if (weekInfo == null || weekInfo.getDayWeekItem() == null) {
            return;
        }
        mUpdating = true;
        try {
            mDays.clear();
            mDays.addAll(weekInfo.getDayWeekItem());
            mAdapter.notifyDataSetChanged();
            int index = calendar == null ? -1 : mDays.indexOf(calendar);
            if (index >= 0) {
                setCurrentItem(index, false);
            }
        } finally {
            mUpdating = false;
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The first pass lays out the pages on hand; then the tallest one decides the height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            height += getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * One page: the day as a header, then one row per schedule, or a line saying there is none.
     */
    private View createDayPage(Calendar day) {
        Context context = getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(dp(4), dp(4), dp(4), dp(4));

        TextView header = new TextView(context);
        String title = day.getMonth() + "月" + day.getDay() + "日 " + WEEK_NAMES[day.getWeek() % 7];
        if (day.isCurrentDay()) {
            title += " 今天";
        }
        header.setText(title);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        header.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        header.setPadding(0, dp(4), 0, dp(6));
        page.addView(header);

        if (mDelegate != null) {
            mDelegate.updateCalendarScheme(day);
        }
        List<Calendar.Scheme> schemes = day.getSchemes();
        if (schemes == null || schemes.isEmpty()) {
            TextView empty = new TextView(context);
            empty.setText("暂无日程");
            empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            empty.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
            empty.setPadding(0, dp(6), 0, dp(6));
            page.addView(empty);
            return page;
        }
        int rowBackground = ThemeUtil.getAttrResourceId(context, android.R.attr.selectableItemBackground);
        for (Calendar.Scheme scheme : schemes) {
            if (!(scheme.getObj() instanceof ScheduleInfo)) {
                continue;
            }
            final ScheduleInfo info = (ScheduleInfo) scheme.getObj();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dp(6), 0, dp(6));
            if (rowBackground != 0) {
                row.setBackgroundResource(rowBackground);
            }

            TextView time = new TextView(context);
            time.setText(timeText(info, day));
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            time.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
            time.setMinWidth(dp(96));
            row.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView text = new TextView(context);
            text.setText(info.title);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setTextColor(ContextCompat.getColor(context, R.color.text_black));
            text.setMaxLines(2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.leftMargin = dp(8);
            row.addView(text, lp);

            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClick != null) {
                        mOnClick.onClickItem(info);
                    }
                }
            });
            page.addView(row);
        }
        return page;
    }

    /**
     * "09:00-10:00" for an entry within the day; a start or end on another day shows its date too.
     */
    private static String timeText(ScheduleInfo info, Calendar day) {
        Date start = null;
        Date end = null;
        try {
            start = info.getStartDate();
            end = info.end != 0 ? new Date(info.end) : info.getEndDate();
        } catch (RuntimeException ignored) {
            // An unreadable time shows as blank below.
        }
        return format(start, day) + "-" + format(end, day);
    }

    private static String format(Date date, Calendar day) {
        if (date == null || date.getTime() <= 0) {
            return "";
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(date);
        boolean sameDay = c.get(java.util.Calendar.YEAR) == day.getYear()
                && c.get(java.util.Calendar.MONTH) + 1 == day.getMonth()
                && c.get(java.util.Calendar.DAY_OF_MONTH) == day.getDay();
        return new SimpleDateFormat(sameDay ? "HH:mm" : "M/d HH:mm", Locale.CHINA).format(date);
    }

    private final class DayPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDays.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page is built again on notifyDataSetChanged.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = createDayPage(mDays.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
