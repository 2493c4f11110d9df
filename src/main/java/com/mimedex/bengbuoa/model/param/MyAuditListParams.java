/*
 * Adds the audit log filters to the inherited paging fields. Every filter is a string and may be
 * left null.
 */
package com.mimedex.bengbuoa.model.param;

import com.mimedex.bengbuoa.base.PageParamsBase;

/**
 * 审计日志列表请求参数
 */

public class MyAuditListParams extends PageParamsBase {

    private String createBy;//操作人, 空为全部
    /**
     * This is text, while SaveAuditLogParams keeps the same codes as an int. Here "1" or "2" go in
     * as strings, and an unset value means all types.
     */
    private String type;//类型 空全部 1登录退出 2数据操作
    /**
     * Start and end dates are not parsed or compared here.
     */
    private String createStartTime;//开始日期
    private String createEndTime;//结束日期
    private String title;//关键字

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateStartTime() {
        return createStartTime;
    }

    public void setCreateStartTime(String createStartTime) {
        this.createStartTime = createStartTime;
    }

    public String getCreateEndTime() {
        return createEndTime;
    }

    public void setCreateEndTime(String createEndTime) {
        this.createEndTime = createEndTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
