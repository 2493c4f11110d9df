/*
 * Groups three lists of ReminderTimeInfo so they can pass through a Parcel together: reminder,
 * reminderTime and cycle. Each list is written and read as a typed list in that same order.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CycleAndReminderResponse implements Parcelable {

    public List<ReminderTimeInfo> reminder;
    public List<ReminderTimeInfo> reminderTime;
    public List<ReminderTimeInfo> cycle;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length of -1 and comes back as null rather than as an empty
        // list.
        dest.writeTypedList(this.reminder);
        dest.writeTypedList(this.reminderTime);
        dest.writeTypedList(this.cycle);
    }

    public CycleAndReminderResponse() {
    }


    protected CycleAndReminderResponse(Parcel in) {
        // Reads in the same order as writeToParcel, using ReminderTimeInfo.CREATOR to rebuild each
        // element.
        this.reminder = in.createTypedArrayList(ReminderTimeInfo.CREATOR);
        this.reminderTime = in.createTypedArrayList(ReminderTimeInfo.CREATOR);
        this.cycle = in.createTypedArrayList(ReminderTimeInfo.CREATOR);
    }

    public static final Creator<CycleAndReminderResponse> CREATOR = new Creator<CycleAndReminderResponse>() {
        @Override
        public CycleAndReminderResponse createFromParcel(Parcel source) {
            return new CycleAndReminderResponse(source);
        }

        @Override
        public CycleAndReminderResponse[] newArray(int size) {
            return new CycleAndReminderResponse[size];
        }
    };
}
