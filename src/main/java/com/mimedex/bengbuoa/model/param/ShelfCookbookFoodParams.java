/*
 * Plain holder for a request that names a restaurant, the creating user, a recipe, a period type
 * (week or day, per its comment) and a start time. All five fields are strings with no defaults
 * and no checks, so any field left unset stays null.
 */
package com.mimedex.bengbuoa.model.param;

public class ShelfCookbookFoodParams {

    /**
     * 表名WHR_RESTAURANTTEMPWEEK餐馆唯一标识Oid
     */
    private String restaurantInfoOid;

    /**
     * 用户id
     */
    private String createBy;

    /**
     * 表名WHR_RESTAURANTFOOD菜谱Oid
     */
    private String restaurantFoodOid;

    /**
     * 类型（周类型、日类型）
     */
    private String type;

    /**
     * 开始时间
     */
    private String startTime;

    public String getRestaurantInfoOid() {
        return restaurantInfoOid;
    }

    public void setRestaurantInfoOid(String restaurantInfoOid) {
        this.restaurantInfoOid = restaurantInfoOid;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getRestaurantFoodOid() {
        return restaurantFoodOid;
    }

    public void setRestaurantFoodOid(String restaurantFoodOid) {
        this.restaurantFoodOid = restaurantFoodOid;
    }

    public String getType() {
        return type;
    }

    /**
     * Free text. Nothing here limits it to the week or day values its comment names.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * No date format is checked or applied here. The string is passed through exactly as given.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
