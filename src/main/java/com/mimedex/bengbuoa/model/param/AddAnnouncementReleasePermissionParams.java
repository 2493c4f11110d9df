/*
 * Adds a noticeChannelOid to the inherited AddPermissionParams fields, whose acting-user Oid, type
 * and token are prefilled at construction.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 增加公告发布权限请求参数
 */

public class AddAnnouncementReleasePermissionParams extends AddPermissionParams {

    private String noticeChannelOid;//公告频道Oid

    public String getNoticeChannelOid() {
        return noticeChannelOid;
    }

    public void setNoticeChannelOid(String noticeChannelOid) {
        this.noticeChannelOid = noticeChannelOid;
    }

}
