/*
 * Parameters for a schedule query: the user, the current date, how many entries to show, and a
 * flag where 0 means leader and 1 means non-leader. Only count has a default, 10. The other fields
 * are null until set.
 */
package com.mimedex.bengbuoa.model.param;

public class ScheduleLeaderParams {

    /// <summary>
    /// 用户Oid
    /// </summary>
    private String oid;

    /// <summary>
    /// 当前时间
    /// </summary>
    private String nowDate;

    /// <summary>
    /// 显示条数
    /// </summary>
    private Integer count = 10;

    /// <summary>
    /// 0：领导 1：非领导
    /// </summary>
    private Integer eq;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getNowDate() {
        return nowDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    /**
     * Boxed Integer, so setCount(null) replaces the default of 10 with null.
     */
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getEq() {
        return eq;
    }

    public void setEq(Integer eq) {
        this.eq = eq;
    }
}
