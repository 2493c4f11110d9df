/*
 * Carries a department-and-personnel picker's settings and its results between Android components
 * as a Parcelable. The Parcel constructor must read fields in the exact order writeToParcel writes
 * them: the two flag bytes, then the single selected node as a Serializable, then the selected
 * list, then the excluded list. Changing the order on one side only shifts every later field and
 * breaks unparcelling.
 */
package com.mimedex.bengbuoa.view.organ;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimedex.bengbuoa.model.ITreeNote;

import java.util.ArrayList;

/**
 * 选择部门人员的配置类
 */
public class SelectDepartmentPersonnelConfig implements Parcelable {

    public SelectDepartmentPersonnelConfig() {
    }

    public boolean multi = true;//是否是多选，true 是可以多选（部门和人员） false 是单选（人）
    public boolean isSelectUser = true;//是否选择人员

    public ITreeNote selectItem;//选择的树节点信息（单选返回）
    public ArrayList<ITreeNote> selectList=new ArrayList<>();//多选选中的人员
    public ArrayList<ITreeNote> notSelectedList=new ArrayList<>();//已经添加的人员不能再次选中

    /**
     * Each boolean is stored as one byte, so any non-zero byte reads back as true. selectItem goes
     * through readSerializable, so the node object that was written must be Serializable.
     */
    protected SelectDepartmentPersonnelConfig(Parcel in) {
        this.multi = in.readByte() != 0;
        this.isSelectUser = in.readByte() != 0;
        this.selectItem= (ITreeNote) in.readSerializable();
        // Fresh lists are created before each readList because readList appends into the list it
        // is given.
        this.selectList=new ArrayList<>();
        in.readList(this.selectList, ITreeNote.class.getClassLoader());
        this.notSelectedList=new ArrayList<>();
        in.readList(this.notSelectedList, ITreeNote.class.getClassLoader());
    }

    public static final Creator<SelectDepartmentPersonnelConfig> CREATOR = new Creator<SelectDepartmentPersonnelConfig>() {
        @Override
        public SelectDepartmentPersonnelConfig createFromParcel(Parcel in) {
            return new SelectDepartmentPersonnelConfig(in);
        }

        @Override
        public SelectDepartmentPersonnelConfig[] newArray(int size) {
            return new SelectDepartmentPersonnelConfig[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.multi ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelectUser ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.selectItem);
        dest.writeList(this.selectList);
        dest.writeList(this.notSelectedList);
    }
}
