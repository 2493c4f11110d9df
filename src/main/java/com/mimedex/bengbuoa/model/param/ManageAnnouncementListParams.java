/*
 * Paged query for the announcements a user manages: PageParamsBase brings the paging, and this
 * class adds createBy and an isPublish flag, both null until set.
 */
package com.mimedex.bengbuoa.model.param;

import com.mimedex.bengbuoa.base.PageParamsBase;

/**
 * 公告管理列表请求参数
 */

public class ManageAnnouncementListParams extends PageParamsBase {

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
