/*
 * Carries auditPermissionOid for removing a document-inquiry permission, along with the
 * acting-user Oid, type and token that DeletePermissionParams prefills.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 删除公文查询权限请求参数
 */

public class DeleteDocumentInquiryPermissionParams extends DeletePermissionParams {

    private String auditPermissionOid;//权限表Oid

    public String getAuditPermissionOid() {
        return auditPermissionOid;
    }

    public void setAuditPermissionOid(String auditPermissionOid) {
        this.auditPermissionOid = auditPermissionOid;
    }

}
