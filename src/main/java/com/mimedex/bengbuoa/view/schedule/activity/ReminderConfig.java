/*
 * Carries a picker's input and result between activities as a Parcelable: the items to show, the
 * selected codes and names, several other code and name list pairs, the picker type and the
 * selection cap. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them: ten lists, then type, then maxNum. A new field has to be added at the same position in
 * both methods, or every later value is read into the wrong field.
 */
package com.mimedex.bengbuoa.view.schedule.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimedex.bengbuoa.model.ReminderTimeInfo;

import java.util.ArrayList;

class ReminderConfig implements Parcelable {


    public ArrayList<ReminderTimeInfo> mTimeInfos;
    /**
     * ReminderActivity uses this list as the items of the type-3 picker it opens from its remind
     * footer.
     */
    public ArrayList<ReminderTimeInfo> mNextArrayList;
    //code
    public ArrayList<String> mResultSelect;
    //名字
    public ArrayList<String> mResultSelectName;
    /**
     * ReminderActivity fills this pair from a nested picker's selected codes and names.
     */
    public ArrayList<String> mReminderType;
    public ArrayList<String> mReminderTypeName;
    public ArrayList<String> mReminderTimes;
    public ArrayList<String> mReminderTimesName;
    public ArrayList<String> mRepeatType;
    public ArrayList<String> mRepeatTypeName;
    // 类型type 重复 0  remind 1 提前 2 定时提醒3
    public int type;
    //允许的数量
    public int maxNum;

    /**
     * Every list starts empty rather than null, so callers can add to them at once. maxNum 1 makes
     * the picker single-choice, so a new pick replaces the previous one.
     */
    public ReminderConfig() {
        mTimeInfos = new ArrayList<>();
        //提前提醒下一级的数据
        mNextArrayList = new ArrayList<>();
        mResultSelect = new ArrayList<>();
        //名字
        mResultSelectName = new ArrayList<>();
        mReminderType = new ArrayList<>();
        mReminderTypeName = new ArrayList<>();
        mReminderTimes = new ArrayList<>();
        mReminderTimesName = new ArrayList<>();
        mRepeatType = new ArrayList<>();
        mRepeatTypeName = new ArrayList<>();
        maxNum = 1;

    }

    protected ReminderConfig(Parcel in) {
        // createTypedArrayList rebuilds each element with ReminderTimeInfo.CREATOR, matching
        // writeTypedList in writeToParcel.
        mTimeInfos = in.createTypedArrayList(ReminderTimeInfo.CREATOR);
        mNextArrayList = in.createTypedArrayList(ReminderTimeInfo.CREATOR);
        mResultSelect = in.createStringArrayList();
        mResultSelectName = in.createStringArrayList();
        mReminderType = in.createStringArrayList();
        mReminderTypeName = in.createStringArrayList();
        mReminderTimes = in.createStringArrayList();
        mReminderTimesName = in.createStringArrayList();
        mRepeatType = in.createStringArrayList();
        mRepeatTypeName = in.createStringArrayList();
        type = in.readInt();
        maxNum = in.readInt();
    }

    /**
     * The platform looks up this static CREATOR field to rebuild the object from an intent extra.
     */
    public static final Creator<ReminderConfig> CREATOR = new Creator<ReminderConfig>() {
        @Override
        public ReminderConfig createFromParcel(Parcel in) {
            return new ReminderConfig(in);
        }

        @Override
        public ReminderConfig[] newArray(int size) {
            return new ReminderConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mTimeInfos);
        dest.writeTypedList(mNextArrayList);
        dest.writeStringList(mResultSelect);
        dest.writeStringList(mResultSelectName);
        dest.writeStringList(mReminderType);
        dest.writeStringList(mReminderTypeName);
        dest.writeStringList(mReminderTimes);
        dest.writeStringList(mReminderTimesName);
        dest.writeStringList(mRepeatType);
        dest.writeStringList(mRepeatTypeName);
        dest.writeInt(type);
        dest.writeInt(maxNum);
    }
}
