package com.mimedex.bengbuoa.view.schedule;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.mimedex.bengbuoa.model.ScheduleInfo;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.CalendarReminderUtils;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.util.PrefUtility;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.util.ThemeUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Settings and state shared by CalendarView, MonthViewPager, MonthView, WeekView, DayView and
 * ScheduleListView: today, the selected day, the date range, the week start, the open state of the
 * day list, the listeners, and the schedule marks per day.
 * <p>
 * The marks come from the device calendar (where ScheduleModel mirrors the server's entries):
 * {@link #getDate} reads the instances of a month grid once, keeps them per month, and rebuilds
 * {@link #mSchemeDatesMap} from everything kept; {@link #clearCache()} forgets them so the next
 * load reads the calendar again.
 */
final class CalendarViewDelegate {
    private static final String TAG = "CalendarViewDelegate";

    /**
     * 月视图显示模式: 0 = 固定6行; 1 = 只显示本月所占的行 (the grid built by
     * CalendarUtil.initCalendarForMonthView).
     */
    static final int MODE_FIT_MONTH = 1;

    /**
     * Pref key that ScheduleSettingActivity saves the week start under (CacheHelper.setWeekStart).
     */
    private static final String PREF_WEEK_START = "weekStart";

    private final Context mContext;

    private final Calendar mCurrentDate;
    private final Calendar mMinDate;
    private final Calendar mMaxDate;
    /**
     * 1 = 周日, 2 = 周一, 7 = 周六
     */
    private int mWeekStart;
    private final int mCalendarItemHeight;
    private final String mSchemeText;
    private final int mSchemeColor;
    private boolean mMonthViewScrollable = true;

    /**
     * Marks per day, keyed by Calendar.toString(); never null after construction.
     */
    Map<String, Calendar> mSchemeDatesMap = new HashMap<>();

    /**
     * The selected day; starts as today and is never null.
     */
    Calendar mSelectedCalendar;

    /**
     * Whether a month view shows the day list of a week (MonthView's expand row).
     */
    boolean mOpen;

    /**
     * Row of the last clicked week, as handed over by WeekView.
     */
    int mOldWeekOfMonth;

    CalendarView.OnCalendarInterceptListener mCalendarInterceptListener;
    CalendarView.OnCalendarSelectListener mCalendarSelectListener;
    CalendarView.OnExpandViewClickItemListener mExpandViewClickItem;
    CalendarView.OnYearChangeListener mYearChangeListener;
    CalendarView.OnMonthChangeListener mMonthChangeListener;
    CalendarView.OnWeekChangeListener mWeekChangeListener;

    /**
     * Device-calendar instances per month grid, keyed by "yyyyMM".
     */
    private final Map<String, List<ScheduleInfo>> mMonthCache = new HashMap<>();
    /**
     * Bumped by clearCache, so a load started before it is not kept.
     */
    private int mCacheGeneration;

    CalendarViewDelegate(Context context, AttributeSet attrs) {
        mContext = context;
        java.util.Calendar now = java.util.Calendar.getInstance();
        mCurrentDate = newDay(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        mCurrentDate.setCurrentMonth(true);
        mCurrentDate.setCurrentDay(true);
        mMinDate = newDay(1971, 1, 1);
        mMaxDate = newDay(2100, 12, 31);
        mSelectedCalendar = mCurrentDate;
        mWeekStart = readSavedWeekStart();
        mCalendarItemHeight = Math.round(64 * context.getResources().getDisplayMetrics().density);
        mSchemeText = "日程";
        int primary = ThemeUtil.getColorPrimary(context);
        mSchemeColor = primary != 0 ? ContextCompat.getColor(context, primary) : 0xFF69A1FF;
    }

    private static Calendar newDay(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        c.setWeek(CalendarUtil.getWeekOfDay(year, month, day));
        return c;
    }

    /**
     * The week start chosen in the schedule settings, or Sunday when none was saved.
     */
    private static int readSavedWeekStart() {
        try {
            int saved = PrefUtility.getInt(PREF_WEEK_START, 1);
            return saved == 1 || saved == 2 || saved == 7 ? saved : 1;
        } catch (RuntimeException e) {
            // Preferences not initialised (no App): keep the default.
            return 1;
        }
    }

    Calendar getCurrentDay() {
        return mCurrentDate;
    }

    Calendar getMinDate() {
        return mMinDate;
    }

    Calendar getMaxDate() {
        return mMaxDate;
    }

    int getWeekStart() {
        return mWeekStart;
    }

    void setWeekStart(int weekStart) {
        mWeekStart = weekStart;
    }

    int getMonthViewShowMode() {
        return MODE_FIT_MONTH;
    }

    /**
     * Nominal height of a week row, in pixels.
     */
    int getCalendarItemHeight() {
        return mCalendarItemHeight;
    }

    /**
     * Mark text used when a marked day carries none of its own.
     */
    String getSchemeText() {
        return mSchemeText;
    }

    void setMonthViewScrollable(boolean scrollable) {
        mMonthViewScrollable = scrollable;
    }

    boolean isMonthViewScrollable() {
        return mMonthViewScrollable;
    }

    /**
     * Copies the marks of the selected day from the scheme map onto it.
     */
    void updateSelectCalendarScheme() {
        updateCalendarScheme(mSelectedCalendar);
    }

    /**
     * Copies the marks of that day from the scheme map onto the given cell, or clears them when
     * the map has none for it.
     */
    void updateCalendarScheme(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        Calendar marked = mSchemeDatesMap == null ? null : mSchemeDatesMap.get(calendar.toString());
        if (marked != null) {
            calendar.setScheme(TextUtils.isEmpty(marked.getScheme()) ? mSchemeText : marked.getScheme());
            calendar.setSchemeColor(marked.getSchemeColor());
            calendar.setSchemes(marked.getSchemes());
        } else {
            calendar.setScheme("");
            calendar.setSchemeColor(0);
            calendar.setSchemes(null);
        }
    }

    /**
     * Forgets every loaded month and its marks; the next getDate reads the device calendar again.
     */
    void clearCache() {
        mCacheGeneration++;
        mMonthCache.clear();
        mSchemeDatesMap = new HashMap<>();
    }

    /**
     * Whether getDate would answer that month from what is kept.
     */
    boolean isMonthLoaded(int year, int month) {
        return mMonthCache.containsKey(monthKey(year, month));
    }

    /**
     * Loads the schedules of the grid from start to end (the month year/month): from what is kept,
     * or else from the device calendar on an io thread (this app's calendar, or every calendar when
     * the "sync phone schedule" setting is on). The scheme map is rebuilt, then the consumer gets
     * the month's entries on the main thread. A failed read (e.g. no calendar permission) is not
     * kept and hands over an empty list.
     */
    Disposable getDate(Calendar start, Calendar end, int year, int month,
                       final Consumer<List<ScheduleInfo>> consumer) {
        final String key = monthKey(year, month);
        List<ScheduleInfo> kept = mMonthCache.get(key);
        if (kept != null) {
            return Observable.just(kept).subscribe(consumer, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    LogX.e(TAG, "getDate: " + throwable, throwable);
                }
            });
        }

        final Context context = mContext.getApplicationContext();
        final boolean allAccounts = CacheHelper.getInstance().synYourPhoneSchedule();
        // One day of margin on each side: instances are bucketed by the provider's own day
        // numbers; each entry is then placed by its own start and end below.
        final long startDay = julianDay(start) - 1;
        final long endDay = julianDay(end) + 1;
        final int generation = mCacheGeneration;
        return Observable.fromCallable(new Callable<List<ScheduleInfo>>() {
            @Override
            public List<ScheduleInfo> call() {
                ArrayList<ScheduleInfo> items = new ArrayList<>();
                if (allAccounts) {
                    CalendarReminderUtils.queryDuplicateEventsForAllAccounts(context, items, startDay, endDay);
                } else {
                    CalendarReminderUtils.queryDuplicateEventsForSpecificAccounts(context, items, startDay, endDay);
                }
                return items;
            }
        })
                .compose(RxUtil.<List<ScheduleInfo>>normalSchedulers())
                .subscribe(new Consumer<List<ScheduleInfo>>() {
                    @Override
                    public void accept(List<ScheduleInfo> items) throws Exception {
                        if (generation == mCacheGeneration) {
                            mMonthCache.put(key, items);
                            rebuildSchemes();
                        }
                        consumer.accept(items);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogX.e(TAG, "getDate: reading the device calendar failed", throwable);
                        consumer.accept(new ArrayList<ScheduleInfo>());
                    }
                });
    }

    private static String monthKey(int year, int month) {
        return String.valueOf(year * 100 + month);
    }

    /**
     * Julian day number of the cell's local midnight, as the calendar provider counts days.
     */
    private static long julianDay(Calendar day) {
        long millis = day.toJavaCalendar().getTimeInMillis();
        return CalendarReminderUtils.localJulianDay(millis);
    }

    /**
     * Rebuilds the marks from every kept month: each entry (once, even when two grids both hold
     * it) marks every day from its start to its end, sorted by start time within a day.
     */
    private void rebuildSchemes() {
        Map<String, List<ScheduleInfo>> perDay = new HashMap<>();
        Map<String, Calendar> days = new HashMap<>();
        Set<String> seen = new HashSet<>();
        for (List<ScheduleInfo> month : mMonthCache.values()) {
            for (ScheduleInfo info : month) {
                long begin = startMillis(info);
                if (begin < 0 || !seen.add(info.eventId + "@" + begin + "@" + info.oid)) {
                    continue;
                }
                long finish = endMillis(info, begin);
                java.util.Calendar c = java.util.Calendar.getInstance();
                c.setTimeInMillis(begin);
                // An entry ending exactly at midnight does not reach into that day.
                java.util.Calendar last = java.util.Calendar.getInstance();
                last.setTimeInMillis(finish > begin ? finish - 1 : begin);
                for (int guard = 0; guard < 366; guard++) {
                    Calendar day = newDay(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                            c.get(java.util.Calendar.DAY_OF_MONTH));
                    String dayKey = day.toString();
                    List<ScheduleInfo> list = perDay.get(dayKey);
                    if (list == null) {
                        list = new ArrayList<>();
                        perDay.put(dayKey, list);
                        days.put(dayKey, day);
                    }
                    list.add(info);
                    if (sameDay(c, last) || c.after(last)) {
                        break;
                    }
                    c.add(java.util.Calendar.DAY_OF_MONTH, 1);
                }
            }
        }

        Map<String, Calendar> map = new HashMap<>();
        for (Map.Entry<String, List<ScheduleInfo>> entry : perDay.entrySet()) {
            List<ScheduleInfo> list = entry.getValue();
            Collections.sort(list, new Comparator<ScheduleInfo>() {
                @Override
                public int compare(ScheduleInfo o1, ScheduleInfo o2) {
                    long a = startMillis(o1);
                    long b = startMillis(o2);
                    return a < b ? -1 : (a == b ? 0 : 1);
                }
            });
            List<Calendar.Scheme> schemes = new ArrayList<>(list.size());
            for (ScheduleInfo info : list) {
                schemes.add(new Calendar.Scheme(info));
            }
            Calendar day = days.get(entry.getKey());
            day.setScheme(mSchemeText);
            day.setSchemeColor(mSchemeColor);
            day.setSchemes(schemes);
            map.put(entry.getKey(), day);
        }
        mSchemeDatesMap = map;
    }

    private static boolean sameDay(java.util.Calendar a, java.util.Calendar b) {
        return a.get(java.util.Calendar.YEAR) == b.get(java.util.Calendar.YEAR)
                && a.get(java.util.Calendar.DAY_OF_YEAR) == b.get(java.util.Calendar.DAY_OF_YEAR);
    }

    /**
     * Start of the entry in milliseconds: the instance's begin, else its startTime; -1 when
     * neither can be read.
     */
    private static long startMillis(ScheduleInfo info) {
        if (info.begin != 0) {
            return info.begin;
        }
        try {
            Date date = info.getStartDate();
            return date == null ? -1 : date.getTime();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static long endMillis(ScheduleInfo info, long begin) {
        if (info.end != 0) {
            return info.end;
        }
        try {
            Date date = info.getEndDate();
            return date == null ? begin : date.getTime();
        } catch (RuntimeException e) {
            return begin;
        }
    }
}
