/*
 * Holds the operator and order Oids for confirming a restaurant order, plus a refusal type code
 * and a free-text refusal reason.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 确定订单请求参数
 */

public class ConfirmOrderParams {

    private String userOid;//操作人Oid
    private String restaurantOrderOid;//订单Oid
    private String reserveRefuseType;//预定拒绝类型 1 无包间，2 包间不允许使用，3 已约满，4 有临时事情，5 其他
    /**
     * Nothing here ties the reason to the type: with reserveRefuseType "5" the setter still
     * accepts a null reason, so that check falls to the caller.
     */
    private String reserveRefuseReason;//预定拒绝原因 其他情况下必填

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }

    public String getRestaurantOrderOid() {
        return restaurantOrderOid;
    }

    public void setRestaurantOrderOid(String restaurantOrderOid) {
        this.restaurantOrderOid = restaurantOrderOid;
    }

    public String getReserveRefuseType() {
        return reserveRefuseType;
    }

    public void setReserveRefuseType(String reserveRefuseType) {
        this.reserveRefuseType = reserveRefuseType;
    }

    public String getReserveRefuseReason() {
        return reserveRefuseReason;
    }

    public void setReserveRefuseReason(String reserveRefuseReason) {
        this.reserveRefuseReason = reserveRefuseReason;
    }

}
