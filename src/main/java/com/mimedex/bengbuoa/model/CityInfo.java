/*
 * Parcelable pair of oid and name, written and read in that order.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CityInfo implements Parcelable {
    public String oid;
    public String name;

    @Override
    public int describeContents() {
        // 0 means the parceled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.name);
    }

    public CityInfo() {
    }

    /**
     * Reads oid then name, matching writeToParcel. Swapping either side would exchange the two
     * values.
     */
    protected CityInfo(Parcel in) {
        this.oid = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<CityInfo> CREATOR = new Parcelable.Creator<CityInfo>() {
        @Override
        public CityInfo createFromParcel(Parcel source) {
            return new CityInfo(source);
        }

        @Override
        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };
}
