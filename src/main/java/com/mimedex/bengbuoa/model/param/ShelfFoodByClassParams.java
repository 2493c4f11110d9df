/*
 * Names a dish, a category to place it in and the acting user. Each is an Oid string with plain
 * accessors, and nothing checks that the dish and category belong together.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 菜品上架到分类请求参数 (app/restaurant/updateRestaurantFoodType)
 */

public class ShelfFoodByClassParams {

    private String userOid;//当前用户Oid
    private String restaurantTypeOid;//分类Oid
    /**
     * One dish per object; placing several dishes needs several objects.
     */
    private String restaurantFoodOid;//菜品Oid

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }

    public String getRestaurantTypeOid() {
        return restaurantTypeOid;
    }

    public void setRestaurantTypeOid(String restaurantTypeOid) {
        this.restaurantTypeOid = restaurantTypeOid;
    }

    public String getRestaurantFoodOid() {
        return restaurantFoodOid;
    }

    public void setRestaurantFoodOid(String restaurantFoodOid) {
        this.restaurantFoodOid = restaurantFoodOid;
    }
}
