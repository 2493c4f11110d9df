/*
 * Requests an SMS code. type is a primitive int, so an object that never had setType called holds
 * 0, which matches neither listed value.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 获取短信验证码请求参数 (app/user/getCode)
 */

public class GetCodeParams {

    private String imei;//设备标识(IMEI)
    private String linkTel;//手机号
    private int type;//1 绑定手机号 2 忘记密码/新设备验证

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
