package com.galvelix.model;

/**
 * A member of a group. groupMemberType 1 is the owner. equals is identity, which the member
 * grids rely on for their ADD/DELETE marker rows.
 */
public class GroupMemberVo {

    private String oid;

    private String userOid;

    private String memberNickName;

    private Integer groupMemberType;

    public GroupMemberVo() {
    }

    public String getOid() {
        return oid;
    }

    public String getUserOid() {
        return userOid;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public Integer getGroupMemberType() {
        return groupMemberType;
    }
}
