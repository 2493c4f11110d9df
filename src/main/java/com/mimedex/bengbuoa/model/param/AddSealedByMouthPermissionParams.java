/*
 * Extends AddPermissionParams with a seal type Oid and a permission code, both held as plain
 * strings.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 增加印章口授管理员权限请求参数
 */

public class AddSealedByMouthPermissionParams extends AddPermissionParams {

    private String sealTypeOid;//印章类别Oid
    /**
     * The permission code is not checked against its three listed values, so a call such as
     * setPermission("3") is stored as given.
     */
    private String permission;//权限 0 申请人 1 审批人 2 管理员

    public String getSealTypeOid() {
        return sealTypeOid;
    }

    public void setSealTypeOid(String sealTypeOid) {
        this.sealTypeOid = sealTypeOid;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

}
