/*
 * Has setters only, so its private fields can be read only through reflection.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 账号密码登录; 密码为MD5, currentToken为设备标识
 */
public class LoginParams {
    private String account;
    private String password;
    /**
     * Preset to "1" and with no setter, so every login built from this class carries that value.
     */
    private String currentType = "1";
    private String currentToken;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCurrentToken(String currentToken) {
        this.currentToken = currentToken;
    }
}
