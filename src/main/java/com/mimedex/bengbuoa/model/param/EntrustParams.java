/*
 * Holds four strings for an entrust request, createBy, oid, explainText and leader, with plain
 * getters and setters and no defaults, so unset fields stay null.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 发起委托列表请求参数
 */

public class EntrustParams {

    private String createBy;
    private String oid;
    private String explainText;
    /**
     * leader is a single string, so one request carries one value.
     */
    private String leader;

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

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }
}
