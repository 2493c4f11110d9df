package com.mimedex.bengbuoa.view.schedule;

import java.util.ArrayList;
import java.util.List;

/**
 * Month-grid maths of the calendar widget. Months are 1-12; week start is 1 = Sunday, 2 = Monday,
 * 7 = Saturday (the values of CalendarView.setWeekStart); show mode 0 = always six rows, any other
 * value = only the rows the month needs.
 */
final class CalendarUtil {

    private CalendarUtil() {
    }

    /**
     * 某月的天数, e.g. 2024-02 gives 29.
     */
    static int getMonthDaysCount(int year, int month) {
        switch (month) {
            case 2:
                boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
                return leap ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /**
     * Weekday of a date, 0 = Sunday .. 6 = Saturday.
     */
    static int getWeekOfDay(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Column (0..6) of a weekday (0 = Sunday) in a row that starts on weekStart.
     */
    private static int columnOf(int week, int weekStart) {
        // weekStart 1/2/7 is java.util.Calendar's DAY_OF_WEEK, so weekStart - 1 is the weekday of
        // the first column: Sunday 0, Monday 1, Saturday 6.
        return (week - (weekStart - 1) + 7) % 7;
    }

    /**
     * 月视图前面补的上月天数: the column of the month's first day.
     */
    static int getMonthViewStartDiff(int year, int month, int weekStart) {
        return columnOf(getWeekOfDay(year, month, 1), weekStart);
    }

    /**
     * 月视图后面补的下月天数: the cells after the month's last day up to the end of its row.
     */
    static int getMonthEndDiff(int year, int month, int weekStart) {
        int last = getMonthDaysCount(year, month);
        return 6 - columnOf(getWeekOfDay(year, month, last), weekStart);
    }

    /**
     * Rows of the month grid: 6 in mode 0, otherwise the rows the month covers (4 to 6).
     */
    static int getMonthViewLineCount(int year, int month, int weekStart, int mode) {
        if (mode == 0) {
            return 6;
        }
        int cells = getMonthViewStartDiff(year, month, weekStart)
                + getMonthDaysCount(year, month)
                + getMonthEndDiff(year, month, weekStart);
        return cells / 7;
    }

    static int getMonthViewHeight(int year, int month, int itemHeight, int weekStart, int mode) {
        return getMonthViewLineCount(year, month, weekStart, mode) * itemHeight;
    }

    /**
     * The cells of a month grid, row by row: the trailing days of the previous month, the days of
     * the month (isCurrentMonth) and the leading days of the next month, so the size is a multiple
     * of 7. The cell equal to currentDate is marked as today.
     */
    static List<Calendar> initCalendarForMonthView(int year, int month, Calendar currentDate, int weekStart) {
        int preDiff = getMonthViewStartDiff(year, month, weekStart);
        int monthDays = getMonthDaysCount(year, month);
        int size = preDiff + monthDays + getMonthEndDiff(year, month, weekStart);

        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -preDiff);

        List<Calendar> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            Calendar cell = new Calendar();
            cell.setYear(c.get(java.util.Calendar.YEAR));
            cell.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            cell.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            cell.setWeek(c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
            cell.setCurrentMonth(cell.getYear() == year && cell.getMonth() == month);
            cell.setCurrentDay(cell.equals(currentDate));
            list.add(cell);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * Whether the day lies within the delegate's min and max dates, both inclusive.
     */
    static boolean isCalendarInRange(Calendar calendar, CalendarViewDelegate delegate) {
        if (calendar == null) {
            return false;
        }
        int value = calendar.toInt();
        return value >= delegate.getMinDate().toInt() && value <= delegate.getMaxDate().toInt();
    }
}
