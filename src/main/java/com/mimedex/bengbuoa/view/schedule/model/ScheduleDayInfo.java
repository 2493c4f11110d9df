/*
 * Holds one day of schedule entries as a year, month and day, with its entries split into amitem
 * and pmitem by type; getStartDate turns the day into a Date at local midnight, which
 * ScheduleModel uses to sort days.
 */
package com.mimedex.bengbuoa.view.schedule.model;

import com.mimedex.bengbuoa.model.ScheduleInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScheduleDayInfo {

    private List<ScheduleInfo> amitem=new ArrayList<>();
    private List<ScheduleInfo> pmitem=new ArrayList<>();
    private List<ScheduleInfo> item;
    public int year;
    public int month;
    public int day;

    /**
     * Entries of type 1 go to amitem and type 2 to pmitem, and any other type is kept only in
     * item. The lists are only appended to, so a second call adds to the earlier split instead of
     * replacing it.
     */
    public void setItem(List<ScheduleInfo> item) {
        this.item = item;
        for (ScheduleInfo scheduleInfo : item) {
            if (scheduleInfo.type==1){
                amitem.add(scheduleInfo);
            }else if (scheduleInfo.type==2){
                pmitem.add(scheduleInfo);
            }

        }
    }

    public List<ScheduleInfo> getAmitem() {
        return amitem;
    }

    public List<ScheduleInfo> getPmitem() {
        return pmitem;
    }

    public Date getStartDate(){
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so month 3 becomes 2; time is set to midnight,
        // milliseconds included.
        calendar.set(year,month-1,day, 0,0,0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
