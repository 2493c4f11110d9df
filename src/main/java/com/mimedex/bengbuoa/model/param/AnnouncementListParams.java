/*
 * Paged announcement-list query: PageParamsBase supplies the paging part, and this class adds
 * title, channel and user filters, all null until set.
 */
package com.mimedex.bengbuoa.model.param;

import com.mimedex.bengbuoa.base.PageParamsBase;

/**
 * 公告信息列表请求参数
 */

public class AnnouncementListParams extends PageParamsBase {

    private String title;//公告title
    private String noticeChannelOid;//公告频道Oid
    /**
     * userOid is set by the caller; unlike AddPermissionParams, nothing fills it from App.
     */
    private String userOid;//当前用户Oid

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNoticeChannelOid() {
        return noticeChannelOid;
    }

    public void setNoticeChannelOid(String noticeChannelOid) {
        this.noticeChannelOid = noticeChannelOid;
    }

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }

}
