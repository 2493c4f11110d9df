/*
 * Holds currentOid and the oid of one friend request to act on; both are set only through setters.
 */
package com.galvelix.model.params;

public class FriendRequestProcessParams {

    private String currentOid;

    private String friendRequestOid;

    public void setCurrentOid(String currentOid) {
        this.currentOid = currentOid;
    }

    public void setFriendRequestOid(String friendRequestOid) {
        this.friendRequestOid = friendRequestOid;
    }
}
