/*
 * Home screen payload holding headline, news and notice lists together with the schedule, meeting
 * and unread audit counts.
 */
package com.mimedex.bengbuoa.model;

import java.util.List;

public class HomeInfo {

    /**
     * 头条信息
     */
    public List<NewsInfo> headlinesList;
    /**
     * 新闻信息
     */
    public List<NewsInfo> newsList;
    /**
     * 通知公告信息
     */
    public List<AnnouncementInfo> noticeList;

    /**
     * 我的日程整体情况仅考虑待开始的日程 待办工作整体情况包含待办 和已办
     */
    public int scheduleCount;

    /**
     * 我的会议整体情况考虑除待签到意外的所有状态
     */
    public int meetingInfoCount;

    /**
     * 待办工作未读数量
     */
    public int auditCount;
}
