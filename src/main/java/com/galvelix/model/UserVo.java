/*
 * Holds one user's seven fields and passes them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the fields in the same fixed order: strings with
 * writeString/readString, and the two Integer fields with writeValue/readValue so null survives.
 * CREATOR is the factory Android uses to rebuild instances and arrays. toString prints only oid,
 * loginName and nickName.
 */
package com.galvelix.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * IM user, stored in USER_VO by UserVoDao and keyed by oid.
 */
public class UserVo implements Parcelable {

    private String oid;
    private String loginName;
    private String nickName;
    private Integer gender;
    private String headImg;
    private Integer type;
    private String createTime;

    public UserVo() {
    }

    public UserVo(String oid, String loginName, String nickName, Integer gender, String headImg,
                  Integer type, String createTime) {
        this.oid = oid;
        this.loginName = loginName;
        this.nickName = nickName;
        this.gender = gender;
        this.headImg = headImg;
        this.type = type;
        this.createTime = createTime;
    }

    public String getOid() {
        return this.oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getLoginName() {
        return this.loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getGender() {
        return this.gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getHeadImg() {
        return this.headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * The avatar path as stored; a relative path is resolved against the image server by the
     * image loader.
     */
    public String getAvaterHeadImg() {
        // Null becomes "", so callers always get a non-null string. Any other value is returned
        // exactly as stored.
        return this.headImg == null ? "" : this.headImg;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Leaves out gender, headImg, type and createTime, so two users that differ only in those
        // print the same.
        return "UserVo{" +
                "oid='" + oid + '\'' +
                ", loginName='" + loginName + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field. A
        // mismatch shifts every later value.
        dest.writeString(this.oid);
        dest.writeString(this.loginName);
        dest.writeString(this.nickName);
        // writeValue records a type marker, so a null Integer round-trips as null, which writeInt
        // could not carry.
        dest.writeValue(this.gender);
        dest.writeString(this.headImg);
        dest.writeValue(this.type);
        dest.writeString(this.createTime);
    }

    protected UserVo(Parcel in) {
        this.oid = in.readString();
        this.loginName = in.readString();
        this.nickName = in.readString();
        // readValue gives null back for a null written by writeValue. The cast then yields a null
        // Integer, not 0.
        this.gender = (Integer) in.readValue(Integer.class.getClassLoader());
        this.headImg = in.readString();
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createTime = in.readString();
    }

    /**
     * Android finds this factory by the public static final field named CREATOR, so the name
     * cannot change.
     */
    public static final Creator<UserVo> CREATOR = new Creator<UserVo>() {
        @Override
        public UserVo createFromParcel(Parcel source) {
            return new UserVo(source);
        }

        @Override
        public UserVo[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new UserVo[size];
        }
    };
}
