/*
 * Holds one restaurant feedback submission as private fields, each behind a plain getter and
 * setter that store and return the value unchanged.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 餐厅留言反馈请求参数 (app/restaurant/saveFeedBack)
 */

public class AddFeedbackParams {

    private String userOid;//留言人
    /**
     * Names the restaurant the feedback is about, the one field the system feedback params lack.
     */
    private String restaurantInfoOid;//餐厅Oid
    private String title;//标题
    private String content;//内容
    /**
     * As an int it reads 0 until setIsAnonymous is called, a value outside the 1/2 codes.
     */
    private int isAnonymous;//是否匿名 1是 2否

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }

    public String getRestaurantInfoOid() {
        return restaurantInfoOid;
    }

    public void setRestaurantInfoOid(String restaurantInfoOid) {
        this.restaurantInfoOid = restaurantInfoOid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }
}
