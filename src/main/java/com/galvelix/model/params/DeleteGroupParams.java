/*
 * Holds the owner oid and group oid for deleting a group; setters only.
 */
package com.galvelix.model.params;

public class DeleteGroupParams {

    private String owner;

    private String groupOid;

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setGroupOid(String groupOid) {
        this.groupOid = groupOid;
    }
}
