/*
 * Holds one department: its stored and JSON fields, the users assigned to it, and in-memory tree
 * state that lets it act as a node of the organisation tree through ITreeNote. Plain getters and
 * setters expose the stored fields. The ITreeNote methods read and write level, expand, select,
 * selectEnable and childrens, which tree code fills in after loading. getValue returns the object
 * itself, so tree code can get the department back from a node.
 */
package com.mimedex.bengbuoa.model;

import java.io.Serializable;
import java.util.List;

/**
 * 组织架构(部门)
 * <p>
 * greenDAO entity of table ORG_STRUCT_INFO (see OrgStructInfoDao; no primary key, sysUserList is
 * stored as JSON through UserListConverter). The Java field names are the JSON keys of
 * app/dept/getList: the top departments have parentOid "000". CacheHelper builds the tree from it
 * (level, childrens), and it is passed through Intents as Serializable ("org_struct_info"), so it
 * must not be Parcelable as well.
 */
public class OrgStructInfo implements ITreeNote, Serializable {

    /**
     * Fixes the Java serialization version instead of letting it be computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    //部门ID
    public String oid;
    //上级部门ID, 顶级部门为 "000"
    public String parentOid;
    //祖级列表
    public String ancestors;
    //部门名称
    public String deptName;
    //排序
    public int sortNum;
    //负责人
    public String leader;
    //联系电话
    public String phone;
    //邮箱
    public String email;
    /**
     * Audit fields, kept as the strings the server sends; nothing here parses the times.
     */
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
    //是否删除
    public int isDelete;
    //部门状态
    public int status;
    //部门下的人员
    public List<UserInfo> sysUserList;
    //组织架构树中的层级
    public int level;

    // tree state, kept only in memory and in the tree deep copy (Java serialization)
    private boolean expand;
    private boolean select;
    /**
     * Starts true, so a node is selectable until tree code turns this off; the no-arg and
     * placeholder constructors keep this default.
     */
    private boolean selectEnable = true;
    /**
     * Users of this department first, then its sub-departments (CacheHelper.findChildrenList).
     */
    private List<ITreeNote> childrens;

    /**
     * Gson calls a no-arg constructor when one exists, so field initializers such as selectEnable
     * = true also apply to parsed entries.
     */
    public OrgStructInfo() {
    }

    /**
     * Placeholder entries such as new OrgStructInfo("", "不选择部门").
     */
    public OrgStructInfo(String oid, String deptName) {
        // All other fields stay null or zero, and hasChildren is false, so a placeholder carries
        // only an ID and a name.
        this.oid = oid;
        this.deptName = deptName;
    }

    /**
     * The argument order matches the column order read in OrgStructInfoDao.readEntity.
     */
    public OrgStructInfo(String oid, String parentOid, String ancestors, String deptName,
                         int sortNum, String leader, String phone, String email, String createBy,
                         String createTime, String updateBy, String updateTime, int isDelete,
                         int status, List<UserInfo> sysUserList, int level) {
        this.oid = oid;
        this.parentOid = parentOid;
        this.ancestors = ancestors;
        this.deptName = deptName;
        this.sortNum = sortNum;
        this.leader = leader;
        this.phone = phone;
        this.email = email;
        this.createBy = createBy;
        this.createTime = createTime;
        this.updateBy = updateBy;
        this.updateTime = updateTime;
        this.isDelete = isDelete;
        this.status = status;
        // The user list is stored as the given reference, not copied.
        this.sysUserList = sysUserList;
        // Level is a stored column too, so a row read back keeps the level it was saved with;
        // expand, select and childrens start unset.
        this.level = level;
    }

    /**
     * Implements ITreeNote, so tree code reads the department ID through the interface.
     */
    @Override
    public String getOid() {
        return this.oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getParentOid() {
        return this.parentOid;
    }

    public void setParentOid(String parentOid) {
        this.parentOid = parentOid;
    }

    public String getAncestors() {
        return this.ancestors;
    }

    public void setAncestors(String ancestors) {
        this.ancestors = ancestors;
    }

    public String getDeptName() {
        return this.deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getSortNum() {
        return this.sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getLeader() {
        return this.leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateBy() {
        return this.updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<UserInfo> getSysUserList() {
        return this.sysUserList;
    }

    public void setSysUserList(List<UserInfo> sysUserList) {
        this.sysUserList = sysUserList;
    }

    // ---------------------------------------------------------------- ITreeNote

    /**
     * 部门名称
     */
    @Override
    public String getDisplayName() {
        // The department name is the node's display label; it is null if the name was never set.
        return deptName;
    }

    @Override
    public int getLevel() {
        return this.level;
    }

    /**
     * Level is written by tree code; nothing here checks it against the parent's level.
     */
    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public boolean isExpand() {
        return expand;
    }

    @Override
    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    @Override
    public List<ITreeNote> getChildrens() {
        return childrens;
    }

    /**
     * Stores the list as given, so later changes to it are seen by hasChildren and getChildrens.
     */
    @Override
    public void setChildrens(List<ITreeNote> subTrees) {
        this.childrens = subTrees;
    }

    @Override
    public boolean isSelect() {
        return select;
    }

    @Override
    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public boolean isSelectEnable() {
        return selectEnable;
    }

    @Override
    public void setSelectEnable(boolean selectEnable) {
        this.selectEnable = selectEnable;
    }

    @Override
    public boolean hasChildren() {
        // A null list and an empty list both report no children, so a department with no users and
        // no sub-departments is a leaf.
        return childrens != null && !childrens.isEmpty();
    }

    @Override
    public Object getValue() {
        // Returns this object itself, so a caller holding only an ITreeNote can cast it back to
        // OrgStructInfo.
        return this;
    }

    @Override
    public String toString() {
        // Prints only the ID, parent, name and level; users and children are left out, so logging
        // a node does not print its whole subtree.
        return "OrgStructInfo{" +
                "oid='" + oid + '\'' +
                ", parentOid='" + parentOid + '\'' +
                ", deptName='" + deptName + '\'' +
                ", level=" + level +
                '}';
    }
}
