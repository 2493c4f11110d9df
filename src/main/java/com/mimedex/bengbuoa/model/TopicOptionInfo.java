package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 问卷问题的选项
 * <p>
 * Element of QuestionnaireTopicInfo.questionnaireAnswerList. score is a String (the voting result
 * shows it with setText). isSelect is the multiple-choice state on the answer screen.
 */
public class TopicOptionInfo implements Parcelable {

    //选项ID
    public String oid;
    //选项内容
    public String itemName;
    //排序 从1开始
    public int sortNum;
    //得分/票数 (投票结果)
    public String score;
    //是否选中 (多选)
    public boolean isSelect;

    public TopicOptionInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in TopicOptionInfo(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.itemName);
        dest.writeInt(this.sortNum);
        dest.writeString(this.score);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected TopicOptionInfo(Parcel in) {
        this.oid = in.readString();
        this.itemName = in.readString();
        this.sortNum = in.readInt();
        this.score = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TopicOptionInfo> CREATOR = new Parcelable.Creator<TopicOptionInfo>() {
        @Override
        public TopicOptionInfo createFromParcel(Parcel source) {
            return new TopicOptionInfo(source);
        }

        @Override
        public TopicOptionInfo[] newArray(int size) {
            return new TopicOptionInfo[size];
        }
    };
}
