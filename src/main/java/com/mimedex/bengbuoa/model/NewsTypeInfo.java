/*
 * Represents a news category that can be shown as an item in a selection list and passed in a
 * Parcel. The list sees title as the shown name and oid as the code. It has no children or parent
 * code, and selection is not stored, so isSelect stays false. The public constructor fills only
 * title and oid.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 新闻类型
 */
public class NewsTypeInfo implements SelectListImpl {
    public String oid;
    //标题
    public String title;
    //排序
    public String sortNum;
    //创建人
    public String createBy;
    //创建时间
    public String createTime;

    public String updateBy;

    public String updateTime;
    //0未删，1删除
    public String isDelete;

    public NewsTypeInfo(String title, String oid) {
        this.title = title;
        this.oid = oid;
    }

    /**
     * Reads the eight strings in the order writeToParcel writes them, so the two methods must stay
     * in step.
     */
    protected NewsTypeInfo(Parcel in) {
        oid = in.readString();
        title = in.readString();
        sortNum = in.readString();
        createBy = in.readString();
        createTime = in.readString();
        updateBy = in.readString();
        updateTime = in.readString();
        isDelete = in.readString();
    }

    public static final Parcelable.Creator<NewsTypeInfo> CREATOR = new Parcelable.Creator<NewsTypeInfo>() {
        @Override
        public NewsTypeInfo createFromParcel(Parcel in) {
            return new NewsTypeInfo(in);
        }

        @Override
        public NewsTypeInfo[] newArray(int size) {
            return new NewsTypeInfo[size];
        }
    };

    @Override
    public String getShowName() {
        return title;
    }

    @Override
    public String getShowCode() {
        return oid;
    }

    @Override
    public List<? extends SelectListImpl> getChild() {
        return null;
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
     * Does nothing, so a selection made through the list is not remembered on this object.
     */
    @Override
    public void setSelect(boolean b) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oid);
        dest.writeString(title);
        dest.writeString(sortNum);
        dest.writeString(createBy);
        dest.writeString(createTime);
        dest.writeString(updateBy);
        dest.writeString(updateTime);
        dest.writeString(isDelete);
    }
}
