/*
 * Groups the phone number, SMS code and new password for a reset. The password setter stores
 * whatever string it gets, so any hashing must already be done by the caller.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 忘记密码请求参数 (app/user/forgetPwd)
 */

public class ForgetPwdParams {

    private String linkTel;//手机号
    private String code;//短信验证码
    private String password;//新密码 (MD5)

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
