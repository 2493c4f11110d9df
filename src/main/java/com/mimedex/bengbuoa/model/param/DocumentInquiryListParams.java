/*
 * Extends the inherited paging fields with the filters of a document search. Every filter is an
 * object type, so any filter left unset stays null rather than taking a default.
 */
package com.mimedex.bengbuoa.model.param;

import com.mimedex.bengbuoa.base.PageParamsBase;

/**
 * 公文查询列表请求参数
 */

public class DocumentInquiryListParams extends PageParamsBase {

    /**
     * It is Integer rather than int so that null can mean no type filter; a primitive would
     * default to 0 instead.
     */
    private Integer type;//申请类型, null为不限
    private String userOid;//当前用户Oid
    private String deptOid;//部门Oid
    /**
     * Kept as text; the class does not check that it is a date or that it comes before
     * createEndTime.
     */
    private String createStartTime;//申请开始日期
    private String createEndTime;//申请结束日期
    /**
     * Free text; nothing here limits it to the two sort words.
     */
    private String orderBy;//排序 ASC/DESC
    private String attachTitle;//标题关键字

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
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
