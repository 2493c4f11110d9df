/*
 * Adds restaurantInfoOid to the inherited AddPermissionParams fields, whose acting-user Oid, type
 * and token come prefilled from the parent's initializers.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 增加订餐管理员权限请求参数
 */

public class AddRestaurantManagerPermissionParams extends AddPermissionParams {

    private String restaurantInfoOid;//订餐Oid

    public String getRestaurantInfoOid() {
        return restaurantInfoOid;
    }

    public void setRestaurantInfoOid(String restaurantInfoOid) {
        this.restaurantInfoOid = restaurantInfoOid;
    }

}
