/*
 * Holds the fields of a restaurant order request and checks them before sending. isNotEmpty tests
 * the date, meal, expected time, dining method and, for dine-in, the head count, in that order,
 * and shows a toast naming the first missing item. On success it overwrites dinnerTime with the
 * combined date and time. Set dinnerStatus, dinnerType and dinnerCount before calling it, and read
 * getDinnerTime only after it returns true.
 */
package com.mimedex.bengbuoa.model.param;

import android.text.TextUtils;

import com.mimedex.bengbuoa.util.CommonUtil;

public class OrderingRestaurantParams {

    /**
     * 用户id
     */
    private String userOid;

    /**
     * 餐馆id
     */
    private String restaurantInfoOid;

    /**
     * 校验点餐参数，通过后拼接预计就餐时间
     */
    public boolean isNotEmpty(String dinnerTime, String dinnerTimeHHmm) {
        // Checks stop at the first gap, so each call shows at most one toast. TextUtils.isEmpty
        // treats null and "" the same way.
        if (TextUtils.isEmpty(dinnerTime)) {
            CommonUtil.showToast("请选择就餐日期");
            return false;
        }
        if (TextUtils.isEmpty(dinnerStatus)) {
            CommonUtil.showToast("请选择餐别");
            return false;
        }
        if (TextUtils.isEmpty(dinnerTimeHHmm)) {
            CommonUtil.showToast("请选择预计就餐时间");
            return false;
        }
        if (TextUtils.isEmpty(dinnerType)) {
            CommonUtil.showToast("请选择就餐方式");
            return false;
        }
        // A head count is required only when dinnerType is "1" (dine-in per its field comment).
        // "0" or any other value skips this check.
        if ("1".equals(dinnerType)) {
            if (TextUtils.isEmpty(dinnerCount)) {
                CommonUtil.showToast("请选择就餐人数");
                return false;
            }
        }

        // Built from the arguments, not the current field, so calling again replaces the value
        // rather than appending to it. A date D with time "12:30" becomes "D 12:30:00", so
        // dinnerTimeHHmm must come without seconds.
        this.dinnerTime = dinnerTime + " " + dinnerTimeHHmm + ":00";

        return true;
    }

    /**
     * 预计就餐时间
     */
    private String dinnerTime;

    /**
     * 餐别 备注：1:早餐，2：中餐，3：晚餐
     */
    private String dinnerStatus;

    /**
     * 餐别名称
     */
    public String dinnerStatusName;

    /**
     * 就餐方式 备注：0:打包，1：堂食
     */
    private String dinnerType;

    /**
     * 就餐方式名称
     */
    public String dinnerTypeName;

    /**
     * 就餐人数
     */
    private String dinnerCount;

    /**
     * 就餐人数名称
     */
    public String dinnerCountName;

    /**
     * 点餐（菜单oid_数量；菜单oid_数量）
     */
    private String food;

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

    public String getDinnerTime() {
        return dinnerTime;
    }

    public void setDinnerTime(String dinnerTime) {
        this.dinnerTime = dinnerTime;
    }

    public String getDinnerStatus() {
        return dinnerStatus;
    }

    public void setDinnerStatus(String dinnerStatus) {
        this.dinnerStatus = dinnerStatus;
    }

    public String getDinnerType() {
        return dinnerType;
    }

    public void setDinnerType(String dinnerType) {
        this.dinnerType = dinnerType;
    }

    public String getDinnerCount() {
        return dinnerCount;
    }

    public void setDinnerCount(String dinnerCount) {
        this.dinnerCount = dinnerCount;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }
}
