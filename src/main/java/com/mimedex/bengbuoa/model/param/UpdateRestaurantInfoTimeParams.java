/*
 * Sets three meal windows for one restaurant as six start and end strings plus the restaurant Oid.
 * Nothing here parses the times, checks that a window's start precedes its end, or checks that the
 * windows do not overlap.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 设置餐厅用餐时间请求参数 (app/restaurant/updateRestaurantInfoTime)
 */

public class UpdateRestaurantInfoTimeParams {

    /**
     * Identifies which restaurant the six times apply to.
     */
    private String restaurantInfoOid;//餐厅Oid
    /**
     * Times are text in 24-hour HH:mm, for example "07:00" to "09:00" for breakfast; a value such
     * as "7:00" would be stored just the same.
     */
    private String breakfastStartTime;//早餐开始 HH:mm
    private String breakfastEndTime;//早餐结束 HH:mm
    /**
     * Lunch and dinner follow the same start and end pairing as breakfast.
     */
    private String lunchStartTime;//午餐开始 HH:mm
    private String lunchEndTime;//午餐结束 HH:mm
    private String dinnerStartTime;//晚餐开始 HH:mm
    private String dinnerEndTime;//晚餐结束 HH:mm

    public String getRestaurantInfoOid() {
        return restaurantInfoOid;
    }

    public void setRestaurantInfoOid(String restaurantInfoOid) {
        this.restaurantInfoOid = restaurantInfoOid;
    }

    public String getBreakfastStartTime() {
        return breakfastStartTime;
    }

    public void setBreakfastStartTime(String breakfastStartTime) {
        this.breakfastStartTime = breakfastStartTime;
    }

    public String getBreakfastEndTime() {
        return breakfastEndTime;
    }

    public void setBreakfastEndTime(String breakfastEndTime) {
        this.breakfastEndTime = breakfastEndTime;
    }

    public String getLunchStartTime() {
        return lunchStartTime;
    }

    public void setLunchStartTime(String lunchStartTime) {
        this.lunchStartTime = lunchStartTime;
    }

    public String getLunchEndTime() {
        return lunchEndTime;
    }

    public void setLunchEndTime(String lunchEndTime) {
        this.lunchEndTime = lunchEndTime;
    }

    public String getDinnerStartTime() {
        return dinnerStartTime;
    }

    public void setDinnerStartTime(String dinnerStartTime) {
        this.dinnerStartTime = dinnerStartTime;
    }

    public String getDinnerEndTime() {
        return dinnerEndTime;
    }

    public void setDinnerEndTime(String dinnerEndTime) {
        this.dinnerEndTime = dinnerEndTime;
    }
}
