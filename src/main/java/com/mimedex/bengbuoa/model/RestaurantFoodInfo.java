/*
 * A canteen dish with price, quantity and material fields, shown in selection lists through
 * SelectListImpl. In those lists the dish name is the label and oid is the code. It is a leaf that
 * keeps no selection state and has no parent code or children. The photo field is private and
 * reaches callers only as a full URL built by FileUtil, while the parcel carries the raw value.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mimedex.bengbuoa.util.FileUtil;

import java.util.List;

/**
 * 菜
 */

public class RestaurantFoodInfo implements SelectListImpl, Parcelable {

    public String oid;

    public String restaurantInfoOid;
    public String restaurantOrderOid;

    /**
     * A separate dish reference, distinct from this row's own oid.
     */
    public String restaurantFoodOid;

    public String restaurantTypeOid;
    public String name;
    /**
     * Callers read this only through getMainPhotoUrl, which passes it to FileUtil.getImageUrl. The
     * raw stored value is what goes into the parcel.
     */
    private String mainPhoto;


    /**
     * price and totalPrice are kept as strings; count is an int that defaults to 0.
     */
    public String price;
    public String description;
    public String mainMaterials;
    public int count;

    public String totalPrice;


    public String createBy;
    public String createTime;


    public String getMainPhotoUrl() {
        return FileUtil.getImageUrl(mainPhoto);
    }

    /**
     * Not a plain getter: it adds a display label. For example, the value 面粉 becomes 主要原料：面粉. A
     * null or empty field gives an empty string.
     */
    public String getMainMaterials() {
        if (TextUtils.isEmpty(mainMaterials))
            return "";
        else
            return "主要原料：" + mainMaterials;
    }


    public RestaurantFoodInfo() {

    }

    @Override
    public boolean isSelect() {
        // Always false, and setSelect ignores its argument, so selection for dishes has to be
        // tracked outside this object.
        return false;
    }

    @Override
    public void setSelect(boolean select) {

    }

    @Override
    public List<? extends SelectListImpl> getChild() {
        // Returns null rather than an empty list, marking the dish as a leaf with no children.
        return null;
    }

    @Override
    public String getShowName() {
        return this.name;
    }

    @Override
    public String getShowCode() {
        return this.oid;
    }

    @Override
    public String getSuperCode() {
        // A dish has no parent code in the selection list, so this is null.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.restaurantInfoOid);
        dest.writeString(this.restaurantOrderOid);
        dest.writeString(this.restaurantFoodOid);
        dest.writeString(this.restaurantTypeOid);
        dest.writeString(this.name);
        dest.writeString(this.mainPhoto);
        dest.writeString(this.price);
        dest.writeString(this.description);
        dest.writeString(this.mainMaterials);
        dest.writeInt(this.count);
        dest.writeString(this.totalPrice);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
    }

    /**
     * Fields are read in the exact order writeToParcel wrote them. count is the only int, placed
     * between mainMaterials and totalPrice.
     */
    protected RestaurantFoodInfo(Parcel in) {
        this.oid = in.readString();
        this.restaurantInfoOid = in.readString();
        this.restaurantOrderOid = in.readString();
        this.restaurantFoodOid = in.readString();
        this.restaurantTypeOid = in.readString();
        this.name = in.readString();
        this.mainPhoto = in.readString();
        this.price = in.readString();
        this.description = in.readString();
        this.mainMaterials = in.readString();
        this.count = in.readInt();
        this.totalPrice = in.readString();
        this.createBy = in.readString();
        this.createTime = in.readString();
    }

    public static final Parcelable.Creator<RestaurantFoodInfo> CREATOR = new Parcelable.Creator<RestaurantFoodInfo>() {
        @Override
        public RestaurantFoodInfo createFromParcel(Parcel source) {
            return new RestaurantFoodInfo(source);
        }

        @Override
        public RestaurantFoodInfo[] newArray(int size) {
            return new RestaurantFoodInfo[size];
        }
    };
}
