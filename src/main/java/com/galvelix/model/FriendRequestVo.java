package com.galvelix.model;

import com.galvelix.base.struct.FriendRequestReqBody;

/**
 * A friend request as pushed over the socket (FRIEND_REQUEST_REQ) and listed by the friend
 * request API; same fields as FriendRequestReqBody.
 */
public class FriendRequestVo extends FriendRequestReqBody {

    private static final long serialVersionUID = 1L;

}
