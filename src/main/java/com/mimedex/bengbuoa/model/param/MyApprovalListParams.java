/*
 * Adds the approver's list filters to the inherited paging fields. It has the same date, sort and
 * keyword fields as MyApplyListParams, plus status and department, all kept as unchecked strings.
 */
package com.mimedex.bengbuoa.model.param;

import com.mimedex.bengbuoa.base.PageParamsBase;

/**
 * 我的审批列表请求参数
 */

public class MyApprovalListParams extends PageParamsBase {

    /**
     * Unlike MyApplyListParams, which filters by userOid as the applicant, this list is keyed by
     * the approver.
     */
    private String auditUserOid;//审批人
    /**
     * This is a string, so the two states are passed as "1" and "2"; any other text is stored
     * without complaint.
     */
    private String status;//审批状态 1待审批 2已审批
    private String type;//申请类型, 空为不限
    private String deptOid;//部门Oid, 空为不限
    /**
     * The date range is plain text; nothing checks that the start comes before the end.
     */
    private String createStartTime;//申请开始日期
    private String createEndTime;//申请结束日期
    private String orderBy;//排序 ASC/DESC
    private String attachTitle;//标题关键字 (搜索)

    public String getAuditUserOid() {
        return auditUserOid;
    }

    public void setAuditUserOid(String auditUserOid) {
        this.auditUserOid = auditUserOid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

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

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getAttachTitle() {
        return attachTitle;
    }

    public void setAttachTitle(String attachTitle) {
        this.attachTitle = attachTitle;
    }
}
