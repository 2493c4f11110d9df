/*
 * Help entry holding a title and its content text, parcelled as two strings.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HelpInfo implements Parcelable {
    public String title;
    public String content;

    public HelpInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Title goes first and content second; the Parcel constructor reads them in that order, so
        // both sides must change together.
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    protected HelpInfo(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<HelpInfo> CREATOR = new Parcelable.Creator<HelpInfo>() {
        @Override
        public HelpInfo createFromParcel(Parcel source) {
            return new HelpInfo(source);
        }

        @Override
        public HelpInfo[] newArray(int size) {
            return new HelpInfo[size];
        }
    };
}
