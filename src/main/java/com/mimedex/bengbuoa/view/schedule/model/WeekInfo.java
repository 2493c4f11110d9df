/*
 * Holds one week of a month: its start and end days, the week's index within the month, the year
 * and month it belongs to, and the list of its days. The day type is the Calendar class from the
 * schedule view package, not java.util.Calendar; nothing here fills in or checks the values.
 */
package com.mimedex.bengbuoa.view.schedule.model;

import com.mimedex.bengbuoa.view.schedule.Calendar;

import java.util.List;

public class WeekInfo {
    private Calendar start;
    private Calendar end;
    private int indexOfMonth;
    private int year;
    private int month;


    private List<Calendar> dayWeekItem;


    public WeekInfo() {
    }

    /**
     * Only year and month are set; start, end and the day list stay null until their setters run,
     * and indexOfMonth stays 0.
     */
    public WeekInfo(int year,int month) {
        this.year = year;
        this.month = month;
    }

    public Calendar getStart() {
        return start;
    }

    public Calendar getEnd() {
        return end;
    }

    public List<Calendar> getDayWeekItem() {
        return dayWeekItem;
    }

    public int getIndexOfMonth() {
        return indexOfMonth;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public void setDayWeekItem(List<Calendar> dayWeekItem) {
        this.dayWeekItem = dayWeekItem;
    }

    public void setIndexOfMonth(int indexOfMonth) {
        this.indexOfMonth = indexOfMonth;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
