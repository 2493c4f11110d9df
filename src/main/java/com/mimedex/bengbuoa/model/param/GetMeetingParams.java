/*
 * Adds four string filters to the inherited paging fields. Each filter starts null, and a caller
 * picks a list by setting only the person fields that list needs.
 */
package com.mimedex.bengbuoa.model.param;

import com.mimedex.bengbuoa.base.PageParamsBase;

/**
 * 会议列表请求参数 (app/meeting/getMeetingPage)
 * <p>
 * 我参与的: joinPeople and reportPeople = me; 我发起的: createBy = me.
 */

public class GetMeetingParams extends PageParamsBase {

    private String joinPeople;//参会人员
    private String reportPeople;//会议管理人员
    private String createBy;//发起人
    /**
     * Independent of the person fields here; setting it does not clear or change them.
     */
    private String title;//会议名称关键字

    public String getJoinPeople() {
        return joinPeople;
    }

    public void setJoinPeople(String joinPeople) {
        this.joinPeople = joinPeople;
    }

    public String getReportPeople() {
        return reportPeople;
    }

    public void setReportPeople(String reportPeople) {
        this.reportPeople = reportPeople;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
