/*
 * Holds one feedback item: its title and content, a numeric status, the reply and its read flag,
 * the anonymity flag, and who created and handled it and when. It also carries the creating and
 * handling users as nested UserInfo objects. writeToParcel and the Parcel constructor go through
 * the same fields in the same order, so they must be changed together.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更新说明：问题反馈
 */
public class SysFeedbackInfo implements Parcelable {

    public String oid;
    /**
     * 反馈标题
     */
    public String title;
    /**
     * 反馈内容
     */
    public String content;
    /**
     * 状态  1、待处理  2、处理中 3、已处理 4、已删除
     */
    public int status;
    /**
     * 处理结果
     */
    public String replyContent;
    /**
     * 0、未读  1、已读
     */
    public int replyType;
    /**
     * 是否匿名
     */
    public int isAnonymous;
    /**
     * 创建人
     */
    public String createBy;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 处理人
     */
    public String handleBy;
    /**
     * 处理时间
     */
    public String handleTime;
    /**
     * 是否删除 0、否 1、是
     */
    public String isDelete;

    public UserInfo createUser;
    public UserInfo handleUser;

    public SysFeedbackInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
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
        // isDelete is a String here, while status, replyType and isAnonymous are ints. Each field
        // must keep a matching writeString/readString or writeInt/readInt pair.
        dest.writeString(this.isDelete);
        // Either user may be null: writeParcelable stores null as such, and readParcelable with
        // UserInfo's class loader returns null for it. createUser is read before handleUser.
        dest.writeParcelable(this.createUser, flags);
        dest.writeParcelable(this.handleUser, flags);
    }

    protected SysFeedbackInfo(Parcel in) {
        this.oid = in.readString();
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
        this.createUser = in.readParcelable(UserInfo.class.getClassLoader());
        this.handleUser = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<SysFeedbackInfo> CREATOR = new Parcelable.Creator<SysFeedbackInfo>() {
        @Override
        public SysFeedbackInfo createFromParcel(Parcel source) {
            return new SysFeedbackInfo(source);
        }

        @Override
        public SysFeedbackInfo[] newArray(int size) {
            return new SysFeedbackInfo[size];
        }
    };
}
