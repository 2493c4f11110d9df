/*
 * Carries newsInfoPermissionOid to remove a news release permission; the acting user's Oid, type
 * "1" and token come prefilled from DeletePermissionParams.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 删除新闻发布权限请求参数
 */

public class DeleteNewsReleasePermissionParams extends DeletePermissionParams {

    private String newsInfoPermissionOid;//新闻权限表Oid

    public String getNewsInfoPermissionOid() {
        return newsInfoPermissionOid;
    }

    public void setNewsInfoPermissionOid(String newsInfoPermissionOid) {
        this.newsInfoPermissionOid = newsInfoPermissionOid;
    }

}
