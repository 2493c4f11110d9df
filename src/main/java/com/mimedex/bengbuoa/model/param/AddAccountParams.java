package com.mimedex.bengbuoa.model.param;

/**
 * 新增账户请求参数 (app/user/addUser)
 * <p>
 * The operator keys are spelled currenType / currenToken, as the seal endpoints spell them. The
 * server answers with the generated password in obj.
 */

public class AddAccountParams {

    private String currentOid;//当前操作用户Oid
    private String currenType;//当前操作用户类型 1 手机 2 web
    private String currenToken;//当前操作用户的动态TOKEN
    private String account;//账号
    private String name;//姓名
    private String deptOid;//部门Oid
    private String phone;//手机号
    private String sex;//性别 (字典 USER_SEX 的 itemCode)
    private String areaCode;//所在城市Oid

    public String getCurrentOid() {
        return currentOid;
    }

    public void setCurrentOid(String currentOid) {
        this.currentOid = currentOid;
    }

    public String getCurrenType() {
        return currenType;
    }

    public void setCurrenType(String currenType) {
        this.currenType = currenType;
    }

    public String getCurrenToken() {
        return currenToken;
    }

    public void setCurrenToken(String currenToken) {
        this.currenToken = currenToken;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeptOid() {
        return deptOid;
    }

    public void setDeptOid(String deptOid) {
        this.deptOid = deptOid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
