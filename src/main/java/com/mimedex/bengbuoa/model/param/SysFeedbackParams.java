package com.mimedex.bengbuoa.model.param;

import com.mimedex.bengbuoa.base.PageParamsBase;

/**
 * 系统留言反馈列表请求参数 (app/sysFeedBack/getPage)
 * <p>
 * createBy = my feedback; appStatus for the manager lists (1 待处理 2 已处理). Unset filters are null
 * and left out of the JSON.
 */

public class SysFeedbackParams extends PageParamsBase {

    private String createBy;//留言人
    private Integer appStatus;//处理状态 1待处理 2已处理

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public Integer getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
