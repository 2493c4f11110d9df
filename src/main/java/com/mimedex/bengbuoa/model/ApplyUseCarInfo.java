/*
 * Holds the parsed car-use request, and turns its long-distance flag into a yes/no label.
 */
package com.mimedex.bengbuoa.model;

public class ApplyUseCarInfo {
    public String oid;
    /**
     * 发车时间
     */
    public String startTime;
    /**
     * 发车地点
     */
    public String address;
    /**
     * 是否长途用车（1 是）
     */
    public int isLongDistance;
    /**
     * 联系电话
     */
    public String linkTel;
    /**
     * 行程及备注
     */
    public String remark;

    public String createTime;
    public String createBy;

    public String getLongDistanceName(){
        // Only 1 gives "是"; 0 or any other value gives "否".
        return isLongDistance==1 ? "是" : "否";
    }


}
