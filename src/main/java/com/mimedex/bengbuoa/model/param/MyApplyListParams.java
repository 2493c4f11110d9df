/*
 * Adds the filters of the user's own application list to the inherited paging fields. All filters
 * are strings, so unlike in DocumentInquiryListParams the type filter is text, and an unset filter
 * is null.
 */
package com.mimedex.bengbuoa.model.param;

import com.mimedex.bengbuoa.base.PageParamsBase;

/**
 * 我的申请列表请求参数
 */

public class MyApplyListParams extends PageParamsBase {

    private String userOid;//申请人
    /**
     * The setter stores null and "" as given; which of the two means no limit depends on what the
     * caller sends.
     */
    private String type;//申请类型, 空为不限
    /**
     * Stored as text, with no format check and no comparison against createEndTime.
     */
    private String createStartTime;//申请开始日期
    private String createEndTime;//申请结束日期
    private String orderBy;//排序 ASC/DESC
    private String attachTitle;//标题关键字 (搜索)

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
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
