package com.mimedex.bengbuoa.model;

/**
 * 拥有某项权限的人员 (权限记录)
 * <p>
 * oid is the permission record, which the delete*Permission calls take; user is the holder.
 */
public class UserPermissionInfo {

    //权限记录ID
    public String oid;
    //权限人员
    public UserInfo user;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
