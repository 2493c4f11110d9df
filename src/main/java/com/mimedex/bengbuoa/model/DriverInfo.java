/*
 * Driver record that can be shown in a selection list and passed between Android components as a
 * Parcelable. The list shows the name and phone and uses the oid as the code; it has no children
 * and no parent code, and it keeps no selection state.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DriverInfo implements SelectListImpl {

    @Override
    public String getShowName() {
        // Joins name and phone with three spaces, e.g. "A" and "123" give "A   123"; a null field
        // appears as "null".
        return driverName+"   "+driverLinkTel;
    }

    @Override
    public String getShowCode() {
        return oid;
    }
    public String oid;
    public String driverName;
    public String driverLinkTel;
    public String sortNum;
    public int status;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
    public String isDelete;

    public DriverInfo() {
    }
    @Override
    public List<? extends SelectListImpl> getChild() {
        // No child list, so callers get null rather than an empty list.
        return null;
    }

    /**
     * Selection is not stored: setSelect does nothing and isSelect always returns false.
     */
    @Override
    public void setSelect(boolean select) {

    }

    @Override
    public boolean isSelect() {
        return false;
    }

    @Override
    public String getSuperCode() {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, with status as an int; the Parcel constructor below
        // must read them back in exactly this order and with the same types.
        dest.writeString(this.oid);
        dest.writeString(this.driverName);
        dest.writeString(this.driverLinkTel);
        dest.writeString(this.sortNum);
        dest.writeInt(this.status);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeString(this.updateBy);
        dest.writeString(this.updateTime);
        dest.writeString(this.isDelete);
    }

    protected DriverInfo(Parcel in) {
        this.oid = in.readString();
        this.driverName = in.readString();
        this.driverLinkTel = in.readString();
        this.sortNum = in.readString();
        this.status = in.readInt();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.updateBy = in.readString();
        this.updateTime = in.readString();
        this.isDelete = in.readString();
    }

    /**
     * Creator the Android runtime uses to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<DriverInfo> CREATOR = new Parcelable.Creator<DriverInfo>() {
        @Override
        public DriverInfo createFromParcel(Parcel source) {
            return new DriverInfo(source);
        }

        @Override
        public DriverInfo[] newArray(int size) {
            return new DriverInfo[size];
        }
    };
}
