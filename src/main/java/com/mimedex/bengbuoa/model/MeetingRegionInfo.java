/*
 * Meeting region with an oid, a title and a selection flag, parcelled so the selection state
 * travels with it.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetingRegionInfo implements Parcelable {
    
    /**
     * oid : 14A6F7B0C86D10BF15455F1E237124EB
     * title : 会议区域1
     */

    public String oid;
    public String title;

    /**
     * Defaults to false; no constructor sets it.
     */
    public boolean isSelect;
    public MeetingRegionInfo() {
    }

    public MeetingRegionInfo(String oid, String title) {
        this.oid = oid;
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.title);
        // The flag is written as a byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected MeetingRegionInfo(Parcel in) {
        this.oid = in.readString();
        this.title = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MeetingRegionInfo> CREATOR = new Parcelable.Creator<MeetingRegionInfo>() {
        @Override
        public MeetingRegionInfo createFromParcel(Parcel source) {
            return new MeetingRegionInfo(source);
        }

        @Override
        public MeetingRegionInfo[] newArray(int size) {
            return new MeetingRegionInfo[size];
        }
    };
}
