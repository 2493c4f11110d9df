/*
 * Same shape as ManageAnnouncementListParams but for news: paging from PageParamsBase plus
 * createBy and an isPublish string flag, with unset fields left null.
 */
package com.mimedex.bengbuoa.model.param;

import com.mimedex.bengbuoa.base.PageParamsBase;

/**
 * 新闻管理列表请求参数
 */

public class ManageNewsListParams extends PageParamsBase {

    private String createBy;//当前用户ID
    private String isPublish;//是否发布 1发布 0 取消发布

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(String isPublish) {
        this.isPublish = isPublish;
    }

}
