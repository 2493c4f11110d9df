/*
 * Date helpers built on Calendar in the default time zone. They give a chat-style short timestamp,
 * the current date strings, same-day and same-month checks, and the dates of one Monday-to-Sunday
 * week. Every format uses Locale.CHINA and a new SimpleDateFormat per call, so no formatter is
 * shared between threads.
 */
package com.mimedex.bengbuoa.util;

import com.mimedex.bengbuoa.model.WeekDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {

    /**
     * 会话时间: 今天显示时分, 今年显示月日, 否则显示年月日
     */
    public static String getStrTime(long timestamp) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();
        String format;
        // Same day is tested before same year. A time from earlier today therefore shows hours and
        // minutes, not month and day.
        if (isSameDay(time.getTime(), now.getTime())) {
            format = "HH:mm";
        } else if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            format = "MM-dd";
        } else {
            format = "yyyy-MM-dd";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(time.getTime());
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // Year and month must match before the day of month is compared, so the same day number in
        // different months is not equal.
        return isSameMonth(cal1, cal2) && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameMonth(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
    }

    /**
     * 本周(offset 0)或下周(offset 7)周一到周日
     */
    public static List<WeekDay> getWeekDay(int offset) {
        String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        Calendar cal = Calendar.getInstance();
        // Monday is made the first day of the week before jumping to Monday. On a Sunday the jump
        // then goes back six days to this week's Monday instead of forward.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // The offset is in days, so 7 gives the following Monday and other values shift the start
        // by that many days.
        cal.add(Calendar.DAY_OF_MONTH, offset);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        List<WeekDay> list = new ArrayList<>();
        for (String name : names) {
            list.add(new WeekDay(name, format.format(cal.getTime())));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
