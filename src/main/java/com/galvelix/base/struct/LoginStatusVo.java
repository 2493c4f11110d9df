package com.galvelix.base.struct;

/**
 * Login state handed to the login status observers; status 1 means this login was taken over
 * elsewhere (ErrorCode 4).
 */
public class LoginStatusVo {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
