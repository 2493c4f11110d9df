package com.mimedex.bengbuoa.model;

import java.util.List;

/**
 * 一周中的一天 (周菜谱), built by DateUtil.getWeekDay
 * <p>
 * week is the label shown in the day list, day the date (yyyy-MM-dd) sent as startTime to
 * getRecipeList. recipeList caches the recipes loaded for that day (null = not loaded yet).
 */
public class WeekDay {

    //显示的星期/日期
    public String week;
    //日期 yyyy-MM-dd
    public String day;
    //当天的菜谱 (缓存)
    public List<RecipeInfo> recipeList;

    public WeekDay() {
    }

    public WeekDay(String week, String day) {
        this.week = week;
        this.day = day;
    }
}
