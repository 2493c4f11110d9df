/*
 * Holds the fields of a take-back request: createBy, oid and explainText as strings, plus type and
 * selfType, which together select which take-back case applies.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 收回列表请求参数
 */

public class GoBackParams {

    private String createBy;
    private String oid;
    private String explainText;
    //      不传：自己转的-》自己收回；领导转的-》领导收回别人
//        stay:自己转的-》领导收回自己
    private String type;
    //      对应上面参数类型，假如传了type=stay，且selfType=1,则表示领导收回自己，selfType= 0则表示自己转的-》自己收回
    private Integer selfType;

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getExplainText() {
        return explainText;
    }

    public void setExplainText(String explainText) {
        this.explainText = explainText;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * selfType is a boxed Integer, so it can stay null when no case needs it; a caller that
     * unboxes an unset value to int gets a NullPointerException.
     */
    public Integer getSelfType() {
        return selfType;
    }

    public void setSelfType(Integer selfType) {
        this.selfType = selfType;
    }
}
