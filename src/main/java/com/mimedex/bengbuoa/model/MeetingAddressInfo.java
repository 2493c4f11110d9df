/*
 * Meeting location node that may point to its parent location, parcelled recursively so a whole
 * parent chain travels with it. Equality and hashing use only oid, so two instances with the same
 * oid match in sets and maps whatever their other fields hold.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetingAddressInfo implements Parcelable {
    /**
     * oid : 14A6F7B0C86D10BF15455F1E237124EB
     * title : 望月楼
     * parentOid :
     * type : 2
     * status : 1
     * parentMeetingAddress : {"oid":"","title":"","parentOid":"","type":0,"status":0}
     */

    public String oid;
    public String title;
    public String parentOid;
    public int type;
    public int status;
    public MeetingAddressInfo parentMeetingAddress;

    @Override
    public boolean equals(Object o) {
        // Two instances are equal when both oids are null or both are equal strings; hashCode
        // gives 0 for a null oid, which keeps it consistent with this.
        if (this == o) return true;
        if (!(o instanceof MeetingAddressInfo)) return false;

        MeetingAddressInfo that = (MeetingAddressInfo) o;

        return oid != null ? oid.equals(that.oid) : that.oid == null;

    }

    @Override
    public int hashCode() {
        return oid != null ? oid.hashCode() : 0;
    }

    public MeetingAddressInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.title);
        dest.writeString(this.parentOid);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        // The parent is written as a nested Parcelable, so null is allowed and each ancestor in
        // the chain is written in turn; the constructor reads it back with this class's loader.
        dest.writeParcelable(this.parentMeetingAddress, flags);
    }

    protected MeetingAddressInfo(Parcel in) {
        this.oid = in.readString();
        this.title = in.readString();
        this.parentOid = in.readString();
        this.type = in.readInt();
        this.status = in.readInt();
        this.parentMeetingAddress = in.readParcelable(MeetingAddressInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<MeetingAddressInfo> CREATOR = new Parcelable.Creator<MeetingAddressInfo>() {
        @Override
        public MeetingAddressInfo createFromParcel(Parcel source) {
            return new MeetingAddressInfo(source);
        }

        @Override
        public MeetingAddressInfo[] newArray(int size) {
            return new MeetingAddressInfo[size];
        }
    };
}
