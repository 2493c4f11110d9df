/*
 * Holds one leave application as plain fields with getters and setters; the times are kept as
 * preformatted text, so the class does no parsing or range checks.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 请假申请请求参数 (app/application/saveLeaveApplication)
 */

public class ApplyLeaveParams {

    private String userOid;//申请人
    private String type;//请假类型 (字典 LEAVE_TYPE 的 itemCode)
    /**
     * Text in yyyy-MM-dd HH:mm:ss form; nothing here checks that endTime comes after startTime.
     */
    private String startTime;//开始时间 yyyy-MM-dd HH:mm:ss
    private String endTime;//结束时间 yyyy-MM-dd HH:mm:ss
    /**
     * A code rather than a length: 1 for under one day, 2 for one day or more, and it is not
     * derived from the two times here.
     */
    private String duration;//时长 1小于1天 2大于等于1天
    private String reason;//请假事由

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
