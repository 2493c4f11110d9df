/*
 * Sends the questions of one questionnaire as a single pre-serialized JSON string rather than a
 * typed list, so this class never inspects the questions.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 提交问卷问题请求参数 (app/questionnaire/saveQuestionnaireQuestion)
 */

public class SubmitSimpleQuestionnaireTopicParams {

    private String questionnaireInfoOid;//问卷Oid
    private String userOid;//当前用户Oid
    /**
     * Must already be valid JSON text when set; the setter stores it unchanged and does no
     * parsing.
     */
    private String jsonString;//问题列表 (QuestionnaireTopicInfo 的 JSON 数组)

    public String getQuestionnaireInfoOid() {
        return questionnaireInfoOid;
    }

    public void setQuestionnaireInfoOid(String questionnaireInfoOid) {
        this.questionnaireInfoOid = questionnaireInfoOid;
    }

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }
}
