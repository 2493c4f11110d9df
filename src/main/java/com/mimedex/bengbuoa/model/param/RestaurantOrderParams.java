/*
 * Paging query for a restaurant order list. It adds creator, restaurant and reservation-status
 * filters to what PageParamsBase carries.
 */
package com.mimedex.bengbuoa.model.param;

import com.mimedex.bengbuoa.base.PageParamsBase;

public class RestaurantOrderParams extends PageParamsBase {

    /**
     * Neither has a default, so each stays null until set.
     */
    private String createBy;
    private String restaurantInfoOid;

    /**
     * 备注：0 预订中，1：预定失败，2：预订成功（已完成或就餐时间超过30分钟后）3:已取消、4：用餐中
     */
    private Integer reserveStatus;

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

    /**
     * Boxed Integer, so the status can stay null. A primitive would default to 0, the "in booking"
     * code.
     */
    public Integer getReserveStatus() {
        return reserveStatus;
    }

    public void setReserveStatus(Integer reserveStatus) {
        this.reserveStatus = reserveStatus;
    }
}
