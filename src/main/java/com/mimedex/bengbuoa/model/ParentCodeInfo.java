/*
 * A dictionary item that can hold child items of its own type, shown in a selection list through
 * SelectListImpl and in a filter popup through FilterInfoUiModel. Both sets of getters read the
 * same fields: itemName, itemCode and parentCode. Since writeToParcel and describeContents are
 * overrides, one of those interfaces brings in Parcelable, and the parcel carries the selection
 * flag and the whole child tree. ParentCodeInfoDao stores only the five string fields, so the flag
 * and the children are lost on a database round trip.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimedex.bengbuoa.widget.filterpopwindow.FilterInfoUiModel;

import java.util.List;

/**
 * 字典子项目(父类)
 */

public class ParentCodeInfo implements SelectListImpl, FilterInfoUiModel {

    public String oid;
    public String parentOid;

    public String parentCode;
    public String itemCode;
    public String itemName;

    /**
     * Only UI selection state. It is written to a parcel as one byte, but no database column holds
     * it.
     */
    public boolean isSelect;


    public String getOid() {
        return this.oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getParentOid() {
        return this.parentOid;
    }

    public void setParentOid(String parentOid) {
        this.parentOid = parentOid;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Child items, returned by both getChild and getFilterChild. The two-string and five-string
     * constructors leave this null, so callers walking the tree must allow for null.
     */
    public List<ParentCodeInfo> sysDicChildList;


    public ParentCodeInfo() {
    }

    public ParentCodeInfo(String itemCode, String itemName) {
        this.itemCode = itemCode;
        this.itemName = itemName;
    }

    public ParentCodeInfo(List<ParentCodeInfo> sysDicChildList, String itemName) {
        this.sysDicChildList = sysDicChildList;
        this.itemName = itemName;
    }

    /**
     * ParentCodeInfoDao.readEntity calls this constructor with columns in this exact argument
     * order.
     */
    public ParentCodeInfo(String oid, String parentOid, String parentCode,
                          String itemCode, String itemName) {
        this.oid = oid;
        this.parentOid = parentOid;
        this.parentCode = parentCode;
        this.itemCode = itemCode;
        this.itemName = itemName;
    }


    @Override
    public String getShowName() {
        return itemName;
    }

    @Override
    public String getShowCode() {
        return itemCode;
    }

    @Override
    public String getSuperCode() {
        return parentCode;
    }

    @Override
    public boolean isSelect() {
        return isSelect;
    }

    @Override
    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public List<? extends SelectListImpl> getChild() {
        return sysDicChildList;
    }

    @Override
    public String getFilterName() {
        return itemName;
    }

    @Override
    public String getFilterShowName() {
        return itemName;
    }

    @Override
    public String getFilterCode() {
        return itemCode;
    }

    @Override
    public String getFilterParentNum() {
        return parentCode;
    }

    @Override
    public String getFilterParentName() {
        // There is no parent-name field, so this is always an empty string and never null.
        return "";
    }

    @Override
    public List<? extends FilterInfoUiModel> getFilterChild() {
        return sysDicChildList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.parentOid);
        dest.writeString(this.parentCode);
        dest.writeString(this.itemCode);
        dest.writeString(this.itemName);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        // writeTypedList calls each child's writeToParcel, so a nested tree is written
        // recursively, depth first. A null list is written as a marker and read back as null.
        dest.writeTypedList(this.sysDicChildList);
    }

    /**
     * Reads must follow the exact order of writeToParcel. Moving or adding one field on only one
     * side shifts every later value.
     */
    protected ParentCodeInfo(Parcel in) {
        this.oid = in.readString();
        this.parentOid = in.readString();
        this.parentCode = in.readString();
        this.itemCode = in.readString();
        this.itemName = in.readString();
        this.isSelect = in.readByte() != 0;
        // Passing this class's own CREATOR rebuilds the children recursively with this same
        // constructor.
        this.sysDicChildList = in.createTypedArrayList(ParentCodeInfo.CREATOR);
    }

    public static final Parcelable.Creator<ParentCodeInfo> CREATOR = new Parcelable.Creator<ParentCodeInfo>() {
        @Override
        public ParentCodeInfo createFromParcel(Parcel source) {
            return new ParentCodeInfo(source);
        }

        @Override
        public ParentCodeInfo[] newArray(int size) {
            return new ParentCodeInfo[size];
        }
    };

}
