/*
 * Models a restaurant's menu category with its food items and serves both as an entry in a
 * selection list through SelectListImpl and as a Parcelable. The list sees title as the shown name
 * and oid as the code. The entry has no children or parent code and ignores selection, so isSelect
 * always reports false. The public constructor builds an entry from just a name and the isAll flag
 * and leaves oid and the other fields null.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MenuClassificationInfo implements SelectListImpl, Parcelable {

    // 主键
    public String oid;

    // 餐厅id
    public String restaurantInfoOid;

    // 分类名称
    public String title ;

    // 排序
    public String sortNum;

    public String createTime;

    public String updateBy;

    public String createBy;

    public String updateTime;

    // 0正常，1禁用
    public String status;

    // 0未删，1删除
    public String isDelete;

    // 菜单列表
    public List<RestaurantFoodInfo> restaurantFoodList;
    /**
     * 是不是做为总类型出现
     */
    public boolean isAll ;

    /**
     * Leaves oid null, so getShowCode returns null for entries built this way, such as an isAll
     * entry.
     */
    public MenuClassificationInfo(String name , boolean isAll) {
        this.title = name;
        this.isAll = isAll;
    }

    @Override
    public String getShowName() {
        return title;
    }

    @Override
    public String getShowCode() {
        return oid;
    }

    @Override
    public List<? extends SelectListImpl> getChild() {
        return null;
    }

    @Override
    public String getSuperCode() {
        return null;
    }

    @Override
    public boolean isSelect() {
        return false;
    }

    @Override
    public void setSelect(boolean b) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
@Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.restaurantInfoOid);
        dest.writeString(this.title);
        dest.writeString(this.sortNum);
        dest.writeString(this.createTime);
        dest.writeString(this.updateBy);
        dest.writeString(this.createBy);
        dest.writeString(this.updateTime);
        dest.writeString(this.status);
        dest.writeString(this.isDelete);
        // The food list is written as a typed list and read back through
        // RestaurantFoodInfo.CREATOR, so a null list comes back as null.
        dest.writeTypedList(this.restaurantFoodList);
        // The boolean travels as one byte, 1 or 0, and reading treats any non-zero byte as true.
        dest.writeByte(this.isAll ? (byte) 1 : (byte) 0);
    }

    protected MenuClassificationInfo(Parcel in) {
        this.oid = in.readString();
        this.restaurantInfoOid = in.readString();
        this.title = in.readString();
        this.sortNum = in.readString();
        this.createTime = in.readString();
        this.updateBy = in.readString();
        this.createBy = in.readString();
        this.updateTime = in.readString();
        this.status = in.readString();
        this.isDelete = in.readString();
        this.restaurantFoodList = in.createTypedArrayList(RestaurantFoodInfo.CREATOR);
        this.isAll = in.readByte() != 0;
    }

    public static final Creator<MenuClassificationInfo> CREATOR = new Creator<MenuClassificationInfo>() {
        @Override
        public MenuClassificationInfo createFromParcel(Parcel source) {
            return new MenuClassificationInfo(source);
        }

        @Override
        public MenuClassificationInfo[] newArray(int size) {
            return new MenuClassificationInfo[size];
        }
    };
}
