/*
 * Holds the settings that ContactSelectActivity reads and passes them through an Intent as a
 * Parcelable. These are the fixed preselected ids, the removable preselected users, the ids to
 * filter out, the multi-select flag and the group id. The Parcel constructor reads fields in the
 * same order that writeToParcel writes them, so both methods must change together.
 */
package com.mimedex.bengbuoa.view.organ.selector;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimedex.bengbuoa.model.UserInfo;

import java.util.ArrayList;

public class ContactSelectOption implements Parcelable {

    public ArrayList<String> selectedList=new ArrayList<>();//选中列表(不可取消/隐藏)
    public ArrayList<UserInfo> selectList=new ArrayList<>();//选中列表(可取消)
    public ArrayList<String> filterList=new ArrayList<>();//过滤列表
    public boolean multi=false;//是否多选
    public String groupOid="";//显示群成员(不传显示全部联系人)

     protected ContactSelectOption(Parcel in) {
        selectedList=in.createStringArrayList();
        // UserInfo supplies its own CREATOR here, which matches the writeTypedList call in
        // writeToParcel.
        selectList=in.createTypedArrayList(UserInfo.CREATOR);
        filterList=in.createStringArrayList();
        multi=in.readByte() != 0;
        // The activity treats a null or empty group id as "show the whole organisation", and a
        // non-empty one as "load that group's members".
        groupOid=in.readString();
    }

    public ContactSelectOption() {
    }

    public static final Creator<ContactSelectOption> CREATOR = new Creator<ContactSelectOption>() {
        @Override
        public ContactSelectOption createFromParcel(Parcel in) {
            return new ContactSelectOption(in);
        }

        @Override
        public ContactSelectOption[] newArray(int size) {
            return new ContactSelectOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(selectedList);
        dest.writeTypedList(selectList);
        dest.writeStringList(filterList);
        dest.writeByte(multi?(byte)1:(byte)0);
        dest.writeString(groupOid);
    }
}
