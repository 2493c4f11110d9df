/*
 * Builds one audit log entry. type is a primitive int, so an entry built without setType holds 0,
 * not either listed type.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 保存审计日志请求参数 (app/operateHistory/saveOperateHistory)
 */

public class SaveAuditLogParams {

    private String createBy;//操作人
    private String title;//描述
    private int type;//操作类型 1登录退出 2数据操作

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
