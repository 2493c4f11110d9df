package com.galvelix.model.params;

import java.io.Serializable;

/**
 * Ack body for a received friend request: {"friendRequestOid":...}.
 */
public class FriendRequestRespBody implements Serializable {

    private static final long serialVersionUID = 1L;

    private String friendRequestOid;

    public FriendRequestRespBody(String friendRequestOid) {
        this.friendRequestOid = friendRequestOid;
    }
}
