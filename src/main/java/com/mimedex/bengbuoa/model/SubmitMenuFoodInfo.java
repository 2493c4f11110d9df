/*
 * Holds a saved menu: its oid, its name, its total price as a string and its list of
 * RestaurantFoodInfo dishes. It crosses a Parcel in the field order oid, name, totalPrice, then
 * the list.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 更新说明：常用菜谱
 */
public class SubmitMenuFoodInfo implements Parcelable {
    public String oid;

    public String name;

    public String totalPrice;

    public List<RestaurantFoodInfo> restaurantFoodList;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.name);
        dest.writeString(this.totalPrice);
        // A null dish list is written as -1 and read back as null. Otherwise each dish is written
        // through its own writeToParcel and rebuilt by RestaurantFoodInfo.CREATOR into a new
        // ArrayList.
        dest.writeTypedList(this.restaurantFoodList);
    }

    public SubmitMenuFoodInfo() {
    }

    protected SubmitMenuFoodInfo(Parcel in) {
        this.oid = in.readString();
        this.name = in.readString();
        this.totalPrice = in.readString();
        this.restaurantFoodList = in.createTypedArrayList(RestaurantFoodInfo.CREATOR);
    }

    public static final Parcelable.Creator<SubmitMenuFoodInfo> CREATOR = new Parcelable.Creator<SubmitMenuFoodInfo>() {
        @Override
        public SubmitMenuFoodInfo createFromParcel(Parcel source) {
            return new SubmitMenuFoodInfo(source);
        }

        @Override
        public SubmitMenuFoodInfo[] newArray(int size) {
            return new SubmitMenuFoodInfo[size];
        }
    };
}
