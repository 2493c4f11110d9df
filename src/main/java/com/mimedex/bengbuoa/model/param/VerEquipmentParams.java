/*
 * Request body for verifying a new device. It holds the SMS code, phone number, user oid and
 * device identifier as plain strings with getters and setters. Nothing is validated or defaulted,
 * so any field left unset stays null.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 新设备验证请求参数 (app/user/verificationEquipment)
 */

public class VerEquipmentParams {

    private String code;//短信验证码
    private String linkTel;//手机号
    private String oid;//用户Oid
    private String token;//设备标识(IMEI)

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
