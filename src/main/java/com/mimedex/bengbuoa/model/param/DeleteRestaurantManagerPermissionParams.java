/*
 * Adds restaurantPermissionOid to DeletePermissionParams, so one restaurant manager permission row
 * can be named for removal along with the prefilled acting-user Oid, type and token.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 删除订餐管理员权限请求参数
 */

public class DeleteRestaurantManagerPermissionParams extends DeletePermissionParams {

    private String restaurantPermissionOid;//权限表Oid

    public String getRestaurantPermissionOid() {
        return restaurantPermissionOid;
    }

    public void setRestaurantPermissionOid(String restaurantPermissionOid) {
        this.restaurantPermissionOid = restaurantPermissionOid;
    }

}
