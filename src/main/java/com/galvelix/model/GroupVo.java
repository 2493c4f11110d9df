/*
 * Plain serializable holder for one group's fourteen instance fields. It has two constructors: a
 * no-argument one for filling by setters, and a full one whose parameter order matches the column
 * order GroupVoDao reads rows in. getPhoto mirrors mainPhoto, and getCreator turns a null owner
 * into an empty string. Every other accessor returns or stores its field unchanged.
 */
package com.galvelix.model;

import java.io.Serializable;

/**
 * IM group, stored in GROUP_VO by GroupVoDao and keyed by oid. currentOid is the signed-in user
 * the row was saved for. isDelete: 0 normal, 1 dissolved, 2 this user left or was removed.
 */
public class GroupVo implements Serializable {

    /**
     * Fixed at 1 so the Java serialized form stays readable across builds. Changing it makes
     * streams written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Protected, unlike the other fields, so subclasses can reach it directly. It must be set
     * before GroupVoDao inserts the row: the OID column is NOT NULL, and a null oid is left
     * unbound.
     */
    protected String oid;
    private String name;
    private String groupNo;
    private String mainPhoto;
    private String description;
    private String owner;
    /**
     * The numeric fields are boxed Integer so that SQL NULL can come back as null. Unboxing one of
     * them into an int while it is null throws NullPointerException.
     */
    private Integer type;
    private String extra;
    private Integer memberCount;
    private Integer isMute;
    private Integer joinType;
    private String createTime;
    private Integer isDelete;
    private String currentOid;

    /**
     * Leaves every field null. Such an instance has no key, so GroupVoDao.hasKey reports false
     * until setOid is called.
     */
    public GroupVo() {
    }

    /**
     * The argument order is the same as cursor columns 0 to 13 in GroupVoDao.readEntity. Swapping
     * two arguments of the same type still compiles but stores the values in the wrong fields.
     */
    public GroupVo(String oid, String name, String groupNo, String mainPhoto, String description,
                   String owner, Integer type, String extra, Integer memberCount, Integer isMute,
                   Integer joinType, String createTime, Integer isDelete, String currentOid) {
        this.oid = oid;
        this.name = name;
        this.groupNo = groupNo;
        this.mainPhoto = mainPhoto;
        this.description = description;
        this.owner = owner;
        this.type = type;
        this.extra = extra;
        this.memberCount = memberCount;
        this.isMute = isMute;
        this.joinType = joinType;
        this.createTime = createTime;
        this.isDelete = isDelete;
        this.currentOid = currentOid;
    }

    public String getOid() {
        return this.oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupNo() {
        return this.groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getMainPhoto() {
        return this.mainPhoto;
    }

    public void setMainPhoto(String mainPhoto) {
        this.mainPhoto = mainPhoto;
    }

    /**
     * Same as getMainPhoto.
     */
    public String getPhoto() {
        // Reads the same field as getMainPhoto, so setMainPhoto changes both. There is no separate
        // photo column.
        return this.mainPhoto;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOwner() {
        return this.owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * The owner's oid, never null.
     */
    public String getCreator() {
        // A null owner gives "" rather than null, so callers can call equals on the result
        // directly. getOwner still returns the raw null.
        return this.owner == null ? "" : this.owner;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Integer getMemberCount() {
        return this.memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public Integer getIsMute() {
        return this.isMute;
    }

    public void setIsMute(Integer isMute) {
        this.isMute = isMute;
    }

    public Integer getJoinType() {
        return this.joinType;
    }

    public void setJoinType(Integer joinType) {
        this.joinType = joinType;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * OID alone is the primary key, so GROUP_VO holds at most one row per group oid, whatever
     * value currentOid has.
     */
    public String getCurrentOid() {
        return this.currentOid;
    }

    public void setCurrentOid(String currentOid) {
        this.currentOid = currentOid;
    }
}
