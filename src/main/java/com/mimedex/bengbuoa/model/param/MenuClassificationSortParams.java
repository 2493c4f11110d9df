/*
 * Carries a reordering request for menu categories.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 菜品分类排序请求参数 (app/restaurant/updateRestaurantTypeSortNum)
 */

public class MenuClassificationSortParams {

    private String userOid;//当前用户Oid
    /**
     * Position in the string is the order: Oids "b,a,c" put b first. The class does not check for
     * duplicates or missing categories.
     */
    private String restaurantType;//按新顺序排列的分类Oid, 以,分开

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }

    public String getRestaurantType() {
        return restaurantType;
    }

    public void setRestaurantType(String restaurantType) {
        this.restaurantType = restaurantType;
    }
}
