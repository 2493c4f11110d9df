package com.mimedex.bengbuoa.model.param;

/**
 * 保存日程请求参数 (app/schedule/saveSchedule)
 * <p>
 * isLeader 1 = personal, 2 = leader schedule (createBy is then the leader and type 1 上午 / 2 下午). An
 * empty oid creates a new entry.
 */

public class SaveScheduleParams {

    private String oid;//日程Oid, 新增为空
    private String createBy;//日程所属人
    private String startTime;//开始时间 yyyy-MM-dd HH:mm:ss
    private String endTime;//结束时间 yyyy-MM-dd HH:mm:ss
    private int isLeader;//1 个人日程 2 领导日程
    private String title;//内容
    private Integer type;//领导日程 1上午 2下午
    private String remark;//描述
    private String address;//地点
    private String repeatPeriod;//重复周期 (itemCode)
    private String warnTime;//提醒时间 (itemCode, 以,分开)
    private String warnMethod;//提醒方式

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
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

    public int getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(int isLeader) {
        this.isLeader = isLeader;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRepeatPeriod() {
        return repeatPeriod;
    }

    public void setRepeatPeriod(String repeatPeriod) {
        this.repeatPeriod = repeatPeriod;
    }

    public String getWarnTime() {
        return warnTime;
    }

    public void setWarnTime(String warnTime) {
        this.warnTime = warnTime;
    }

    public String getWarnMethod() {
        return warnMethod;
    }

    public void setWarnMethod(String warnMethod) {
        this.warnMethod = warnMethod;
    }
}
