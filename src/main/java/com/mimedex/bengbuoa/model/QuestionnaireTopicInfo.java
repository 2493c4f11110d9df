/*
 * A single questionnaire question and its list of TopicOptionInfo options, carried as a
 * Parcelable. The transient modifier only affects Java serialization and has no effect on Parcel.
 * That is why writeToParcel still writes topicNum and isRequired, while leaving out
 * singleSelectOid. Fields are written in an order that differs from the declaration order, and the
 * Parcel constructor must mirror the written order.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 问题
 */

public class QuestionnaireTopicInfo implements Parcelable {

    public String questionnaireInfoOid;
    public String oid = null;
    public int type;
    /**
     * Defaults to 2 when the object is built with the no-argument constructor. Java serialization
     * skips it, but the parcel writes it last.
     */
    public transient int isRequired = 2;


    public int sortNum;
    public String description = null;
    public String title;


    /**
     * The options may be null. writeTypedList and createTypedArrayList keep null as null rather
     * than turning it into an empty list.
     */
    public List<TopicOptionInfo> questionnaireAnswerList;


    /**
     * Both of these are transient. topicNum still travels in the parcel; singleSelectOid does not.
     */
    public transient String topicNum;
    public transient String singleSelectOid;


    public QuestionnaireTopicInfo() {
    }

    public String getQuestionnaireInfoOid() {
        return questionnaireInfoOid;
    }

    public void setQuestionnaireInfoOid(String questionnaireInfoOid) {
        this.questionnaireInfoOid = questionnaireInfoOid;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TopicOptionInfo> getQuestionnaireAnswerList() {
        return questionnaireAnswerList;
    }

    public void setQuestionnaireAnswerList(List<TopicOptionInfo> questionnaireAnswerList) {
        this.questionnaireAnswerList = questionnaireAnswerList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * singleSelectOid (an answer held on one screen) is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // oid and description are written after the options list, not in declaration order. The
        // constructor below reads them at the same point.
        dest.writeString(this.questionnaireInfoOid);
        dest.writeInt(this.type);
        dest.writeInt(this.sortNum);
        dest.writeString(this.title);
        dest.writeTypedList(this.questionnaireAnswerList);
        dest.writeString(this.oid);
        dest.writeString(this.description);
        dest.writeString(this.topicNum);
        dest.writeInt(this.isRequired);
    }

    /**
     * singleSelectOid is never read here, so it stays null after unparcelling, whatever it held
     * before.
     */
    protected QuestionnaireTopicInfo(Parcel in) {
        this.questionnaireInfoOid = in.readString();
        this.type = in.readInt();
        this.sortNum = in.readInt();
        this.title = in.readString();
        // TopicOptionInfo.CREATOR rebuilds each option. The list must be read before oid because
        // it was written before oid.
        this.questionnaireAnswerList = in.createTypedArrayList(TopicOptionInfo.CREATOR);
        this.oid = in.readString();
        this.description = in.readString();
        this.topicNum = in.readString();
        this.isRequired = in.readInt();
    }

    public static final Parcelable.Creator<QuestionnaireTopicInfo> CREATOR = new Parcelable.Creator<QuestionnaireTopicInfo>() {
        @Override
        public QuestionnaireTopicInfo createFromParcel(Parcel source) {
            return new QuestionnaireTopicInfo(source);
        }

        @Override
        public QuestionnaireTopicInfo[] newArray(int size) {
            return new QuestionnaireTopicInfo[size];
        }
    };
}
