/*
 * Holds loginName, password and nickName for a registration request; each has a setter and none
 * has a getter.
 */
package com.galvelix.model.params;

public class UserRegisteredParams {

    private String loginName;

    private String password;

    private String nickName;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
