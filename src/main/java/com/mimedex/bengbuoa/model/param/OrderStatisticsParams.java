/*
 * Holds the filters for a paged order-statistics query and implements Parcelable, so the filter
 * set can be passed between Android components. Private fields keep the Oid, ID and time values
 * behind getters and setters, while four public fields, three names and inquiryMode, are read and
 * written directly. writeToParcel and the Parcel constructor handle the same ten fields in the
 * same order, and CREATOR rebuilds an instance through that constructor.
 */
package com.mimedex.bengbuoa.model.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimedex.bengbuoa.base.PageParamsBase;

/**
 * 订单统计请求参数
 */

public class OrderStatisticsParams extends PageParamsBase implements Parcelable{

    /**订餐*/
    private String restaurantInfoOid;
    /**开始时间*/
    private String dinnerStartTime;
    /**结束时间*/
    private String dinnerEndTime;
    /**用餐状态 1 已完成 2 未完成*/
    private String dinnerStatus;
    /**
     * The public fields have no getter or setter and can only be reached directly, yet they still
     * go into the parcel.
     */
    public String dinnerStatusName;
    /**用餐用户 传用户ID*/
    private  String createBy;
    public  String createByName;
    /**用餐餐标 2 一般 3 正常 4 奢华*/
    private String restaurantFoodOid;
    public String restaurantFoodName;
    public String inquiryMode;

    public String getRestaurantInfoOid() {
        return restaurantInfoOid;
    }

    public void setRestaurantInfoOid(String restaurantInfoOid) {
        this.restaurantInfoOid = restaurantInfoOid;
    }

    public String getDinnerStartTime() {
        return dinnerStartTime;
    }

    public void setDinnerStartTime(String dinnerStartTime) {
        this.dinnerStartTime = dinnerStartTime;
    }

    public String getDinnerEndTime() {
        return dinnerEndTime;
    }

    public void setDinnerEndTime(String dinnerEndTime) {
        this.dinnerEndTime = dinnerEndTime;
    }

    public String getDinnerStatus() {
        return dinnerStatus;
    }

    public void setDinnerStatus(String dinnerStatus) {
        this.dinnerStatus = dinnerStatus;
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

    /**
     * Declared explicitly because adding the Parcel constructor removes the implicit no-argument
     * one.
     */
    public OrderStatisticsParams() {
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the ten fields declared here are written; state inherited from PageParamsBase does not
     * pass through the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.restaurantInfoOid);
        dest.writeString(this.dinnerStartTime);
        dest.writeString(this.dinnerEndTime);
        dest.writeString(this.dinnerStatus);
        dest.writeString(this.dinnerStatusName);
        dest.writeString(this.createBy);
        dest.writeString(this.createByName);
        dest.writeString(this.restaurantFoodOid);
        dest.writeString(this.restaurantFoodName);
        dest.writeString(this.inquiryMode);
    }

    /**
     * Reads in the exact order that writeToParcel wrote. Moving one line, such as swapping
     * dinnerStartTime and dinnerEndTime, would silently exchange those values. Null strings
     * survive because writeString and readString carry null.
     */
    protected OrderStatisticsParams(Parcel in) {
        this.restaurantInfoOid = in.readString();
        this.dinnerStartTime = in.readString();
        this.dinnerEndTime = in.readString();
        this.dinnerStatus = in.readString();
        this.dinnerStatusName = in.readString();
        this.createBy = in.readString();
        this.createByName = in.readString();
        this.restaurantFoodOid = in.readString();
        this.restaurantFoodName = in.readString();
        this.inquiryMode = in.readString();
    }

    /**
     * Android looks up this static field named CREATOR to rebuild instances; newArray returns an
     * array of the given size with every slot null.
     */
    public static final Creator<OrderStatisticsParams> CREATOR = new Creator<OrderStatisticsParams>() {
        @Override
        public OrderStatisticsParams createFromParcel(Parcel source) {
            return new OrderStatisticsParams(source);
        }

        @Override
        public OrderStatisticsParams[] newArray(int size) {
            return new OrderStatisticsParams[size];
        }
    };
}
