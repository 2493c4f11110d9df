/*
 * Plain holder for one operation-log entry: title, creating user, time and a numeric type.
 */
package com.mimedex.bengbuoa.model;

/**
 * 群组会议 详情中 操作记录
 */

public class AuditLogInfo {
    public String oid;
    public String title;
    public UserInfo createUser;
    public String createTime;
    public String createBy;
    public String isDelete;
    public int type;
}
