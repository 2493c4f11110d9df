package com.mimedex.bengbuoa.model.param;

/**
 * 审批类权限人员列表请求参数 (app/permission/getUserByPermission)
 * <p>
 * type "2" with deptOid = department leader, "1" "3" "4" "5" "6" = company level approvals, "7"
 * with flag1 = seal processing.
 */

public class GetDepartmentLeaderPermissionUserListParams {

    private String type;//权限类型
    private String deptOid;//部门Oid (部门领导)
    private String flag1;//附加标识 (用印处理: 印章类型Oid)

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeptOid() {
        return deptOid;
    }

    public void setDeptOid(String deptOid) {
        this.deptOid = deptOid;
    }

    public String getFlag1() {
        return flag1;
    }

    public void setFlag1(String flag1) {
        this.flag1 = flag1;
    }
}
