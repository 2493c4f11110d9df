package com.mimedex.bengbuoa.model.param;

/**
 * 修改个人信息请求参数 (app/user/updateUserInfo)
 * <p>
 * Only the fields the user changed are set; the others stay null and are left out of the JSON.
 * areaName travels along with areaCode so the server can keep the city name.
 */
public class UpdateUserInfoParams {

    private String oid;//用户Oid
    private String post;//职务
    private String telephone;//办公电话
    private String email;//邮箱
    private String areaCode;//所在城市Oid
    /**
     * 所在城市名称; PersonInfoActivity sets it directly and copies it into the cached user.
     */
    public String areaName;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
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

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
