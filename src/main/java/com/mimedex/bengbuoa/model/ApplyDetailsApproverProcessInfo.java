/*
 * One node of an approval flow: who approves, in which department, the decision status and the
 * opinion. Display getters turn the nested department and user objects into text, falling back to
 * empty strings when they are absent, and turn an empty opinion into 无. The Parcel constructor
 * reads fields in the order writeToParcel writes them, including the nested department, user and
 * assigned-leader objects.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 描述:审批流程节点  model
 */

public class ApplyDetailsApproverProcessInfo implements Parcelable {
   public String carJson;
   public String oid; //主键 唯一标识
   public String auditRecordOid;//审批表主键
   public int type;//审批人类型
   public String userOid;//审批人主键
   public String explainAuditDetailOid;//指派的审批人主键,默认选择公司主要领导
   public int status;//0:未审批, 1:同意, 2:不同意, 3:退回
    /**
     * Gson reads this field from the key explainText and also accepts auditOption as an alternate
     * key; when serialising it writes explainText.
     */
    @SerializedName(value = "explainText",alternate = "auditOption")
   private String auditOption;//审批意见,为空时移动端显示无
   public String createBy;
   public String createTime;//日期格式：2018-08-28 17:5920
    public String updateTime;//日期格式：2018-08-28 17:5920
   public String isDelete;//是否已删除
   public int backType;//退回类型 0：退回到原点;非0：退回到上一节点

    private OrgStructInfo sysDept;//审批部门      只能同行一个部门才能审批
    private UserInfo sysUser;  //审批人
    private UserInfo explainUser; //领导指派

    public ApplyDetailsApproverProcessInfo() {
    }

    public String getAuditOption() {
        if (TextUtils.isEmpty(auditOption)){
            return  "无";
        }
        return auditOption;
    }

    public String getSysDeptName() {
        if (sysDept!=null){
            // The trailing dash lets the result sit straight before a user name, so a deptName of
            // X gives X-. With no department the prefix is an empty string.
            return sysDept.deptName+"-";
        }
        return  "";
    }
    public String getSysUserName() {
        if (sysUser!=null){
            return sysUser.name;
        }
        return  "";
    }

    public String getExplainUserName() {
        if (explainUser!=null){
            return explainUser.name;
        }
        return  "";
    }

    /**
     * Maps backType through getTypeName. For example, backType 2 gives 部门, while 0 gives an empty
     * string because getTypeName has no case for it.
     */
    public String getFallbackLinkName() {
        return getTypeName(backType);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.auditRecordOid);
        dest.writeInt(this.type);
        dest.writeString(this.userOid);
        dest.writeInt(this.status);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeString(this.isDelete);
        dest.writeInt(this.backType);
        dest.writeString(this.auditOption);
        dest.writeString(this.updateTime);
        // sysDept goes through Java serialization, so OrgStructInfo has to stay Serializable. The
        // two users are written as Parcelables and read back with UserInfo's class loader.
        dest.writeSerializable(this.sysDept);
        dest.writeParcelable(this.sysUser, flags);
        dest.writeParcelable(this.explainUser, flags);
    }

    protected ApplyDetailsApproverProcessInfo(Parcel in) {
        this.oid = in.readString();
        this.auditRecordOid = in.readString();
        this.type = in.readInt();
        this.userOid = in.readString();
        this.status = in.readInt();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.isDelete = in.readString();
        this.backType = in.readInt();
        this.auditOption = in.readString();
        this.updateTime = in.readString();
        this.sysDept = (OrgStructInfo) in.readSerializable();
        this.sysUser = in.readParcelable(UserInfo.class.getClassLoader());
        this.explainUser = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ApplyDetailsApproverProcessInfo> CREATOR = new Parcelable.Creator<ApplyDetailsApproverProcessInfo>() {
        @Override
        public ApplyDetailsApproverProcessInfo createFromParcel(Parcel source) {
            return new ApplyDetailsApproverProcessInfo(source);
        }

        @Override
        public ApplyDetailsApproverProcessInfo[] newArray(int size) {
            return new ApplyDetailsApproverProcessInfo[size];
        }
    };

    /**
     * Returns the label for type codes 1 to 8 and an empty string for any other value. It is
     * static, so it can label a code without an instance.
     */
    public static String getTypeName(int type){
        String name="";
        switch (type) {
            case 1: name="公司领导"; break;
            case 2: name="部门"; break;
            case 3: name="人力资源部"; break;
            case 4: name="综合管理部"; break;
            case 5: name="车辆管理员"; break;
            case 6: name="印章归口部门"; break;
            case 7: name="用印处理"; break;
            case 8: name="中心主任"; break;

        }
        return name;
    }

    /**
     * This is a non-static inner class, so creating one in code needs an enclosing
     * ApplyDetailsApproverProcessInfo instance.
     */
    public class CarRentalInfo {
        public int isRent;  //是否租车 0：否 1：是
        public DriverInfo carDriver; //驾驶员信息
        public VehicleInfo carInfo; //车辆信息
    }
}
