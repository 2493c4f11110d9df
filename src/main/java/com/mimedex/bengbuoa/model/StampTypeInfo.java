/*
 * Represents a stamp type as a select-list entry that shows title, keys on oid, and has no
 * children or parent code. It crosses a Parcel as three strings followed by the isSelect flag as
 * one byte. writeToParcel and the Parcel constructor use the same order.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 更新说明：印章OA
 */
public class StampTypeInfo  implements SelectListImpl {


    public String oid;
    /**
     * 标题
     */
    public String title;
    /**
     * 类型  1、合同章  2、业务章  3、合规章  4、人事章
     */
    public String type;

    public boolean isSelect;

    public StampTypeInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.title);
        dest.writeString(this.type);
        // The flag is written as 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected StampTypeInfo(Parcel in) {
        this.oid = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.isSelect = in.readByte() != 0;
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

    @Override
    public void setSelect(boolean select) {

    }

    public static final Parcelable.Creator<StampTypeInfo> CREATOR = new Parcelable.Creator<StampTypeInfo>() {
        @Override
        public StampTypeInfo createFromParcel(Parcel source) {
            return new StampTypeInfo(source);
        }

        @Override
        public StampTypeInfo[] newArray(int size) {
            return new StampTypeInfo[size];
        }
    };
}
