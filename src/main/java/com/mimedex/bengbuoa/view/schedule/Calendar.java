package com.mimedex.bengbuoa.view.schedule;

import java.util.List;
import java.util.Locale;

/**
 * One day cell of the calendar widget: year, month (1-12), day, weekday (0 = Sunday .. 6 =
 * Saturday), whether it belongs to the month on show and whether it is today, plus its schedule
 * marks (a text, a colour and one {@link Scheme} per schedule entry of that day).
 * <p>
 * Two days are equal when year, month and day are equal; the marks and flags do not count.
 * {@link #toString()} ("yyyyMMdd") is the key of {@link CalendarViewDelegate#mSchemeDatesMap}.
 */
public class Calendar {

    private int year;
    private int month;
    private int day;
    /**
     * 0 = 周日 .. 6 = 周六
     */
    private int week;
    private boolean currentMonth;
    private boolean currentDay;

    private String scheme;
    private int schemeColor;
    private List<Scheme> schemes;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }

    public void setSchemes(List<Scheme> schemes) {
        this.schemes = schemes;
    }

    /**
     * yyyyMMdd as a number, e.g. 20240503; orders days like the dates themselves.
     */
    int toInt() {
        return year * 10000 + month * 100 + day;
    }

    /**
     * The same day as a java.util.Calendar at local midnight.
     */
    public java.util.Calendar toJavaCalendar() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 0, 0, 0);
        return c;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return toInt();
    }

    /**
     * "yyyyMMdd", e.g. 2024-05-03 gives "20240503"; the key of the scheme map.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }

    /**
     * One mark of a day: here one schedule entry ({@link #getObj()} holds its ScheduleInfo).
     */
    public static final class Scheme {
        private final Object obj;

        public Scheme(Object obj) {
            this.obj = obj;
        }

        public Object getObj() {
            return obj;
        }
    }
}
