/*
 * Holds groupOid, currentOid and beHandlerOid, naming one group and two users; each field has its
 * own setter and no getter.
 */
package com.galvelix.model.params;

public class GroupHolderParams {

    private String groupOid;

    private String currentOid;

    private String beHandlerOid;

    public void setGroupOid(String groupOid) {
        this.groupOid = groupOid;
    }

    public void setCurrentOid(String currentOid) {
        this.currentOid = currentOid;
    }

    public void setBeHandlerOid(String beHandlerOid) {
        this.beHandlerOid = beHandlerOid;
    }
}
