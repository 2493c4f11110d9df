package com.galvelix.base.struct;

import java.io.Serializable;

/**
 * Body of the handshake and heartbeat frames: {"loginName":...,"oid":...}.
 */
public class LoginReqBody implements Serializable {

    private static final long serialVersionUID = 1L;

    private String loginName;

    private String oid;

    public LoginReqBody(String loginName, String oid) {
        this.loginName = loginName;
        this.oid = oid;
    }
}
