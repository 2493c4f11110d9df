/*
 * Carries an oid, a name and a sealTypeOid, and crosses a Parcel as three strings.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更新说明：印章OA
 */
public class StampNameInfo implements Parcelable {

    public String oid;

    public String sealTypeOid;
    /**
     * 名称
     */
    public String name;

    public StampNameInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings are written in the order oid, sealTypeOid, name, and the Parcel constructor
        // must read them back in exactly that order.
        dest.writeString(this.oid);
        dest.writeString(this.sealTypeOid);
        dest.writeString(this.name);
    }

    protected StampNameInfo(Parcel in) {
        this.oid = in.readString();
        this.sealTypeOid = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<StampNameInfo> CREATOR = new Parcelable.Creator<StampNameInfo>() {
        @Override
        public StampNameInfo createFromParcel(Parcel source) {
            return new StampNameInfo(source);
        }

        @Override
        public StampNameInfo[] newArray(int size) {
            return new StampNameInfo[size];
        }
    };
}
