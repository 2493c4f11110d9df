/*
 * Collects the fields for creating a questionnaire as strings with plain accessors. Dates and user
 * lists stay as text and are neither parsed nor split here, so format checks are left to whoever
 * fills or reads them.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 创建问卷请求参数
 */

public class CreateSimpleQuestionnaireParams {

    private String userOid;//创建人
    private String title;//标题
    private String description;//说明
    private String endTime;//截止时间 yyyy-MM-dd HH:mm:ss
    private String result;//结果查看范围
    /**
     * This is one comma-joined string, not a list: respondents A, B and C go in as "A,B,C", and
     * the caller does the joining.
     */
    private String anserUserOids;//答卷人Oid, 以,分开
    /**
     * Uses the same comma-joined format as anserUserOids.
     */
    private String evaluatorUserOids;//评审人Oid, 以,分开 (高级模式)

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAnserUserOids() {
        return anserUserOids;
    }

    public void setAnserUserOids(String anserUserOids) {
        this.anserUserOids = anserUserOids;
    }

    public String getEvaluatorUserOids() {
        return evaluatorUserOids;
    }

    public void setEvaluatorUserOids(String evaluatorUserOids) {
        this.evaluatorUserOids = evaluatorUserOids;
    }
}
