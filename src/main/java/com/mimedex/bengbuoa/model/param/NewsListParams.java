/*
 * Paged news-list query: paging comes from PageParamsBase, and this class adds title, channel Oid
 * and user Oid filters, each null until set.
 */
package com.mimedex.bengbuoa.model.param;

import com.mimedex.bengbuoa.base.PageParamsBase;

/**
 * 新闻资讯列表请求参数
 */

public class NewsListParams extends PageParamsBase {

    private String title;//新闻title
    private String newsChannelOid;//新闻频道Oid
    /**
     * userOid is not prefilled from App, so callers set it themselves.
     */
    private String userOid;//当前用户Oid

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewsChannelOid() {
        return newsChannelOid;
    }

    public void setNewsChannelOid(String newsChannelOid) {
        this.newsChannelOid = newsChannelOid;
    }

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }

}
