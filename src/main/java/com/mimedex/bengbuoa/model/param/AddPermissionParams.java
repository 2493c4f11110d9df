/*
 * Base for the add-permission requests. It holds a comma-separated userOids list plus the acting
 * user's Oid, type and token, and the last three are prefilled when the object is built.
 */
package com.mimedex.bengbuoa.model.param;

import com.mimedex.bengbuoa.App;
import com.mimedex.bengbuoa.util.Util;

/**
 * 增加权限请求参数
 */

public class AddPermissionParams {

    private String userOids;//以,分开的多个权限人员Oid
    /**
     * Field initializers run once for each construction, so the App user Oid and the
     * Util.getIMEI() value are captured at that moment. A later change in App does not reach an
     * existing instance unless a setter is called.
     */
    private String currentOid = App.getInstance().getUserOid();;//当前操作用户Oid
    private String currentType = "1";//当前操作用户类型 1 手机 2 web
    private String currentToken = Util.getIMEI();//当前操作用户的动态TOKEN

    public String getUserOids() {
        return userOids;
    }

    public void setUserOids(String userOids) {
        this.userOids = userOids;
    }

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
