/*
 * Adds a newsChannelOid to AddPermissionParams, so each instance also starts with the prefilled
 * current-user Oid, type and token.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 增加新闻发布权限请求参数
 */

public class AddNewsReleasePermissionParams extends AddPermissionParams {

    private String newsChannelOid;//新闻频道Oid

    public String getNewsChannelOid() {
        return newsChannelOid;
    }

    public void setNewsChannelOid(String newsChannelOid) {
        this.newsChannelOid = newsChannelOid;
    }

}
