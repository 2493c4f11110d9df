package com.mimedex.bengbuoa.model.param;

/**
 * 审批请求参数 (app/auditRecord/updateAuditDetailStatus)
 * <p>
 * type is the type of the last audit step of the application; status 1 通过 / 2 不通过. leader,
 * isRent, carInfoOid and carDriverOid apply to some steps only and stay null otherwise.
 */

public class ApprovalParams {

    private int type;//审批步骤类型
    private String oid;//申请记录Oid
    private String userOid;//审批人
    private String status;//审批结果
    private String leader;//指派的领导Oid
    private String isRent;//是否租车 1是 2否
    private String carInfoOid;//车辆Oid
    private String carDriverOid;//驾驶员Oid
    private String auditOption;//审批意见
    private String isPush;//是否推送 1是

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public String getIsRent() {
        return isRent;
    }

    public void setIsRent(String isRent) {
        this.isRent = isRent;
    }

    public String getCarInfoOid() {
        return carInfoOid;
    }

    public void setCarInfoOid(String carInfoOid) {
        this.carInfoOid = carInfoOid;
    }

    public String getCarDriverOid() {
        return carDriverOid;
    }

    public void setCarDriverOid(String carDriverOid) {
        this.carDriverOid = carDriverOid;
    }

    public String getAuditOption() {
        return auditOption;
    }

    public void setAuditOption(String auditOption) {
        this.auditOption = auditOption;
    }

    public String getIsPush() {
        return isPush;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }
}
