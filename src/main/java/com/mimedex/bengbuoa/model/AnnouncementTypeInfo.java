/*
 * Announcement category that can appear as an entry in a selection list through SelectListImpl,
 * with title as the shown name and oid as the code. It is a flat, stateless entry: it has no
 * children or parent code, and it never stores selection, so isSelect always returns false.
 * writeToParcel and the Parcel constructor share one fixed field order.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 描述: 公告类型
 */

public class AnnouncementTypeInfo implements SelectListImpl{
    public String oid;
    public String title;//类型名称
    public String sortNum;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
    public String isDelete;//是否已删除

    /**
     * Arguments come title first, then oid; swapping them would show the id as the name.
     */
    public AnnouncementTypeInfo(String title, String oid){
        this.title=title;
        this.oid=oid;
    }

    @Override
    public List<? extends SelectListImpl> getChild() {
        return null;
    }

    @Override
    public String getShowName() {
        return title;
    }

    @Override
    public String getShowCode() {
        return oid;
    }

    @Override
    public String getSuperCode() {
        return null;
    }

    @Override
    public boolean isSelect() {
        return false;
    }

    /**
     * Ignores the flag, which matches isSelect always returning false.
     */
    @Override
    public void setSelect(boolean b) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in the same order the Parcel constructor below reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.title);
        dest.writeString(this.sortNum);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeString(this.updateBy);
        dest.writeString(this.updateTime);
        dest.writeString(this.isDelete);
    }

    protected AnnouncementTypeInfo(Parcel in) {
        this.oid = in.readString();
        this.title = in.readString();
        this.sortNum = in.readString();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.updateBy = in.readString();
        this.updateTime = in.readString();
        this.isDelete = in.readString();
    }

    public static final Parcelable.Creator<AnnouncementTypeInfo> CREATOR = new Parcelable.Creator<AnnouncementTypeInfo>() {
        @Override
        public AnnouncementTypeInfo createFromParcel(Parcel source) {
            return new AnnouncementTypeInfo(source);
        }

        @Override
        public AnnouncementTypeInfo[] newArray(int size) {
            return new AnnouncementTypeInfo[size];
        }
    };
}
