/*
 * Parcelable carrier for a single createTime string, so the value can be put into a Parcel and
 * rebuilt through CREATOR.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 签字申请查看
 */

public class AuthorizeRecordInfo implements Parcelable {

    public String createTime;

    @Override
    public int describeContents() {
        // 0 means the parceled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
    }

    public AuthorizeRecordInfo() {
    }

    /**
     * Reads the one string that writeToParcel wrote. A new field has to be written and read at the
     * same position in both places.
     */
    protected AuthorizeRecordInfo(Parcel in) {
        this.createTime = in.readString();
    }

    public static final Parcelable.Creator<AuthorizeRecordInfo> CREATOR = new Parcelable.Creator<AuthorizeRecordInfo>() {
        @Override
        public AuthorizeRecordInfo createFromParcel(Parcel source) {
            return new AuthorizeRecordInfo(source);
        }

        @Override
        public AuthorizeRecordInfo[] newArray(int size) {
            return new AuthorizeRecordInfo[size];
        }
    };
}
