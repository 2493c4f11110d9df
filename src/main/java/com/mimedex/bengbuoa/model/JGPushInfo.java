/*
 * Push payload giving a content type code and the oid of the related record.
 */
package com.mimedex.bengbuoa.model;

public class JGPushInfo {
    /**
     * 内容:类型; 1日程、2会议、3公告、4头条、
     */
    public int type;
    /**
     * oid: 唯一id
     */
    public String relationOid;

    @Override
    public String toString() {
        return "JGPushInfo{" +
                "type=" + type +
                ", relationOid='" + relationOid + '\'' +
                '}';
    }
}
