package com.mimedex.bengbuoa.model.param;

import com.mimedex.bengbuoa.base.PageParamsBase;

/**
 * 餐厅留言反馈列表请求参数
 * <p>
 * createBy = my feedback only; restaurantInfoOid + status for the manager lists (1 待处理 2 已处理). Unset
 * filters are null and left out of the JSON.
 */

public class FeedbackParams extends PageParamsBase {

    private String createBy;//留言人
    private String restaurantInfoOid;//餐厅Oid
    private Integer status;//处理状态 1待处理 2已处理

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getRestaurantInfoOid() {
        return restaurantInfoOid;
    }

    public void setRestaurantInfoOid(String restaurantInfoOid) {
        this.restaurantInfoOid = restaurantInfoOid;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
