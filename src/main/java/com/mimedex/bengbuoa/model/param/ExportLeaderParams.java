/*
 * Wraps a single user Oid in an object with one getter and one setter.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 领导日程 申请人接口请求参数 (app/schedule/getExportLeader, 未被调用)
 */

public class ExportLeaderParams {

    private String userOid;//当前用户Oid

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }
}
