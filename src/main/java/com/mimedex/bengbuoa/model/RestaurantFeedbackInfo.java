/*
 * Feedback about a canteen, with an optional reply and handling record, carried as a Parcelable.
 * The creator and the handler are nested UserInfo objects, written with writeParcelable after all
 * the flat fields. status, replyType and isAnonymous are ints, while isDelete is a string.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 食堂意见
 */

public class RestaurantFeedbackInfo implements Parcelable {

    public String oid;
    public String restaurantInfoOid;
    public String title;
    public String content;
    public int status;
    public String replyContent;
    public int replyType;
    public int isAnonymous;
    public String createBy;
    public String createTime;
    public String handleBy;
    public String handleTime;
    public String isDelete;
    public String restaurantName;


    /**
     * These may be null, for example before anyone has handled the feedback. writeParcelable and
     * readParcelable keep that null through the parcel.
     */
    public UserInfo createUser;
    public UserInfo handleUser;

    public RestaurantFeedbackInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.restaurantInfoOid);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.status);
        dest.writeString(this.replyContent);
        dest.writeInt(this.replyType);
        dest.writeInt(this.isAnonymous);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeString(this.handleBy);
        dest.writeString(this.handleTime);
        dest.writeString(this.isDelete);
        dest.writeString(this.restaurantName);
        // writeParcelable writes the class name before the object, so the reader can find the
        // right creator. The two users must stay last and in this order.
        dest.writeParcelable(this.createUser, flags);
        dest.writeParcelable(this.handleUser, flags);
    }

    protected RestaurantFeedbackInfo(Parcel in) {
        this.oid = in.readString();
        this.restaurantInfoOid = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.status = in.readInt();
        this.replyContent = in.readString();
        this.replyType = in.readInt();
        this.isAnonymous = in.readInt();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.handleBy = in.readString();
        this.handleTime = in.readString();
        this.isDelete = in.readString();
        this.restaurantName = in.readString();
        // The UserInfo class loader resolves the class name stored in the parcel. Both users are
        // read in the order they were written: createUser, then handleUser.
        this.createUser = in.readParcelable(UserInfo.class.getClassLoader());
        this.handleUser = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<RestaurantFeedbackInfo> CREATOR = new Parcelable.Creator<RestaurantFeedbackInfo>() {
        @Override
        public RestaurantFeedbackInfo createFromParcel(Parcel source) {
            return new RestaurantFeedbackInfo(source);
        }

        @Override
        public RestaurantFeedbackInfo[] newArray(int size) {
            return new RestaurantFeedbackInfo[size];
        }
    };

}
