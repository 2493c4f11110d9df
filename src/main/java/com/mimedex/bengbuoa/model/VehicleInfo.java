package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 车辆 (app/index/getCar), select-list entry like DriverInfo; it is flat, never selected and has no
 * parent code.
 */
public class VehicleInfo implements SelectListImpl {

    @Override
    public String getShowName() {
        // The shown label is the plate, three spaces, then the model, e.g. "皖C12345   别克GL8".
        return licensePlateNumber + "   " + vehicleModel;
    }

    @Override
    public String getShowCode() {
        // The oid is the code handed back when this entry is picked.
        return oid;
    }

    public String oid;
    //车牌号
    public String licensePlateNumber;
    //车型
    public String vehicleModel;
    public String sortNum;
    //状态 1启用 其他停用
    public int status;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
    public String isDelete;

    public VehicleInfo() {
    }

    @Override
    public List<? extends SelectListImpl> getChild() {
        // A vehicle is always a leaf, so there are no children.
        return null;
    }

    @Override
    public void setSelect(boolean select) {

    }

    @Override
    public boolean isSelect() {
        return false;
    }

    @Override
    public String getSuperCode() {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeString(this.oid);
        dest.writeString(this.licensePlateNumber);
        dest.writeString(this.vehicleModel);
        dest.writeString(this.sortNum);
        dest.writeInt(this.status);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeString(this.updateBy);
        dest.writeString(this.updateTime);
        dest.writeString(this.isDelete);
    }

    protected VehicleInfo(Parcel in) {
        this.oid = in.readString();
        this.licensePlateNumber = in.readString();
        this.vehicleModel = in.readString();
        this.sortNum = in.readString();
        this.status = in.readInt();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.updateBy = in.readString();
        this.updateTime = in.readString();
        this.isDelete = in.readString();
    }

    public static final Parcelable.Creator<VehicleInfo> CREATOR = new Parcelable.Creator<VehicleInfo>() {
        @Override
        public VehicleInfo createFromParcel(Parcel source) {
            return new VehicleInfo(source);
        }

        @Override
        public VehicleInfo[] newArray(int size) {
            return new VehicleInfo[size];
        }
    };
}
