/*
 * Carries one system feedback submission with the same user, title, content and anonymity fields
 * as the restaurant feedback params but no restaurant, each behind a plain getter and setter.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 系统留言反馈请求参数 (app/sysFeedBack/saveFeedBack)
 */

public class AddSysFeedbackParams {

    private String userOid;//留言人
    private String title;//标题
    private String content;//内容
    /**
     * Reads 0 until set, since it is an int, which is neither of the 1/2 codes.
     */
    private int isAnonymous;//是否匿名 1是 2否

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }
}
