package com.mimedex.bengbuoa.model.param;

/**
 * 重置账户密码请求参数 (app/user/updateRestPwd); the server answers with the new password in obj.
 */

public class ResetAccountPasswordParams {

    private String currentOid;//当前操作用户Oid
    private String type;//当前操作用户类型 1 手机 2 web
    private String userOid;//被重置的用户Oid
    private String token;//当前操作用户的动态TOKEN

    public String getCurrentOid() {
        return currentOid;
    }

    public void setCurrentOid(String currentOid) {
        this.currentOid = currentOid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
