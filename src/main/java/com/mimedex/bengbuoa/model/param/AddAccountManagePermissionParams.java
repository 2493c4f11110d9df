package com.mimedex.bengbuoa.model.param;

/**
 * 账户管理类权限增加人员请求参数
 * <p>
 * type is the secondary type of the type-99 permission rows (1 账户管理, 2 权限管理, 3 审计日志,
 * 4 基础数据, 5 留言反馈, 6 问卷); userOids and the current* fields come from AddPermissionParams.
 */

public class AddAccountManagePermissionParams extends AddPermissionParams {

    private String type;//账户管理权限类型

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
