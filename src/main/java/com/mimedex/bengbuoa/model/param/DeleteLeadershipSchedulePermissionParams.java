/*
 * Carries schedulePermissionOid to remove a leadership schedule permission; the acting user's Oid,
 * type and token come prefilled from DeletePermissionParams.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 删除领导行程权限请求参数
 */

public class DeleteLeadershipSchedulePermissionParams extends DeletePermissionParams {

    private String schedulePermissionOid;//权限表Oid

    public String getSchedulePermissionOid() {
        return schedulePermissionOid;
    }

    public void setSchedulePermissionOid(String schedulePermissionOid) {
        this.schedulePermissionOid = schedulePermissionOid;
    }

}
