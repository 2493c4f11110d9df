/*
 * Pairs a user Oid with the device identifier, which this class stores under the name token rather
 * than imei.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 获取IM账号请求参数 (app/user/getImInfo)
 */

public class ImInfoParams {

    private String userOid;//用户Oid
    private String token;//设备标识(IMEI)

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
