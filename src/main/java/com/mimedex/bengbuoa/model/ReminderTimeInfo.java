/*
 * A Parcelable record with the same parent and item code fields as ParentCodeInfo, plus ordering,
 * status, remark and audit fields. It has no database mapping or list interface. writeToParcel and
 * the Parcel constructor must keep their twelve fields in the same order.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 增加提醒器工时
 */

public class ReminderTimeInfo implements Parcelable {

    public String oid;
    public String parentOid;
    public String parentCode;
    public String itemCode;
    public String itemName;
    /**
     * orderBy and status are primitive ints written with writeInt. An unset value is 0, never
     * null.
     */
    public int orderBy;
    public int status;
    public String createBy;
    public String createTime;
    public String remark;
    public String updateBy;
    public String updateTime;


    public ReminderTimeInfo() {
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
        dest.writeInt(this.orderBy);
        dest.writeInt(this.status);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeString(this.remark);
        dest.writeString(this.updateBy);
        dest.writeString(this.updateTime);
    }

    /**
     * Reads must mirror writeToParcel. orderBy and status are read as ints at positions six and
     * seven; reading them as strings would misalign every later field.
     */
    protected ReminderTimeInfo(Parcel in) {
        this.oid = in.readString();
        this.parentOid = in.readString();
        this.parentCode = in.readString();
        this.itemCode = in.readString();
        this.itemName = in.readString();
        this.orderBy = in.readInt();
        this.status = in.readInt();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.remark = in.readString();
        this.updateBy = in.readString();
        this.updateTime = in.readString();
    }

    /**
     * Android rebuilds ReminderTimeInfo objects from a parcel through this creator, looked up by
     * the name CREATOR.
     */
    public static final Parcelable.Creator<ReminderTimeInfo> CREATOR = new Parcelable.Creator<ReminderTimeInfo>() {
        @Override
        public ReminderTimeInfo createFromParcel(Parcel source) {
            return new ReminderTimeInfo(source);
        }

        @Override
        public ReminderTimeInfo[] newArray(int size) {
            return new ReminderTimeInfo[size];
        }
    };


}
