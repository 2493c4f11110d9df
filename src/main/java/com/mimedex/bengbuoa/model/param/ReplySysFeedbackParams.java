/*
 * Carries a reply to a system feedback entry. It matches ReplyFeedbackParams except that it has no
 * visibility field and points at a system feedback Oid instead of a restaurant one.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 系统留言回复请求参数 (app/sysFeedBack/updateFeedBackReply)
 */

public class ReplySysFeedbackParams {

    private String userOid;//回复人
    private String sysFeedBackOid;//留言Oid
    private String replyContent;//回复内容

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }

    public String getSysFeedBackOid() {
        return sysFeedBackOid;
    }

    public void setSysFeedBackOid(String sysFeedBackOid) {
        this.sysFeedBackOid = sysFeedBackOid;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
