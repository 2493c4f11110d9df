/*
 * Carries the fields of a meeting form as strings: title, description, address Oid, time,
 * reporter, internal and external attendees, contact, remark, three reminder selections and
 * attachments, plus currentOid, oldOid and endTime. No field has a default and no setter checks
 * its input, so every value stays null until set, and any format rules fall to whoever reads the
 * object. toString covers every field except oldOid and endTime.
 */
package com.mimedex.bengbuoa.model.param;

public class AddMeetingParams {

    /**
     * oldOid is kept separately from currentOid, and neither setter touches the other, so both can
     * hold values at once.
     */
    private String oldOid;

    public String getOldOid() {
        return oldOid;
    }

    public void setOldOid(String oldOid) {
        this.oldOid = oldOid;
    }

    /** 结束时间 */
    private String endTime;


    /**
     * endTime is stored as plain text with no parsing, and nothing here checks it against
     * meetingTime.
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }



    /** 主键 */
    private String currentOid;
    /** 会议标题 */
    private String title;
    /** 会议描述 */
    private String description;
    /** 会议地点Oid */
    private String meetingAddressOid;
    /** 会议时间 */
    private String meetingTime;
    /** 会议汇报人 */
    private String reportPeople;
    /** 参加人员，以,分开(内部) */
    private String joinPeople;
    /** 参加人员，以,分开(外部)  */
    private String outsidePeople;
    /** 联系方式 */
    private String linkTel;
    /** 备注 */
    private String remark;
    /** 提醒时间类型 0,不提醒 1,会前五分钟提醒  2,会议前半小时提醒  3,会议前一小时提醒  4,会议前两小时提醒  5,会议前一天提醒  6,会议前两天提醒  7,会议前三天提醒  8,会议前七天提醒  9,会议前一个月提醒  多个以,隔开 */
    private String remind;
    /** 短信提醒时间类型 0,不提醒 1,会前五分钟提醒  2,会议前半小时提醒  3,会议前一小时提醒  4,会议前两小时提醒  5,会议前一天提醒  6,会议前两天提醒  7,会议前三天提醒  8,会议前七天提醒  9,会议前一个月提醒  多个以,隔开 */
    private String smsRemind;
    /** 站内信提醒时间类型 0,不提醒 1,会前五分钟提醒  2,会议前半小时提醒  3,会议前一小时提醒  4,会议前两小时提醒  5,会议前一天提醒  6,会议前两天提醒  7,会议前三天提醒  8,会议前七天提醒  9,会议前一个月提醒  多个以,隔开 */
    private String shortMessageRemind;
    /**会议附件*/
    private String attachList;


    public String getCurrentOid() {
        return currentOid;
    }

    public void setCurrentOid(String currentOid) {
        this.currentOid = currentOid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMeetingAddressOid() {
        return meetingAddressOid;
    }

    public void setMeetingAddressOid(String meetingAddressOid) {
        this.meetingAddressOid = meetingAddressOid;
    }

    public String getMeetingTime() {
        return meetingTime;
    }

    public void setMeetingTime(String meetingTime) {
        this.meetingTime = meetingTime;
    }

    public String getReportPeople() {
        return reportPeople;
    }

    public void setReportPeople(String reportPeople) {
        this.reportPeople = reportPeople;
    }

    /**
     * joinPeople and outsidePeople each hold one comma-separated string rather than a list, so a
     * value such as "a,b" names two entries.
     */
    public String getJoinPeople() {
        return joinPeople;
    }

    public void setJoinPeople(String joinPeople) {
        this.joinPeople = joinPeople;
    }

    public String getOutsidePeople() {
        return outsidePeople;
    }

    public void setOutsidePeople(String outsidePeople) {
        this.outsidePeople = outsidePeople;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    /**
     * smsRemind, shortMessageRemind and remind use the same code set, so a value such as "2,5"
     * selects the half-hour and one-day reminders for one channel, while "0" turns that channel
     * off.
     */
    public String getSmsRemind() {
        return smsRemind;
    }

    public void setSmsRemind(String smsRemind) {
        this.smsRemind = smsRemind;
    }

    public String getShortMessageRemind() {
        return shortMessageRemind;
    }

    public void setShortMessageRemind(String shortMessageRemind) {
        this.shortMessageRemind = shortMessageRemind;
    }
    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    /**
     * attachList is a single string rather than a collection, so any attachment structure must be
     * encoded into it before it is set.
     */
    public String getAttachList() {
        return attachList;
    }

    public void setAttachList(String attachList) {
        this.attachList = attachList;
    }

    /**
     * Builds the text by string concatenation, so null fields print as the word null. Because
     * oldOid and endTime are left out, two objects that differ only in those fields print alike.
     */
    @Override
    public String toString() {
        return "AddMeetingParams{" +
                "currentOid='" + currentOid + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", meetingAddressOid='" + meetingAddressOid + '\'' +
                ", meetingTime='" + meetingTime + '\'' +
                ", reportPeople='" + reportPeople + '\'' +
                ", joinPeople='" + joinPeople + '\'' +
                ", outsidePeople='" + outsidePeople + '\'' +
                ", linkTel='" + linkTel + '\'' +
                ", remark='" + remark + '\'' +
                ", smsRemind='" + smsRemind + '\'' +
                ", shortMessageRemind='" + shortMessageRemind + '\'' +
                ", remind='" + remind + '\'' +
                ", attachList='" + attachList + '\'' +
                '}';
    }
}
