/*
 * Describes one person's entry in a meeting's member list and passes between Android components as
 * a Parcelable. Two entries are equal when meetingInfoOid and userOid match, so a set or map keeps
 * one entry per person per meeting. The linked UserInfo is loaded lazily from DbHelper by userOid
 * and cached in mUserInfo. That cache, not sysUser, is what gets parcelled.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimedex.bengbuoa.util.DbHelper;

public class MemenberByUserInfo implements Parcelable {
    /** 会议人员列表  类型 待处理 */
    public static final int DAICHULI = 1;
    /** 会议人员列表   类型 参加 */
    public static final int CANJIA = 2;
    /** 会议人员列表  类型 请假 */
    public static final int QINGJIA = 3;
    /** 会议人员列表    类型 委托参加 */
    public static final int WEITUOCANJIA = 4;

    public String receptionTime;
    //主键ID
    public String oid;
    //会议安排ID
    public String meetingInfoOid;
    //参会人员ID
    public String userOid;
    //类型（1成员2参会人员）
    public int type;
    // 状态
    public int status;
    //备注
    public String feedbackRemark;
    //是否委托(0否1是)
    public int isEntrust;
    //请假时间
    public String feedbackTime;
    //创建时间
    public String createTime;
    //委托参加人
    public String entrustUserOid;
    public String beEntrustUserOid;
    //内部参会人
    public UserInfo sysUser;

    /**
     * 获取item存储的用户信息对象
     */
    public UserInfo getUserInfo() {
        // The lookup runs only while the cache is empty, so if loadOid returns null the next call
        // queries again.
        if (mUserInfo == null) {
            mUserInfo = DbHelper.getInstance()
                    .loadOid(userOid);
        }
        return mUserInfo;
    }

    private UserInfo mUserInfo;

    public MemenberByUserInfo() {
    }

    /**
     * Both meetingInfoOid and userOid must be non-null on this object, because equals calls
     * methods on them; hashCode has the same need.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemenberByUserInfo)) {
            return false;
        }
        MemenberByUserInfo that = (MemenberByUserInfo) obj;
        if (!this.meetingInfoOid.equals(that.meetingInfoOid)) {
            return false;
        }
        return this.userOid.equals(that.userOid);
    }

    @Override
    public int hashCode() {
        // Combines the same two ids that equals compares, so equal entries hash alike; for
        // example, hashes 5 and 7 give 5 * 31 + 7 = 162.
        return meetingInfoOid.hashCode() * 31 + userOid.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field by field,
        // or values land in the wrong fields on the other side.
        dest.writeString(this.oid);
        dest.writeString(this.meetingInfoOid);
        dest.writeString(this.userOid);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeString(this.feedbackRemark);
        dest.writeInt(this.isEntrust);
        dest.writeString(this.feedbackTime);
        dest.writeString(this.createTime);
        dest.writeString(this.entrustUserOid);
        dest.writeString(this.beEntrustUserOid);
        // Writes whatever is cached, so an entry whose getUserInfo was never called travels with a
        // null user and loads it again on the first getUserInfo call after unparcelling.
        dest.writeParcelable(this.mUserInfo, flags);
    }

    protected MemenberByUserInfo(Parcel in) {
        this.oid = in.readString();
        this.meetingInfoOid = in.readString();
        this.userOid = in.readString();
        this.type = in.readInt();
        this.status = in.readInt();
        this.feedbackRemark = in.readString();
        this.isEntrust = in.readInt();
        this.feedbackTime = in.readString();
        this.createTime = in.readString();
        this.entrustUserOid = in.readString();
        this.beEntrustUserOid = in.readString();
        // Uses UserInfo's class loader so the nested Parcelable type can be resolved while
        // reading.
        this.mUserInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<MemenberByUserInfo> CREATOR = new Parcelable.Creator<MemenberByUserInfo>() {
        @Override
        public MemenberByUserInfo createFromParcel(Parcel source) {
            return new MemenberByUserInfo(source);
        }

        @Override
        public MemenberByUserInfo[] newArray(int size) {
            return new MemenberByUserInfo[size];
        }
    };
}
