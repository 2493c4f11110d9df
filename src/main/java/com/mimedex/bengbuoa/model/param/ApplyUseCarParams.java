/*
 * Holds a vehicle-use request as plain string fields, each with a getter and setter. Nothing is
 * validated or converted, so the caller must put every value in its final text form before the
 * object is used.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 用车申请请求参数 (app/application/saveVehicleApplication)
 */

public class ApplyUseCarParams {

    private String userOid;//申请人
    private String linkTel;//联系电话
    /**
     * This is a string flag, not a boolean: the setter stores whatever text it is given, so
     * callers must pass the literal "1" or "2".
     */
    private String isLongDistance;//是否长途 1是 2否
    private String address;//目的地
    private String startTime;//用车时间 yyyy-MM-dd HH:mm:ss
    private String remark;//备注

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getIsLongDistance() {
        return isLongDistance;
    }

    public void setIsLongDistance(String isLongDistance) {
        this.isLongDistance = isLongDistance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
