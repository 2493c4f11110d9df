/*
 * Carries an electronic seal-use request as seven strings that link the application, user, seal
 * type and seal record, together with a count, a record-keeping flag and a note. There are no
 * defaults and no checks, so every field is null until it is set.
 */
package com.mimedex.bengbuoa.model.param;

/**
 * 申请电子盖章
 */

public class ApplyUsePrintingParams {

    private String applicationSealOid;//印章申请表Oid
    private String userOid;//当前用户Oid
    private String sealTypeOid;//印章类型Oid
    private String sealInfoOid;//印章表Oid
    /**
     * count is held as text, so a value such as "3" stays a string and no numeric range is
     * enforced here.
     */
    private String count;//数量
    /**
     * isKeepRecord is a string flag, and this class does not fix which values it accepts.
     */
    private String isKeepRecord;//是否保存印章盖章记录
    private String content;//备注内容

    public String getApplicationSealOid() {
        return applicationSealOid;
    }

    public void setApplicationSealOid(String applicationSealOid) {
        this.applicationSealOid = applicationSealOid;
    }

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }

    public String getSealTypeOid() {
        return sealTypeOid;
    }

    public void setSealTypeOid(String sealTypeOid) {
        this.sealTypeOid = sealTypeOid;
    }

    public String getSealInfoOid() {
        return sealInfoOid;
    }

    public void setSealInfoOid(String sealInfoOid) {
        this.sealInfoOid = sealInfoOid;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getIsKeepRecord() {
        return isKeepRecord;
    }

    public void setIsKeepRecord(String isKeepRecord) {
        this.isKeepRecord = isKeepRecord;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
