package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息(登录用户 / 组织架构中的人员 / 各接口中的 createUser 等)
 * <p>
 * greenDAO entity of table USER_INFO (primary key oid, see UserInfoDao). The Java field names are
 * the JSON keys. It is also a leaf of the org tree (ITreeNote), a select-list item (SelectListImpl,
 * code = oid, name = name) and travels through Intents as Parcelable and in the tree deep copy as
 * Serializable. Two users are equal when they have the same non-null oid.
 */
public class UserInfo implements IUser, ITreeNote, SelectListImpl, Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    /** 账户状态 正常 */
    public static final int STATUS_NORMAL = 1;
    /** 账户状态 停用 */
    public static final int STATUS_DISABLE = 2;
    /** 账户状态 锁定 */
    public static final int STATUS_LOCKED = 3;

    /** 常用联系人 */
    public static final int CONTACT_YES = 1;
    /** 非常用联系人 */
    public static final int CONTACT_NO = 2;

    //用户ID(主键)
    public String oid;
    //登录账号
    public String account;
    //姓名
    public String name;
    //性别 (字典 USER_SEX)
    public int sex;
    //头像 (图片服务器上的路径)
    public String head;
    //手机号(绑定手机)
    public String phone;
    //办公电话
    public String telPhone;
    /**
     * 办公电话, under the key that app/user/updateUserInfo takes (PersonInfoActivity writes it back
     * here after a successful update). getTelPhone prefers it over telPhone.
     */
    public String telephone;
    //邮箱
    public String email;
    //职务
    public String post;
    //所在城市名称
    public String city;
    //所在城市(地区)ID, 餐厅列表按它筛选
    public String areaCode;
    /**
     * 所在城市名称, written by PersonInfoActivity after a city change; getCity prefers it over city.
     */
    public String areaName;
    //部门ID
    public String deptOid;
    //部门名称
    public String deptName;
    //账户状态 1正常 2停用 3锁定
    public int status;
    //IM用户ID
    public String imUserId;
    //IM登录名
    public String imLoginName;
    //创建时间
    public String createTime;
    //设备唯一标识(审计日志中使用)
    public String androidToken;
    //是否启用 Y启用 N停用
    public String isAble;
    //是否常用联系人 1是 2否
    public int isContact;
    //组织架构树中的层级
    public int level;

    // tree / select-list state, kept only in memory, parcels and the tree deep copy
    private boolean expand;
    private boolean select;
    private boolean selectEnable = true;

    public UserInfo() {
    }

    /**
     * @param isContact 1常用联系人 2非常用联系人; the questionnaire screens use UserInfo(2) and
     *                  SendSmsActivity UserInfo(-1) as the "+" placeholder of their picked-user lists
     */
    public UserInfo(int isContact) {
        this.isContact = isContact;
    }

    /**
     * Select-list entry, e.g. new UserInfo("", "否").
     */
    public UserInfo(String oid, String name) {
        this.oid = oid;
        this.name = name;
    }

    /**
     * The argument order matches the column order read in UserInfoDao.readEntity.
     */
    public UserInfo(String oid, String account, String name, int sex, String head, String phone,
                    String telPhone, String telephone, String email, String post, String city,
                    String areaCode, String areaName, String deptOid, String deptName, int status,
                    String imUserId, String imLoginName, String createTime, String androidToken,
                    String isAble, int isContact, int level) {
        this.oid = oid;
        this.account = account;
        this.name = name;
        this.sex = sex;
        this.head = head;
        this.phone = phone;
        this.telPhone = telPhone;
        this.telephone = telephone;
        this.email = email;
        this.post = post;
        this.city = city;
        this.areaCode = areaCode;
        this.areaName = areaName;
        this.deptOid = deptOid;
        this.deptName = deptName;
        this.status = status;
        this.imUserId = imUserId;
        this.imLoginName = imLoginName;
        this.createTime = createTime;
        this.androidToken = androidToken;
        this.isAble = isAble;
        this.isContact = isContact;
        this.level = level;
    }

    // ---------------------------------------------------------------- getters / setters

    @Override
    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 办公电话: telephone when set (the value last saved from this device), else telPhone.
     */
    public String getTelPhone() {
        return !TextUtils.isEmpty(telephone) ? telephone : telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    /**
     * 职务
     */
    public String getPosition() {
        return post;
    }

    /**
     * 城市名称: areaName when set (the city last chosen on this device), else city.
     */
    public String getCity() {
        return !TextUtils.isEmpty(areaName) ? areaName : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDeptOid() {
        return deptOid;
    }

    public void setDeptOid(String deptOid) {
        this.deptOid = deptOid;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 账户状态的显示文字
     */
    public String getAccountStatus() {
        switch (status) {
            case STATUS_NORMAL:
                return "正常";
            case STATUS_DISABLE:
                return "停用";
            case STATUS_LOCKED:
                return "锁定";
            default:
                return "";
        }
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getImLoginName() {
        return imLoginName;
    }

    public void setImLoginName(String imLoginName) {
        this.imLoginName = imLoginName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAndroidToken() {
        return androidToken;
    }

    public void setAndroidToken(String androidToken) {
        this.androidToken = androidToken;
    }

    public String getIsAble() {
        return isAble;
    }

    public void setIsAble(String isAble) {
        this.isAble = isAble;
    }

    public int getIsContact() {
        return isContact;
    }

    public void setIsContact(int isContact) {
        this.isContact = isContact;
    }

    // ---------------------------------------------------------------- IUser

    /**
     * 用户ID (OA)
     */
    @Override
    public String getUserOid() {
        return oid;
    }

    /**
     * IM用户ID
     */
    @Override
    public String getIMoid() {
        return imUserId;
    }

    /**
     * 头像路径, as stored; ImageUtil adds the image server.
     */
    @Override
    public String getAvatar() {
        return head;
    }

    // ---------------------------------------------------------------- ITreeNote

    /**
     * 显示名称: the name, or the account when the name is empty.
     */
    @Override
    public String getDisplayName() {
        return !TextUtils.isEmpty(name) ? name : account;
    }

    @Override
    public int getLevel() {
        return level;
    }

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

    /**
     * A user is always a leaf of the org tree.
     */
    @Override
    public List<ITreeNote> getChildrens() {
        return null;
    }

    @Override
    public void setChildrens(List<ITreeNote> subTrees) {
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
        return false;
    }

    @Override
    public Object getValue() {
        return this;
    }

    // ---------------------------------------------------------------- SelectListImpl

    @Override
    public String getShowName() {
        return getDisplayName();
    }

    @Override
    public String getShowCode() {
        return oid;
    }

    @Override
    public List<? extends SelectListImpl> getChild() {
        return null;
    }

    @Override
    public String getSuperCode() {
        return deptOid;
    }

    // ---------------------------------------------------------------- Object

    /**
     * Shallow copy: every field is a String or a primitive, so the copy is independent.
     */
    @Override
    public UserInfo clone() {
        try {
            return (UserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Users are the same person when their oids match, so copies that went through a Parcel or
     * the tree deep copy are found by contains/remove. A user without oid (the "+" placeholder)
     * equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserInfo)) {
            return false;
        }
        UserInfo that = (UserInfo) o;
        return oid != null && oid.equals(that.oid);
    }

    @Override
    public int hashCode() {
        return oid != null ? oid.hashCode() : System.identityHashCode(this);
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "oid='" + oid + '\'' +
                ", account='" + account + '\'' +
                ", name='" + name + '\'' +
                ", deptName='" + deptName + '\'' +
                ", imUserId='" + imUserId + '\'' +
                '}';
    }

    // ---------------------------------------------------------------- Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in UserInfo(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.account);
        dest.writeString(this.name);
        dest.writeInt(this.sex);
        dest.writeString(this.head);
        dest.writeString(this.phone);
        dest.writeString(this.telPhone);
        dest.writeString(this.telephone);
        dest.writeString(this.email);
        dest.writeString(this.post);
        dest.writeString(this.city);
        dest.writeString(this.areaCode);
        dest.writeString(this.areaName);
        dest.writeString(this.deptOid);
        dest.writeString(this.deptName);
        dest.writeInt(this.status);
        dest.writeString(this.imUserId);
        dest.writeString(this.imLoginName);
        dest.writeString(this.createTime);
        dest.writeString(this.androidToken);
        dest.writeString(this.isAble);
        dest.writeInt(this.isContact);
        dest.writeInt(this.level);
        dest.writeByte(this.expand ? (byte) 1 : (byte) 0);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selectEnable ? (byte) 1 : (byte) 0);
    }

    protected UserInfo(Parcel in) {
        this.oid = in.readString();
        this.account = in.readString();
        this.name = in.readString();
        this.sex = in.readInt();
        this.head = in.readString();
        this.phone = in.readString();
        this.telPhone = in.readString();
        this.telephone = in.readString();
        this.email = in.readString();
        this.post = in.readString();
        this.city = in.readString();
        this.areaCode = in.readString();
        this.areaName = in.readString();
        this.deptOid = in.readString();
        this.deptName = in.readString();
        this.status = in.readInt();
        this.imUserId = in.readString();
        this.imLoginName = in.readString();
        this.createTime = in.readString();
        this.androidToken = in.readString();
        this.isAble = in.readString();
        this.isContact = in.readInt();
        this.level = in.readInt();
        this.expand = in.readByte() != 0;
        this.select = in.readByte() != 0;
        this.selectEnable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
