/*
 * Names the seal permission row to remove by its Oid and inherits the prefilled acting-user Oid,
 * type and token from DeletePermissionParams.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 删除印章口授权限请求参数
 */

public class DeleteSealedByMouthPermissionParams extends DeletePermissionParams {

    private String sealPermissionOid;//印章权限表Oid

    public String getSealPermissionOid() {
        return sealPermissionOid;
    }

    public void setSealPermissionOid(String sealPermissionOid) {
        this.sealPermissionOid = sealPermissionOid;
    }

}
