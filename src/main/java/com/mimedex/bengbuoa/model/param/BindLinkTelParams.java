/*
 * Carries the four values for binding or changing a phone number as plain strings, with getters,
 * setters and no checks.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 绑定/更换手机号请求参数 (app/user/bindingLinkTel)
 */

public class BindLinkTelParams {

    private String oid;//用户Oid
    private String linkTel;//手机号
    private String code;//短信验证码
    /**
     * Holds the same kind of device identifier that GetCodeParams keeps in imei and ImInfoParams
     * keeps in token, under a different field name.
     */
    private String currentToken;//设备标识(IMEI)

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCurrentToken() {
        return currentToken;
    }

    public void setCurrentToken(String currentToken) {
        this.currentToken = currentToken;
    }
}
