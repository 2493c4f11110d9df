/*
 * Holds one restaurant record and moves it between Android components as a Parcel. Through
 * SelectListImpl it also acts as an entry in the shared select list, showing name and keying on
 * oid. writeToParcel and the Parcel constructor walk the same fifteen fields in the same order,
 * and CREATOR hands each incoming parcel to that constructor. Any field that is added, removed or
 * retyped must change in both places in step, or every later field will be read from the wrong
 * slot.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimedex.bengbuoa.util.FileUtil;

import java.util.List;

/**
 * 更新说明：餐厅OA
 */
public class RestaurantInfo implements Parcelable, SelectListImpl{


    public String oid;
    /**
     * 名字
     */
    public String name;
    /**
     * 图标
     */
    public String logo;
    /**
     * 餐厅状态
     */
    public String status;
    /**
     *  备注
     */
    public String remark;
    /**
     * 是否接受预定 1、是  2、否
     */
    public int isOrder;
    /**
     * 所在省份
     */
    public String provinceCode;
    /**
     * 所在城市
     */
    public String cityCode;
    /**
     * 所在区县
     */
    public String areaCode;
    /**
     * 创建人
     */
    public String createBy;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 是否删除 0、否  1、是
     */
    public String isDelete;
    /**
     * 早餐时间
     */
    public String breakfastTime;
    /**
     * 午餐时间
     */
    public String lunchTime;
    /**
     * 晚餐时间
     */
    public String dinnerTime;


    /**
     * Returns whatever FileUtil.getImageUrl builds from the logo value; the logo field itself is
     * left unchanged.
     */
    public String getMainPhoto() {
        return FileUtil.getImageUrl(logo);
    }

    public RestaurantInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.status);
        dest.writeString(this.remark);
        // isOrder is the only int in this layout and is written with writeInt, so the constructor
        // must read it with readInt at this same position.
        dest.writeInt(this.isOrder);
        dest.writeString(this.provinceCode);
        dest.writeString(this.cityCode);
        dest.writeString(this.areaCode);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeString(this.isDelete);
        dest.writeString(this.breakfastTime);
        dest.writeString(this.lunchTime);
        dest.writeString(this.dinnerTime);
    }

    protected RestaurantInfo(Parcel in) {
        this.oid = in.readString();
        this.name = in.readString();
        this.logo = in.readString();
        this.status = in.readString();
        this.remark = in.readString();
        this.isOrder = in.readInt();
        this.provinceCode = in.readString();
        this.cityCode = in.readString();
        this.areaCode = in.readString();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.isDelete = in.readString();
        this.breakfastTime = in.readString();
        this.lunchTime = in.readString();
        this.dinnerTime = in.readString();
    }

    @Override
    public String getShowName() {
        return name;
    }

    @Override
    public String getShowCode() {
        return oid;
    }

    /**
     * A restaurant is a flat entry with no children and no parent code, so select-list code that
     * walks getChild or getSuperCode must accept null here.
     */
    @Override
    public List<? extends SelectListImpl> getChild() {
        return null;
    }

    @Override
    public String getSuperCode() {
        return null;
    }

    /**
     * This object keeps no selection state, and isSelect always reports false.
     */
    @Override
    public boolean isSelect() {
        return false;
    }

    @Override
    public void setSelect(boolean select) {

    }

    public static final Parcelable.Creator<RestaurantInfo> CREATOR = new Parcelable.Creator<RestaurantInfo>() {
        @Override
        public RestaurantInfo createFromParcel(Parcel source) {
            return new RestaurantInfo(source);
        }

        @Override
        public RestaurantInfo[] newArray(int size) {
            return new RestaurantInfo[size];
        }
    };
}
