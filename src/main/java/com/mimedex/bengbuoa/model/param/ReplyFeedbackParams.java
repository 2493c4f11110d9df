/*
 * Carries a reply to one restaurant feedback entry: who replies, which entry, how visible the
 * reply is and its text. Each is a string with plain accessors.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 餐厅留言回复请求参数
 */

public class ReplyFeedbackParams {

    private String userOid;//回复人
    private String restaurantFeedBackOid;//留言Oid
    /**
     * A string code; the class accepts any text, so callers must pass "1" or "2" exactly as
     * listed.
     */
    private String replyType;//回复类型 1公开 2仅管理员可见
    private String replyContent;//回复内容

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }

    public String getRestaurantFeedBackOid() {
        return restaurantFeedBackOid;
    }

    public void setRestaurantFeedBackOid(String restaurantFeedBackOid) {
        this.restaurantFeedBackOid = restaurantFeedBackOid;
    }

    public String getReplyType() {
        return replyType;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
