/*
 * Holds a friend request's sender oid, recipient oid and reason text; values go in through setters
 * and there are no getters.
 */
package com.galvelix.model.params;

public class AddFriendParams {

    private String sendOid;

    private String acceptOid;

    private String reason;

    public void setSendOid(String sendOid) {
        this.sendOid = sendOid;
    }

    public void setAcceptOid(String acceptOid) {
        this.acceptOid = acceptOid;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
