/*
 * Holds groupOid, currentOid and deleteUserOid for removing one member from a group; each has a
 * setter and none has a getter.
 */
package com.galvelix.model.params;

public class DeleteGroupMemberParams {

    private String groupOid;

    private String currentOid;

    private String deleteUserOid;

    public void setGroupOid(String groupOid) {
        this.groupOid = groupOid;
    }

    public void setCurrentOid(String currentOid) {
        this.currentOid = currentOid;
    }

    public void setDeleteUserOid(String deleteUserOid) {
        this.deleteUserOid = deleteUserOid;
    }
}
