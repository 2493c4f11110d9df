/*
 * Adds the permission row Oid to the inherited DeletePermissionParams fields, whose acting-user
 * values are prefilled on construction.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 删除部门负责人权限请求参数
 */

public class DeleteDepartmentLeaderPermissionParams extends DeletePermissionParams {

    private String permissionOid;//权限表Oid

    public String getPermissionOid() {
        return permissionOid;
    }

    public void setPermissionOid(String permissionOid) {
        this.permissionOid = permissionOid;
    }

}
