/*
 * Base for the delete-permission requests. It holds only the acting user's Oid, type and token,
 * each prefilled when an instance is constructed.
 */
package com.mimedex.bengbuoa.model.param;

import com.mimedex.bengbuoa.App;
import com.mimedex.bengbuoa.util.Util;

/**
 * 删除权限请求参数
 */

public class DeletePermissionParams {

    /**
     * App.getInstance().getUserOid() and Util.getIMEI() are read once at construction, so an
     * instance built before the user changes keeps the old values until the setters overwrite
     * them.
     */
    private String currentOid = App.getInstance().getUserOid();//当前操作用户Oid
    private String currentType = "1";//当前操作用户类型 1 手机 2 web
    private String currentToken = Util.getIMEI();//当前操作用户的动态TOKEN

    public String getCurrentOid() {
        return currentOid;
    }

    public void setCurrentOid(String currentOid) {
        this.currentOid = currentOid;
    }

    public String getCurrentType() {
        return currentType;
    }

    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }

    public String getCurrentToken() {
        return currentToken;
    }

    public void setCurrentToken(String currentToken) {
        this.currentToken = currentToken;
    }
}
