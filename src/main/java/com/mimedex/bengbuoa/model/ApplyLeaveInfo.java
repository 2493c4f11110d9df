/*
 * Leave application record whose coded type is turned into a display name through a local
 * dictionary lookup.
 */
package com.mimedex.bengbuoa.model;

import com.mimedex.bengbuoa.util.DbHelper;

/**
 * 描述:请假申请  model
 */

public class ApplyLeaveInfo {
  public String  oid;//String/false/主键
  public String  type; //假别编号:1年假；2事假；3病假；4考勤补签；5产假；6陪产假
  public String  startTime;//String/true/开始时间，精确到时间，如2018-08-03 12:00
  public String  endTime;//String/true/结束时间，精确到时间
  public int     duration;//数值/false/天数，由后台自动计算
  public String  reason;//String/true/事由
  public String  createBy;//String/true/创建人
  public String  createTime;//String/false/创建日期
  public String  isDelete;//String/false/是否已删除

    /**
     * Looks the type code up under the LEAVE_TYPE category through the DbHelper singleton;
     * DbHelper decides what an unknown code yields.
     */
    public String getLeaveTypeName() {
        String itemName = DbHelper.getInstance().getItemName(type, "LEAVE_TYPE");
      return itemName;
    }

}
