/*
 * Custom group that keeps its members as one comma-separated string of user oids. The group is
 * parceled field by field, and getMembers turns the member string into UserInfo objects.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mimedex.bengbuoa.util.DbHelper;

import java.util.ArrayList;

/**
 * 创建群组对象
 */

public class CustomGroupInfo implements Parcelable {

    public String oid;
    public String group_name; //群组名称
    public String group_members; //群组人员oid 特加逗号分隔
    public String create_user_oid; //创建人oid
    public String create_time; //创建时间


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.group_name);
        dest.writeString(this.group_members);
        dest.writeString(this.create_user_oid);
        dest.writeString(this.create_time);
    }

    public CustomGroupInfo() {
    }

    /**
     * Reads the five strings in the order writeToParcel wrote them.
     */
    protected CustomGroupInfo(Parcel in) {
        this.oid = in.readString();
        this.group_name = in.readString();
        this.group_members = in.readString();
        this.create_user_oid = in.readString();
        this.create_time = in.readString();
    }

    public static final Parcelable.Creator<CustomGroupInfo> CREATOR = new Parcelable.Creator<CustomGroupInfo>() {
        @Override
        public CustomGroupInfo createFromParcel(Parcel source) {
            return new CustomGroupInfo(source);
        }

        @Override
        public CustomGroupInfo[] newArray(int size) {
            return new CustomGroupInfo[size];
        }
    };


    /**
     * 获取成员信息
     */
    public ArrayList<UserInfo> getMembers(){
        // A new list is built on each call. A null or empty group_members gives an empty list
        // without any lookup.
        ArrayList<UserInfo> list =new ArrayList<>();
        if(!TextUtils.isEmpty(group_members)){
            // The split is on "," with no trimming. "a,b," gives two ids because String.split
            // drops trailing empty strings, and " b" would be looked up with its space.
            String[] split = group_members.split(",");
            for (int i = 0; i < split.length; i++) {
                String oid = split[i];

                // Each id is looked up through DbHelper, and ids for which loadOid returns null
                // are skipped. So "a,b,c" with b unknown gives [a, c], in string order.
                UserInfo userInfo = DbHelper.getInstance().loadOid(oid);
                if(userInfo!=null){
                    list.add(userInfo);
                }
            }
        }
        return list;
    }
}
