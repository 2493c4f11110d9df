/*
 * A questionnaire record with eleven string fields, times included, that can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the fields
 * in the same fixed order, and that order is the only contract between them.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 问卷调查
 */

public class QuestionnaireInfo implements Parcelable {

    public String oid;
    public String title;
    public String description;
    public String startTime;
    public String endTime;
    public String type;
    public String result;
    public String answerType;
    public String createBy;
    public String createTime;
    /**
     * "1" 已发布 (its topics are saved), any other value 未发布
     */
    public String status;


    /**
     * This no-argument constructor leaves every field null.
     */
    public QuestionnaireInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.type);
        dest.writeString(this.result);
        dest.writeString(this.answerType);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeString(this.status);
    }

    /**
     * Reads must match writeToParcel one for one. A field added to only one of the two methods
     * shifts every later string, so status would then receive another field's value.
     */
    protected QuestionnaireInfo(Parcel in) {
        this.oid = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.type = in.readString();
        this.result = in.readString();
        this.answerType = in.readString();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.status = in.readString();
    }

    /**
     * Android finds this creator by its required field name CREATOR when it rebuilds the object
     * from a parcel.
     */
    public static final Parcelable.Creator<QuestionnaireInfo> CREATOR = new Parcelable.Creator<QuestionnaireInfo>() {
        @Override
        public QuestionnaireInfo createFromParcel(Parcel source) {
            return new QuestionnaireInfo(source);
        }

        @Override
        public QuestionnaireInfo[] newArray(int size) {
            return new QuestionnaireInfo[size];
        }
    };

}
