/*
 * A plain canteen menu entry, not Parcelable, that links a restaurant to a dish and holds an
 * optional nested RestaurantFoodInfo.
 */
package com.mimedex.bengbuoa.model;

/**
 * 食堂
 */

public class RecipeInfo {


    public String oid;
    public String restaurantInfoOid;


    public String type;


    /**
     * An int that is separate from the string type field. Both constructors set it.
     */
    public int isType;


    public String diningEndTime;
    public String diningStartTime;
    public String startTime;


    public String restaurantFoodOid;
    public RestaurantFoodInfo restaurantFood;


    public String sortNum;
    public String isDelete;
    public String status;
    public String updateBy;
    public String createBy;
    public String createTime;
    public String updateTime;

    public RecipeInfo(int isType) {
        this.isType = isType;
    }

    public RecipeInfo(String type, int isType, String diningStartTime) {
        this.type = type;
        this.isType = isType;
        // A null start time is stored as an empty string so that later code can use it directly.
        // The one-argument constructor leaves diningStartTime null.
        if (diningStartTime==null){
            this.diningStartTime="";
        }else {
            this.diningStartTime = diningStartTime;
        }
    }
}
