/*
 * Adds a list selector and the current user to the inherited paging fields.
 */
package com.mimedex.bengbuoa.model.param;

import com.mimedex.bengbuoa.base.PageParamsBase;

/**
 * 问卷列表请求参数
 */

public class QuestionnaireListParams extends PageParamsBase {

    private Integer status;//1 我发起的 2 待回答 3 已回答
    private String userOid;//当前用户

    public Integer getStatus() {
        return status;
    }

    /**
     * The field is an Integer but is set from an int. It is null before any call, and once set it
     * cannot go back to null through this setter.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }
}
