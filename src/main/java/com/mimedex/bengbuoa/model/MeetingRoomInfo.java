/*
 * Meeting room with an oid, a title and the oid of its parent, passed between components as a
 * Parcelable.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetingRoomInfo implements Parcelable {
    public String oid;
    public String title;
    public String parentOid;

    public MeetingRoomInfo() {
    }

    /**
     * Leaves parentOid null, and a parcelled copy keeps it null.
     */
    public MeetingRoomInfo(String oid, String title) {
        this.oid = oid;
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings are written and read back in the same order; changing one side without
        // the other shifts the fields.
        dest.writeString(this.oid);
        dest.writeString(this.title);
        dest.writeString(this.parentOid);
    }

    protected MeetingRoomInfo(Parcel in) {
        this.oid = in.readString();
        this.title = in.readString();
        this.parentOid = in.readString();
    }

    public static final Parcelable.Creator<MeetingRoomInfo> CREATOR = new Parcelable.Creator<MeetingRoomInfo>() {
        @Override
        public MeetingRoomInfo createFromParcel(Parcel source) {
            return new MeetingRoomInfo(source);
        }

        @Override
        public MeetingRoomInfo[] newArray(int size) {
            return new MeetingRoomInfo[size];
        }
    };
}
