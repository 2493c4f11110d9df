/*
 * Describes one meal booking: the restaurant, the meal time, the kind of meal, the number of
 * diners, the booking state and the ordered dishes, plus the users who created and last updated
 * it. Helper getters turn the integer codes into Chinese display labels, giving an empty string
 * for any code they do not list. Other helpers read contact details from createUser and fall back
 * to empty strings. The object travels as a Parcel, and writeToParcel and the Parcel constructor
 * handle the same fields in the same order, including two nested UserInfo objects and a
 * RestaurantFoodInfo list, so the two must always be edited together.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimedex.bengbuoa.util.DateUtil;

import java.util.List;

/**
 * 更新说明：餐厅OA
 */
public class RestaurantOrderInfo implements Parcelable{
    public String oid;
    /**
     * 餐厅名称
     */
    public String restaurantName;
    /**
     * 餐厅ID
     */
    public String restaurantInfoOid;
    /**
     * 就餐时间
     */
    public String dinnerTime;
    /**
     * 就餐类型 1、早餐 2、午餐 3、晚餐
     */
    public int dinnerStatus;

    /**
     * 订餐类型 1、食堂 2、打包
     */
    public int dinnerType;

    /**
     * 就餐人数
     */
    public int dinnerCount;
    /**
     * 是否预定 1、是  0、否
     */
    public int isReserve;
    /**
     * 预定状态 1、待接单 2、已接受  3、不接受 4、退单 5、逾期
     */
    public int reserveStatus;
    /**
     *  拒绝类型
     */
    public String reserveRefuseType;
    /**
     * 拒绝原因
     */
    public String reserveRefuseReason;
    /**
     * 总价
     */
    public String totalPrice;
    /**
     * 订餐数量
     */
    public String totalFoodCount;
    /**
     * 取餐码
     */
    public String dinnerCode;
    /**
     * 是否使用 1、是 0、否
     */
    public  int isUse;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;

    public UserInfo updateUser;
    public UserInfo createUser;

    public List<RestaurantFoodInfo> restaurantOrderFoodList;

    /**
     * Each of these three helpers returns an empty string when createUser is null, so views can
     * bind the result without a null check.
     */
    public String getUserName(){
        return createUser!=null ? createUser.name :"";
    }

    public String getUserAvatar(){
        return createUser!=null ? createUser.getAvatar() :"";
    }

    public String getUserTel(){
        return createUser!=null ? createUser.phone :"";
    }

    /**
     * Maps dinnerStatus 1, 2 or 3 to breakfast, lunch or dinner. Any other value, including the
     * default 0, falls through the switch and yields an empty string.
     */
    public String getDinnerStatusName() {
        String statusName = "";
        switch (dinnerStatus) {
            case 1:
                statusName = "早餐";
                break;
            case 2:
                statusName = "午餐";
                break;
            case 3:
                statusName = "晚餐";
                break;
        }
        return statusName;
    }
    /**
     * 用餐类型
     * @return
     */
    public String getDinnerTypeName(){
        String typeName ="";
        switch (dinnerType){
            case 1:
                typeName = "食堂";
                break;
            case 2:
                typeName = "打包";
                break;
        }
        return typeName;
    }
    /**
     * 预约状态
     * @return
     */
    public String getReserveStatusName(){
        String statusName ="";
        // Each reserveStatus from 1 to 5 gets its own label, and an unknown value gives an empty
        // string.
        switch (reserveStatus){
            case 1:
                statusName = "待接单";
                break;
            case 2:
                statusName = "已接受";
                break;
            case 3:
                statusName = "不接受";
                break;
            case 4:
                statusName = "退单";
                break;
            case 5:
                statusName = "逾期";
                break;
        }
        return statusName;
    }
    /**
     * 用户端的预约状态
     * @return
     */
    public String getClientReserveStatusName(){
        String statusName ="";
        switch (reserveStatus){
            case 1:
                statusName = "待接单";
                break;
            case 2:
               // The current time and dinnerTime are compared as strings, which orders them by
               // time only when both use the same fixed-width format. Once the current time sorts
               // after dinnerTime, an accepted order shows no label; otherwise it shows the
               // waiting-to-eat label. A null dinnerTime makes compareTo throw a
               // NullPointerException.
               if (DateUtil.getCurrentDateTime().compareTo(dinnerTime)>0){
                   statusName = "";
               }else {
                   statusName = "等待就餐";
               }
                break;
            case 3:
                // Status 3 gets a different label here than in getReserveStatusName, so the client
                // has its own wording for a booking that was not accepted.
                statusName = "未接单";
                break;
            case 4:
                statusName = "退单";
                break;
            case 5:
                statusName = "逾期";
                break;
        }
        return statusName;
    }

    public String getDinnerCountName(){
        // A positive count gets the 人 suffix, so 3 becomes "3人". Zero or a negative count shows
        // the not-chosen label instead.
        return dinnerCount>0 ? String.format("%s人",dinnerCount): "未选择";
    }

    public RestaurantOrderInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.restaurantName);
        dest.writeString(this.restaurantInfoOid);
        dest.writeString(this.dinnerTime);
        dest.writeInt(this.dinnerStatus);
        dest.writeInt(this.dinnerType);
        dest.writeInt(this.dinnerCount);
        dest.writeInt(this.isReserve);
        dest.writeInt(this.reserveStatus);
        dest.writeString(this.reserveRefuseType);
        dest.writeString(this.reserveRefuseReason);
        dest.writeString(this.totalPrice);
        dest.writeString(this.totalFoodCount);
        dest.writeString(this.dinnerCode);
        dest.writeInt(this.isUse);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeString(this.updateBy);
        dest.writeString(this.updateTime);
        // writeParcelable records each user's class name before its fields, and a null user comes
        // back as null. The constructor reads both users with UserInfo's class loader in the same
        // order, updateUser first.
        dest.writeParcelable(this.updateUser, flags);
        dest.writeParcelable(this.createUser, flags);
        // writeTypedList writes the list size and then each RestaurantFoodInfo. A null list is
        // written as -1 and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.restaurantOrderFoodList);
    }

    protected RestaurantOrderInfo(Parcel in) {
        this.oid = in.readString();
        this.restaurantName = in.readString();
        this.restaurantInfoOid = in.readString();
        this.dinnerTime = in.readString();
        this.dinnerStatus = in.readInt();
        this.dinnerType = in.readInt();
        this.dinnerCount = in.readInt();
        this.isReserve = in.readInt();
        this.reserveStatus = in.readInt();
        this.reserveRefuseType = in.readString();
        this.reserveRefuseReason = in.readString();
        this.totalPrice = in.readString();
        this.totalFoodCount = in.readString();
        this.dinnerCode = in.readString();
        this.isUse = in.readInt();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.updateBy = in.readString();
        this.updateTime = in.readString();
        this.updateUser = in.readParcelable(UserInfo.class.getClassLoader());
        this.createUser = in.readParcelable(UserInfo.class.getClassLoader());
        // Rebuilds the dish list through RestaurantFoodInfo.CREATOR into a new ArrayList, not the
        // sender's instance.
        this.restaurantOrderFoodList = in.createTypedArrayList(RestaurantFoodInfo.CREATOR);
    }

    public static final Parcelable.Creator<RestaurantOrderInfo> CREATOR = new Parcelable.Creator<RestaurantOrderInfo>() {
        @Override
        public RestaurantOrderInfo createFromParcel(Parcel source) {
            return new RestaurantOrderInfo(source);
        }

        @Override
        public RestaurantOrderInfo[] newArray(int size) {
            return new RestaurantOrderInfo[size];
        }
    };
}
