/*
 * Holds groupOid and currentOid for leaving a group; both are set only through setters.
 */
package com.galvelix.model.params;

public class LeaveGroupMemberParams {

    private String groupOid;

    private String currentOid;

    public void setGroupOid(String groupOid) {
        this.groupOid = groupOid;
    }

    public void setCurrentOid(String currentOid) {
        this.currentOid = currentOid;
    }
}
