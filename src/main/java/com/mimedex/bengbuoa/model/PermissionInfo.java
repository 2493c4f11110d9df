package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 权限项 (权限管理列表中的一行)
 * <p>
 * type is the permission code that PermissionUserListPresenter switches on ("1" news, "3" notice,
 * "5" leader schedule, "6" restaurant manager, "8"…"15" approvals, "99" account management);
 * secondaryType tells the type-99 rows apart (ManagePermissionActivity.AccountManagePermission).
 * Built locally and passed by Intent under "permission_info".
 */
public class PermissionInfo implements Parcelable {

    //权限类型
    public String type;
    //权限名称
    public String name;
    //二级类型
    public String secondaryType;

    public PermissionInfo(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public PermissionInfo(String type, String name, String secondaryType) {
        this.type = type;
        this.name = name;
        this.secondaryType = secondaryType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.secondaryType);
    }

    protected PermissionInfo(Parcel in) {
        this.type = in.readString();
        this.name = in.readString();
        this.secondaryType = in.readString();
    }

    public static final Parcelable.Creator<PermissionInfo> CREATOR = new Parcelable.Creator<PermissionInfo>() {
        @Override
        public PermissionInfo createFromParcel(Parcel source) {
            return new PermissionInfo(source);
        }

        @Override
        public PermissionInfo[] newArray(int size) {
            return new PermissionInfo[size];
        }
    };
}
