package com.galvelix.model;

import com.galvelix.base.struct.GroupChatReqBody;

/**
 * A group chat message or read receipt as pushed over the socket or returned by getOffLineChat;
 * createTimeStamp is the server time in milliseconds.
 */
public class GroupChatReqBodyVo extends GroupChatReqBody {

    private static final long serialVersionUID = 1L;

    private long createTimeStamp;

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }
}
