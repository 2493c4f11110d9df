/*
 * Wraps one list of leader UserInfo objects and has no behaviour of its own.
 */
package com.mimedex.bengbuoa.model;

import java.util.List;

public class NoticeApprovalDataResult{
    /**
     * 部门领导 list
     */
    public List<UserInfo> leader;

}
