/*
 * Holds one application record of type 1 to 5 (announcement, news, leave, seal use, car use) and
 * turns it into rows of label and value for display. The type picks the labels from getTypeName
 * and getTypeAuditName, and it picks which private builder getApplyDetailsBaseInfoList calls. Each
 * builder parses the JSON in attachContent into a model for that type, then adds rows in a fixed
 * order, starting with applicant, department and date. The news and announcement builders also
 * store the parsed item's oid in newsNotifyOid. That field is set only after the list has been
 * built for type 1 or 2, or after the record comes out of a Parcel. The record is Parcelable, and
 * writeToParcel and the Parcel constructor fix the field order between them.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimedex.bengbuoa.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请记录类
 */
public class ApplyRecordingInfo implements Parcelable {

    /**
     * 记录类型  1 公告申请 2 新闻申请 3 请假申请 4 用印申请 5 用车申请
     */
    public int type;
    public String oid;
    public int status;
    public String userOid;
    public String deptOid;
    public String createTime;
    /**
     * 关联业务oid
     */
    public String relationOid;
    /**
     * 业务关联内容
     */
    public String attachContent;
    public String isDelete;

    /**
     * Both createUser and sysDept are optional. When either is null, the builders skip its row, so
     * a list may begin at the date row.
     */
    public UserInfo createUser;
    public OrgStructInfo sysDept;

    /**
     * Parceled as a typed list, so the element type must supply the CREATOR used in the Parcel
     * constructor.
     */
    public List<ApplyDetailsApproverProcessInfo> auditDetails;

    /**
     * Leaves every field at its default: type 0, flag true, lists and strings null.
     */
    public ApplyRecordingInfo() {
    }


    /**
     * Maps codes 1 to 5 to the application-side label, so type 4 gives "用印申请". Any other code,
     * including 0 on a fresh instance, gives "".
     */
    public String getTypeName() {
        String typeName = "";
        switch (type) {
            case 1:
                typeName = "公告申请";
                break;
            case 2:
                typeName = "新闻申请";
                break;
            case 3:
                typeName = "请假申请";
                break;
            case 4:
                typeName = "用印申请";
                break;
            case 5:
                typeName = "用车申请";
                break;
        }
        return typeName;
    }


    /**
     * Uses the same codes as getTypeName but returns the approval-side label, so type 3 gives
     * "请假审批". Keep the two switches in step when adding a type.
     */
    public String getTypeAuditName() {
        String typeName = "";
        switch (type) {
            case 1:
                typeName = "公告审批";
                break;
            case 2:
                typeName = "新闻审批";
                break;
            case 3:
                typeName = "请假审批";
                break;
            case 4:
                typeName = "用印审批";
                break;
            case 5:
                typeName = "用车审批";
                break;
        }
        return typeName;
    }

    /**
     * Returns "" only when sysDept is null; otherwise deptName is returned as it stands.
     */
    public String getDeptName() {
        return sysDept != null ? sysDept.deptName : "";
    }

    public int applyRecordingType;


    /**
     * Dispatches on type: 1 announcement, 2 news, 3 leave, 4 seal use, 5 car use. Any other code
     * gives a new empty list. Each call parses attachContent again and builds a new list.
     */
    public List<ApplyDetailsBaseInfo> getApplyDetailsBaseInfoList() {
        List<ApplyDetailsBaseInfo> applyDetailsBaseInfoList;
        switch (type) {
            case 1:
                applyDetailsBaseInfoList = getAnnouncementApplyDetailsBaseInfoList();
                break;
            case 2:
                applyDetailsBaseInfoList = getNewsApplyDetailsBaseInfoList();
                break;
            case 3:
                applyDetailsBaseInfoList = getLeaveApplyDetailsBaseInfoList();
                break;
            case 4:
                applyDetailsBaseInfoList = getUsePrintingApplyDetailsBaseInfoList();
                break;
            case 5:
                applyDetailsBaseInfoList = getUseCarApplyDetailsBaseInfoList();
                break;
            default:
                applyDetailsBaseInfoList = new ArrayList<>();
                break;
        }
        return applyDetailsBaseInfoList;
    }

    /**
     * Written only as a side effect of the news and announcement builders, and by the Parcel
     * constructor.
     */
    public String newsNotifyOid; //新闻ID和公告ID

    /**
     * Rows in order: applicant (if any), department (if any), date, channel, title, a publish type
     * that is always "新增", and a body row with the fixed value "点击查看" plus the extra argument 1.
     * With both optional rows present that is 7 rows; with neither it is 5.
     */
    private List<ApplyDetailsBaseInfo> getNewsApplyDetailsBaseInfoList() {
        NewsInfo newsInfo = GsonUtil.parseJson(attachContent, NewsInfo.class);
        // Overwritten each time the list is rebuilt for a news record.
        newsNotifyOid = newsInfo.oid; //新闻ID
        List<ApplyDetailsBaseInfo> applyDetailsBaseInfoList = new ArrayList<>();
        if(null !=createUser){
            applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("申请人", createUser.name));
        }
        if (null != sysDept) {
            applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("部门", sysDept.deptName));
        }
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("申请日期", createTime));
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("栏目名称", newsInfo.newsChannelTitle));
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("新闻标题", newsInfo.title));
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("发布类型", "新增"));
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("新闻正文", "点击查看", 1));
        return applyDetailsBaseInfoList;
    }

    /**
     * Mirrors the news builder but reads noticeChannelTitle and fills the announcement labels.
     */
    private List<ApplyDetailsBaseInfo> getAnnouncementApplyDetailsBaseInfoList() {
        AnnouncementInfo announcementInfo = GsonUtil.parseJson(attachContent, AnnouncementInfo.class);
        newsNotifyOid = announcementInfo.oid; //公告ID
        List<ApplyDetailsBaseInfo> applyDetailsBaseInfoList = new ArrayList<>();
        if (null != createUser) {
            applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("申请人", createUser.name));
        }
        if (null != sysDept) {
            applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("部门", sysDept.deptName));
        }
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("申请日期", createTime));
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("栏目名称", announcementInfo.noticeChannelTitle));
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("公告标题", announcementInfo.title));
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("发布类型", "新增"));
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("公告正文", "点击查看", 1));
        return applyDetailsBaseInfoList;
    }

    /**
     * Rows after the common three are leave type, start, end, a duration text and the reason, so
     * there are 8 rows when both user and department are present.
     */
    private List<ApplyDetailsBaseInfo> getLeaveApplyDetailsBaseInfoList() {
        ApplyLeaveInfo applyLeaveInfo = GsonUtil.parseJson(attachContent, ApplyLeaveInfo.class);
        List<ApplyDetailsBaseInfo> applyDetailsBaseInfoList = new ArrayList<>();
        if (null != createUser) {
            applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("申请人", createUser.name));
        }
        if (null != sysDept) {
            applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("部门", sysDept.deptName));
        }
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("申请日期", createTime));
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("假期类型", applyLeaveInfo.getLeaveTypeName()));
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("开始时间", applyLeaveInfo.startTime));
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("结束时间", applyLeaveInfo.endTime));
        // Only duration 1 maps to "小于1天（不含1天）". Any other value, such as 0 or 2, maps to
        // "大于1天（含1天）".
        String durationStr = applyLeaveInfo.duration == 1 ? "小于1天（不含1天）" : "大于1天（含1天）";
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("请假时长", durationStr));
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("请假原因", applyLeaveInfo.reason));
        return applyDetailsBaseInfoList;
    }


    /**
     * Parses attachContent separately from the list builder and returns the raw duration code that
     * the builder turns into text.
     */
    public int getLeaveApplyDurationType() {
        ApplyLeaveInfo applyLeaveInfo = GsonUtil.parseJson(attachContent, ApplyLeaveInfo.class);
        return applyLeaveInfo.duration;
    }

    /**
     * Rows after the common three are phone, long-distance yes/no, departure place, departure time
     * and remark.
     */
    private List<ApplyDetailsBaseInfo> getUseCarApplyDetailsBaseInfoList() {
        ApplyUseCarInfo applyUseCarInfo = GsonUtil.parseJson(attachContent, ApplyUseCarInfo.class);
        List<ApplyDetailsBaseInfo> applyDetailsBaseInfoList = new ArrayList<>();
        if (null != createUser) {
            applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("申请人", createUser.name));
        }
        if (null != sysDept) {
            applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("部门", sysDept.deptName));
        }
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("申请日期", createTime));
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("联系电话", applyUseCarInfo.linkTel));
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("长途用车", applyUseCarInfo.getLongDistanceName()));
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("发车地点", applyUseCarInfo.address));
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("发车时间", applyUseCarInfo.startTime));
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("行程及备注", applyUseCarInfo.remark));
        return applyDetailsBaseInfoList;
    }

    /**
     * Rows after the common three are seal type, seal name, count, an optional record-keeping row
     * and content.
     */
    private List<ApplyDetailsBaseInfo> getUsePrintingApplyDetailsBaseInfoList() {
        ApplyUsePrintingInfo applyUsePrintingInfo = GsonUtil.parseJson(attachContent, ApplyUsePrintingInfo.class);
        List<ApplyDetailsBaseInfo> applyDetailsBaseInfoList = new ArrayList<>();
        if (null != createUser) {
            applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("申请人", createUser.name));
        }
        if (null != sysDept) {
            applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("部门", sysDept.deptName));
        }
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("申请日期", createTime));
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("印章类型", applyUsePrintingInfo.getStampTypeName()));
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("印章名称", applyUsePrintingInfo.getStampName()));
        // count is a String on the model, so it is shown exactly as received.
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("份数", applyUsePrintingInfo.count));
        // The record-keeping row appears only when the seal type's type is "1", so the list length
        // differs by one between seal types.
        if (applyUsePrintingInfo.isCompanyLevel()) {
            String keepRecord = applyUsePrintingInfo.isKeepRecord() ? "是" : "否";
            applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("是否日常备案", keepRecord));
        }
        applyDetailsBaseInfoList.add(new ApplyDetailsBaseInfo("内容", applyUsePrintingInfo.content));
        return applyDetailsBaseInfoList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes must keep exactly the order that the Parcel constructor reads. Inserting or
        // moving a field on one side only shifts every later value.
        dest.writeString(this.oid);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeString(this.userOid);
        dest.writeString(this.deptOid);
        dest.writeString(this.createTime);
        dest.writeString(this.relationOid);
        dest.writeString(this.attachContent);
        dest.writeString(this.isDelete);
        // The boolean goes out as a byte 1 or 0 and comes back as true for any non-zero byte.
        dest.writeByte(this.flag ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.createUser, flags);
        // sysDept travels by Java serialization rather than as a Parcelable, and it is cast back
        // in the constructor.
        dest.writeSerializable(this.sysDept);
        dest.writeTypedList(this.auditDetails);
        dest.writeInt(this.applyRecordingType);
        dest.writeString(this.newsNotifyOid);
    }

    /**
     * Defaults to true on both constructors' paths until overwritten. It is parceled between
     * isDelete and createUser.
     */
    public boolean flag = true;

    /**
     * Used by CREATOR to rebuild a record; each read matches the write at the same position in
     * writeToParcel.
     */
    protected ApplyRecordingInfo(Parcel in) {
        this.oid = in.readString();
        this.type = in.readInt();
        this.status = in.readInt();
        this.userOid = in.readString();
        this.deptOid = in.readString();
        this.createTime = in.readString();
        this.relationOid = in.readString();
        this.attachContent = in.readString();
        this.isDelete = in.readString();
        this.flag = in.readByte() != 0;
        // The UserInfo class loader is passed so readParcelable can instantiate the nested user.
        this.createUser = in.readParcelable(UserInfo.class.getClassLoader());
        this.sysDept = (OrgStructInfo) in.readSerializable();
        // If auditDetails was null when written, this yields null rather than an empty list.
        this.auditDetails = in.createTypedArrayList(ApplyDetailsApproverProcessInfo.CREATOR);
        this.applyRecordingType = in.readInt();
        this.newsNotifyOid = in.readString();
    }

    public static final Parcelable.Creator<ApplyRecordingInfo> CREATOR = new Parcelable.Creator<ApplyRecordingInfo>() {
        @Override
        public ApplyRecordingInfo createFromParcel(Parcel source) {
            return new ApplyRecordingInfo(source);
        }

        @Override
        public ApplyRecordingInfo[] newArray(int size) {
            return new ApplyRecordingInfo[size];
        }
    };
}
