/*
 * Pairs a system user oid with imUserId and imLoginName values.
 */
package com.mimedex.bengbuoa.model;

public class ImInfo {
    public String oid;
    public String imUserId;
    public String imLoginName;
    public String sysUserOid;
}
