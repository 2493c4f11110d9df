/*
 * Parameters for a user's feedback on a meeting: the meeting, the user, a status code, an optional
 * remark and an optional delegate user. The fields are declared between the accessors, but each
 * one is a plain property with no validation.
 */
package com.mimedex.bengbuoa.model.param;

public class UpdateFeedBackParams {
    /**
     * 表名WHR_MEETINGINFO会议Oid
     */
    private String meetingInfoOid;
    /**
     * Starts at -1 rather than null, so a request built without setStatus still carries a number.
     * Being boxed, it can still be set to null.
     */
    private Integer status = -1;

    /**
     * 用户Oid
     */
    private String userOid;

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }

    public String getMeetingInfoOid() {
        return meetingInfoOid;
    }

    public void setMeetingInfoOid(String meetingInfoOid) {
        this.meetingInfoOid = meetingInfoOid;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * This field and entrustUserOid have no default and stay null unless set.
     */
    private String feedbackRemark;

    public String getFeedbackRemark() {
        return feedbackRemark;
    }

    public void setFeedbackRemark(String feedbackRemark) {
        this.feedbackRemark = feedbackRemark;
    }

    /**
     * 委托用户Oid
     */
    private String entrustUserOid;

    public String getEntrustUserOid() {
        return entrustUserOid;
    }

    public void setEntrustUserOid(String entrustUserOid) {
        this.entrustUserOid = entrustUserOid;
    }
}
