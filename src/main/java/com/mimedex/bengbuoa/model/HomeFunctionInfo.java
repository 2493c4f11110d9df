/*
 * Describes one entry of the home and application-management grids: an item type, a function type
 * code from the constants below, a label, a drawable id and an unread count. The two static
 * factories build a fresh list on every call, so callers may change counts on the returned entries
 * without affecting later calls. Section headers in the application list use item type 1 with type
 * 0 and no icon, while function entries keep item type 0.
 */
package com.mimedex.bengbuoa.model;

import com.mimedex.bengbuoa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 首页功能Bean
 * </pre>
 */

public class HomeFunctionInfo {
    /**
     * Function type codes: 1 to 5 for workflow, 10 to 16 for office functions and 99 for the more
     * entry; values 6 to 9 are not used here.
     */
    public static final int TYPE_UPCOMING_ARRANGEMENTS = 1;//待办事宜
    public static final int TYPE_SUBMIT_APPLICATION = 2;//提交申请
    public static final int TYPE_MY_APPLICATION = 3;//我的申请
    public static final int TYPE_COMPLETED_ARRANGEMENTS = 4;//已办事宜

    public static final int TYPE_DOCUMENT_INQUIRY = 5;//单据查询
    public static final int TYPE_SCHEDULE = 10;//日程
    public static final int TYPE_MEETING = 11;//会议
    public static final int TYPE_NEWS_MANAGEMENT = 12;//新闻管理
    public static final int TYPE_ANNOUNCEMENT_MANAGEMENT = 13;//公告管理
    public static final int TYPE_CANTEEN_ORDERING = 14;//食堂订餐
    public static final int TYPE_RESTAURANT_MANAGEMENT = 15;//餐厅管理
    public static final int TYPE_QUESTIONNAIRE = 16;//问卷调查


    public static final int TYPE_MORE = 99;//更多


    /**
     * Distinguishes header rows (1) from function rows (0, the default when the second constructor
     * is used).
     */
    public int itemType;
    public int type;
    public String name;
    public int icon;
    /**
     * 待办工作 未读数量
     */
    public int count;

    /**
     * Used for header rows; count stays 0.
     */
    public HomeFunctionInfo(int itemType, int type, String name, int icon) {
        this.itemType = itemType;
        this.type = type;
        this.name = name;
        this.icon = icon;
    }

    /**
     * Used for function rows; itemType is left at its default of 0.
     */
    public HomeFunctionInfo(int type, String name, int icon, int count) {
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.count = count;
    }


    /**
     * 首页功能模块
     */
    public static List<HomeFunctionInfo> getHomeInitialData() {

        List<HomeFunctionInfo> lists = new ArrayList<>();

        // The home grid holds eight entries in display order; the document inquiry, news,
        // announcement, restaurant and questionnaire functions appear only in the application
        // list.
        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_UPCOMING_ARRANGEMENTS, "待办事宜", R.drawable.icon_home_dbsy, 0));
        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_SUBMIT_APPLICATION, "提交申请", R.drawable.icon_home_tjsq, 0));
        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_MY_APPLICATION, "我的申请", R.drawable.icon_home_mysq, 0));
        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_COMPLETED_ARRANGEMENTS, "已办事宜", R.drawable.icon_home_ybsy, 0));

        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_SCHEDULE, "日程", R.drawable.icon_home_schedule, 0));

        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_MEETING, "会议", R.drawable.icon_home_hy, 0));



        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_CANTEEN_ORDERING, "食堂订餐", R.drawable.icon_home_stdc, 0));
        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_MORE, "更多", R.drawable.icon_home_more, 0));

        return lists;
    }

    /**
     * 应用管理
     */
    public static List<HomeFunctionInfo> getApplicationData() {
        List<HomeFunctionInfo> lists = new ArrayList<>();
        HomeFunctionInfo info;
        // Arguments (1, 0, name, 0) match the first constructor, producing a header row with
        // itemType 1, type 0 and icon 0. The full list is a header, five workflow entries, a
        // second header and seven office entries, 14 rows in all.
        info = new HomeFunctionInfo(1, 0, "流程管理", 0);
        lists.add(info);
        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_UPCOMING_ARRANGEMENTS, "待办事宜", R.drawable.apply_icon_1, 0));
        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_SUBMIT_APPLICATION, "提交申请", R.drawable.apply_icon_2, 0));
        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_MY_APPLICATION, "我的申请", R.drawable.apply_icon_3, 0));
        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_COMPLETED_ARRANGEMENTS, "已办事宜", R.drawable.apply_icon_4, 0));
        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_DOCUMENT_INQUIRY, "单据查询", R.drawable.apply_icon_5, 0));


        info = new HomeFunctionInfo(1, 0, "协同办公", 0);
        lists.add(info);
        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_SCHEDULE, "日程", R.drawable.apply_icon_6, 0));
        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_MEETING, "会议", R.drawable.apply_icon_7, 0));
        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_NEWS_MANAGEMENT, "新闻管理", R.drawable.apply_icon_8, 0));
        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_ANNOUNCEMENT_MANAGEMENT, "公告管理", R.drawable.apply_icon_9, 0));

        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_CANTEEN_ORDERING, "食堂订餐", R.drawable.apply_icon_10, 0));
        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_RESTAURANT_MANAGEMENT, "餐厅管理", R.drawable.apply_icon_11, 0));
        lists.add(new HomeFunctionInfo(HomeFunctionInfo.TYPE_QUESTIONNAIRE, "问卷调查", R.drawable.apply_icon_12, 0));

        return lists;
    }
}
