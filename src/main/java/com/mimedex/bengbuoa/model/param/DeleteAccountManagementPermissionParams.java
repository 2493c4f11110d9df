/*
 * Identifies one account-management permission row by Oid for removal, on top of the acting-user
 * Oid, type and token that DeletePermissionParams prefills.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 删除账户管理权限请求参数
 */

public class DeleteAccountManagementPermissionParams extends DeletePermissionParams {

    private String accountManagementOid;//账户管理权限表Oid

    public String getAccountManagementOid() {
        return accountManagementOid;
    }

    public void setAccountManagementOid(String accountManagementOid) {
        this.accountManagementOid = accountManagementOid;
    }

}
