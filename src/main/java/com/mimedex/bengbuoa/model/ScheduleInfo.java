/*
 * Holds one calendar entry with its start and end kept both as strings and as long values, plus
 * the isSystemCalender and isRepeating flags. The date getters prefer the begin and end values and
 * fall back to parsing startTime and endTime. Both paths convert through blankj TimeUtils with a
 * zero offset. The Parcel constructor and writeToParcel list every field in the same order, ending
 * with the two flags as bytes and then begin and end, so a new field must be added to both at the
 * same position.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;

import java.util.Date;

public class ScheduleInfo  implements Parcelable {

  /**
   * 主键
   */
  public String oid;
  /**
   * 共享日历id
   */
  public String eventId;
  /**
   * 标题
   */
  public String title;
  /**
   * 开始时间
   */
  public String startTime;
  /**
   * 开始时间 时间戳
   */
  public long startDate;
  /**
   * 结束时间
   */
  public String endTime;
  /**
   * 结束时间 时间戳
   */
  public long endDate;
  /**
   * 地址
   */
  public String address;
  /**
   * 重复周期  0、不重复 1、每天 2、每周 3、每个工作日(周一到周五) 4、每月 5、每年 6、周二 7、周三 8、周四
   */
  public String repeatPeriod;
  /**
   * 提醒时间
   */
  public String warnTime;
  /**
   * 提醒方式
   */
  public String warnMethod;
  /**
   * 备注
   */
  public String remark;
  /**
   * 是否组长发布 1、是 0、否
   */
  public int isLeader;
  /**
   * 创建人id
   */
  public String createBy;
  /**
   * 创建时间
   */
  public String createTime;
  /**
   * 修改人id
   */
  public String updateBy;
  /**
   * 修改时间
   */
  public String updateTime;
  /**
   * 是否删除 0、否 1、是
   */
  public int isDelete;
  /**
   * 日程类型 0、个人日程 1、组长设置的日程
   */
  public int type;

  /**
   * Defaults to false and crosses a Parcel as one byte, 1 for true and 0 for false; isRepeating
   * below is handled the same way.
   */
  public boolean isSystemCalender=false;

  public boolean isRepeating;

  public ScheduleInfo() {
  }

  protected ScheduleInfo(Parcel in) {
    oid = in.readString();
    eventId = in.readString();
    title = in.readString();
    startTime = in.readString();
    startDate = in.readLong();
    endTime = in.readString();
    endDate = in.readLong();
    address = in.readString();
    repeatPeriod = in.readString();
    warnTime = in.readString();
    warnMethod = in.readString();
    remark = in.readString();
    isLeader = in.readInt();
    createBy = in.readString();
    createTime = in.readString();
    updateBy = in.readString();
    updateTime = in.readString();
    isDelete = in.readInt();
    type = in.readInt();
    // Any nonzero byte reads back as true, which matches the 1 or 0 that writeToParcel writes.
    isSystemCalender = in.readByte() != 0;
    isRepeating = in.readByte() != 0;
    begin = in.readLong();
    end = in.readLong();
  }

  public static final Creator<ScheduleInfo> CREATOR = new Creator<ScheduleInfo>() {
    @Override
    public ScheduleInfo createFromParcel(Parcel in) {
      return new ScheduleInfo(in);
    }

    @Override
    public ScheduleInfo[] newArray(int size) {
      return new ScheduleInfo[size];
    }
  };

  /**
   * A begin of 0 is treated as unset, and the start then comes from parsing startTime. The
   * timeSpan argument of 0 adds no offset: 0 times one day is 0 milliseconds, so a begin of 1000
   * gives a Date at 1000 ms.
   */
  public Date getStartDate(){
    return begin != 0 ? TimeUtils.getDate(begin, 0,TimeConstants.DAY):TimeUtils.getDate(startTime, 0,TimeConstants.DAY);
  }

  public Date getEndDate(){
    // A nonzero end, such as a repeating instance's time in milliseconds, takes priority; when
    // end is 0 the end falls back to parsing the endTime string.
    return end != 0 ? TimeUtils.getDate(end, 0,TimeConstants.DAY):TimeUtils.getDate(endTime, 0,TimeConstants.DAY);
  }


  /**
   * Unlike getStartDate, this never falls back to startTime, so a begin of 0 yields the Date at 0
   * milliseconds since the epoch.
   */
  public Date getBeginDate(){
    return TimeUtils.getDate(begin,0,TimeConstants.DAY);
  }
  /**
   * begin and end are declared after the getters, but they are the last two longs in the Parcel
   * layout, begin before end.
   */
  public long begin;
  public long end;

  @Override
  public String toString() {
    // Lists every field by name and value, with string values in single quotes and numbers and
    // flags bare.
    return "ScheduleInfo{" +
            "oid='" + oid + '\'' +
            ", eventId='" + eventId + '\'' +
            ", title='" + title + '\'' +
            ", startTime='" + startTime + '\'' +
            ", startDate=" + startDate +
            ", endTime='" + endTime + '\'' +
            ", endDate=" + endDate +
            ", address='" + address + '\'' +
            ", repeatPeriod='" + repeatPeriod + '\'' +
            ", warnTime='" + warnTime + '\'' +
            ", warnMethod='" + warnMethod + '\'' +
            ", remark='" + remark + '\'' +
            ", isLeader=" + isLeader +
            ", createBy='" + createBy + '\'' +
            ", createTime='" + createTime + '\'' +
            ", updateBy='" + updateBy + '\'' +
            ", updateTime='" + updateTime + '\'' +
            ", isDelete=" + isDelete +
            ", type=" + type +
            ", isSystemCalender=" + isSystemCalender +
            ", isRepeating=" + isRepeating +
            ", begin=" + begin +
            ", end=" + end +
            '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(oid);
    dest.writeString(eventId);
    dest.writeString(title);
    dest.writeString(startTime);
    dest.writeLong(startDate);
    dest.writeString(endTime);
    dest.writeLong(endDate);
    dest.writeString(address);
    dest.writeString(repeatPeriod);
    dest.writeString(warnTime);
    dest.writeString(warnMethod);
    dest.writeString(remark);
    dest.writeInt(isLeader);
    dest.writeString(createBy);
    dest.writeString(createTime);
    dest.writeString(updateBy);
    dest.writeString(updateTime);
    dest.writeInt(isDelete);
    dest.writeInt(type);
    dest.writeByte((byte) (isSystemCalender ? 1 : 0));
    dest.writeByte((byte) (isRepeating ? 1 : 0));
    dest.writeLong(begin);
    dest.writeLong(end);
  }
}
