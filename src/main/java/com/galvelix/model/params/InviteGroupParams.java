/*
 * Holds groupOid, currentOid and userOids for inviting users into a group; userOids is one String
 * field rather than a list.
 */
package com.galvelix.model.params;

public class InviteGroupParams {

    private String groupOid;

    private String currentOid;

    private String userOids;

    public void setGroupOid(String groupOid) {
        this.groupOid = groupOid;
    }

    public void setCurrentOid(String currentOid) {
        this.currentOid = currentOid;
    }

    public void setUserOids(String userOids) {
        this.userOids = userOids;
    }
}
