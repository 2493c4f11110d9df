/*
 * Holds the parsed seal-use request. Its getters turn the nested seal type and seal info into
 * display text, with "" when either is absent.
 */
package com.mimedex.bengbuoa.model;

public class ApplyUsePrintingInfo {

    public String oid;
    /**
     * 份数
     */
    public String count;
    public String createTime;
    public String createBy;
    /**
     * 印章内容
     */
    public String content;
    /**
     * 印章类型表oid
     */
    public String sealTypeOid;
    public String sealInfoOid;


    public StampNameInfo sealInfo;  //印章名称
    public StampTypeInfo sealType;  //印章类型

    //是否日常备案（1 是）
    private String isKeepRecord;

    public String getStampTypeName(){
        return sealType!=null ? sealType.title : "";
    }

    public String getStampName(){
        return sealInfo!=null ? sealInfo.name : "";
    }

    /**
     * Compares against "1" with equals called on the literal, so a null or missing value gives
     * false.
     */
    public boolean isKeepRecord(){
        return "1".equals(isKeepRecord);
    }

    public boolean isCompanyLevel(){
        // True only when sealType exists and its type string is exactly "1". This gates the
        // record-keeping row in the seal-use details list.
        return sealType != null && "1".equals(sealType.type);
    }
}
