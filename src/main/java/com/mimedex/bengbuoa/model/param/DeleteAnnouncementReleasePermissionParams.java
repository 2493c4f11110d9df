/*
 * Names the announcement permission row to delete by noticeInfoPermissionOid, and inherits from
 * DeletePermissionParams the acting user's Oid, type and token, filled at construction.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 删除公告发布权限请求参数
 */

public class DeleteAnnouncementReleasePermissionParams extends DeletePermissionParams {

    private String noticeInfoPermissionOid;//公告权限表Oid

    public String getNoticeInfoPermissionOid() {
        return noticeInfoPermissionOid;
    }

    public void setNoticeInfoPermissionOid(String noticeInfoPermissionOid) {
        this.noticeInfoPermissionOid = noticeInfoPermissionOid;
    }

}
