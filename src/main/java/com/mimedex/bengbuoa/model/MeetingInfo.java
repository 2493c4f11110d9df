/*
 * Meeting record with its locations, creator, attachments, reporter and attendee lists, and a map
 * of system users. Helpers turn status and reminder codes into display text and join location
 * titles or oids into comma-separated strings. It is Parcelable: writeToParcel and the Parcel
 * constructor walk the same fields in the same order, ending with the user map written as a size
 * followed by key and value pairs.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mimedex.bengbuoa.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetingInfo implements Parcelable {
    public String oid; //会议主键
    public String title; //会议标题
    public String description; //会议描述
    public String meetingAddressOid; //会议地点
    public String meetingTime; //开始时间
    public String endTime; //结束时间

    public String remark; //内容

    public String outsidePeople;

    public String linkTel;
    /*
    状态：
    1未开始
    2已开始
    3已结束
    */
    public int status;
    public String createBy;
    public String createTime;
    public String remind;
    public String smsRemind;
    public String shortMessageRemind;
    /*
    是否删除：
     0否
     1是
    */
    public int isDelete;

    /**
     * 会议地点
     */
    public List<MeetingAddressInfo> meetingAddressList;


    /**
     * 创建人详情
     */
    public UserInfo createByUser;
    /**
     * 附件
     */
    public List<AttachInfo> meetingAttachList;
    /**
     * 汇报人
     */
    public List<MemenberByUserInfo> reportMemberList;
    /**
     * 参会人
     */
    public List<MemenberByUserInfo> joinMemberList;


    /** 1未开始   2已开始   3已结束   4已取消*/
    public String getStatusStr() {
        // Codes 1 to 4 map to fixed labels; any other value, such as 0, returns an empty string.
        if (status == 1) {
            return "未开始";
        } else if (status == 2) {
            return "已开始";
        } else if (status == 3) {
            return "已结束";
        } else if (status == 4) {
            return "已取消";
        }
        return "";
    }
    public int getStatusColor() {
        // Codes 1, 2 and 3 have their own colors, and every other value, including 4 and 0, falls
        // back to meeting_status_4. The result is a color resource id, not a color value.
        if (status == 1) {
            return R.color.meeting_status_1;
        } else if (status == 2) {
            return R.color.meeting_status_2;
        } else if (status == 3) {
            return R.color.meeting_status_3;
        }
        return R.color.meeting_status_4;
    }

    public String getLocationText() {
        // Each address becomes its parent's title, a space, then its own title, joined with
        // commas; e.g. parent "B" with rooms "101" and "102" gives "B 101,B 102". Each address's
        // parentMeetingAddress is dereferenced, so it must be non-null, and a null list gives an
        // empty string.
        StringBuilder location = new StringBuilder();
        if (meetingAddressList != null) {
            for (MeetingAddressInfo address : meetingAddressList) {
                String str = String.format("%s %s", address.parentMeetingAddress.title, address.title);
                if (location.length() != 0) location.append(",");
                location.append(str);
            }
        }
        return location.toString();
    }
    public String getMeetingAddressOids() {
        // Same joining as getLocationText but with each address oid, e.g. "a1,a2"; an empty or
        // null list yields an empty string.
        StringBuilder location = new StringBuilder();
        if (meetingAddressList != null) {
            for (MeetingAddressInfo address : meetingAddressList) {
                String str = address.oid;
                if (location.length() != 0) location.append(",");
                location.append(str);
            }
        }
        return location.toString();
    }
    public String remindStr(){
        // A null or empty remind shows the none label; otherwise each code is replaced by its
        // label, e.g. "SHORT_MESSAGE,SMS" becomes "短信提醒,即时消息提醒".
        if(TextUtils.isEmpty(remind)){
            return "无";
        }else{
            return remind.replace("SHORT_MESSAGE","短信提醒").replace("SMS","即时消息提醒");
        }
    }
    /**
     * Keyed by string and filled by the Parcel constructor; writeToParcel replaces a null map with
     * an empty one.
     */
    public Map<String, UserInfo> sysUserMap;
    public MeetingInfo() {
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
        dest.writeString(this.meetingAddressOid);
        dest.writeString(this.meetingTime);
        dest.writeString(this.endTime);
        dest.writeString(this.remark);
        dest.writeString(this.outsidePeople);
        dest.writeString(this.linkTel);
        dest.writeInt(this.status);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeString(this.remind);
        dest.writeString(this.smsRemind);
        dest.writeString(this.shortMessageRemind);
        dest.writeInt(this.isDelete);
        // Typed lists are written with their length, so a null list is read back as null by
        // createTypedArrayList rather than as an empty list.
        dest.writeTypedList(this.meetingAddressList);
        dest.writeParcelable(this.createByUser, flags);
        dest.writeTypedList(this.meetingAttachList);
        dest.writeTypedList(this.reportMemberList);
        dest.writeTypedList(this.joinMemberList);

        // A null map is replaced on this object with an empty map, so the size written is 0 and
        // the field is non-null after parceling.
        if (this.sysUserMap==null) {
            this.sysUserMap = new HashMap<>();
        }
        // The size comes first so the reader knows how many key and value pairs follow.
        dest.writeInt(this.sysUserMap.size());
        for (Map.Entry<String, UserInfo> entry : this.sysUserMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    protected MeetingInfo(Parcel in) {
        this.oid = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.meetingAddressOid = in.readString();
        this.meetingTime = in.readString();
        this.endTime = in.readString();
        this.remark = in.readString();
        this.outsidePeople = in.readString();
        this.linkTel = in.readString();
        this.status = in.readInt();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.remind = in.readString();
        this.smsRemind = in.readString();
        this.shortMessageRemind = in.readString();
        this.isDelete = in.readInt();
        // Each list is rebuilt with its element type's CREATOR, in the same order the lists were
        // written.
        this.meetingAddressList = in.createTypedArrayList(MeetingAddressInfo.CREATOR);
        this.createByUser = in.readParcelable(UserInfo.class.getClassLoader());
        this.meetingAttachList = in.createTypedArrayList(AttachInfo.CREATOR);
        this.reportMemberList = in.createTypedArrayList(MemenberByUserInfo.CREATOR);
        this.joinMemberList = in.createTypedArrayList(MemenberByUserInfo.CREATOR);

        int sysUserMapSize = in.readInt();
        // Sized to the count read first; after reading, sysUserMap is never null, even when it
        // holds no entries.
        this.sysUserMap = new HashMap<String, UserInfo>(sysUserMapSize);
        for (int i = 0; i < sysUserMapSize; i++) {
            String key = in.readString();
            // A null value written for a key reads back as null.
            UserInfo value = in.readParcelable(UserInfo.class.getClassLoader());
            this.sysUserMap.put(key, value);
        }
    }

    public static final Parcelable.Creator<MeetingInfo> CREATOR = new Parcelable.Creator<MeetingInfo>() {
        @Override
        public MeetingInfo createFromParcel(Parcel source) {
            return new MeetingInfo(source);
        }

        @Override
        public MeetingInfo[] newArray(int size) {
            return new MeetingInfo[size];
        }
    };
}
