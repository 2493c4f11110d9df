/*
 * Adds a single user filter to the paging fields inherited from PageParamsBase, with one getter
 * and one setter.
 */
package com.mimedex.bengbuoa.model.param;

import com.mimedex.bengbuoa.base.PageParamsBase;

/**
 * 临时授权记录列表请求参数
 */

public class AuthorizeRecordListParams extends PageParamsBase {

    private String userOid;//当前用户Oid

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }
}
