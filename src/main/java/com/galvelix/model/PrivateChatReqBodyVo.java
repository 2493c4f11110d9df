package com.galvelix.model;

import com.galvelix.base.struct.PrivateChatReqBody;

/**
 * A private chat message or read receipt as returned by getOffLineChat; createTimeStamp is the
 * server time in milliseconds.
 */
public class PrivateChatReqBodyVo extends PrivateChatReqBody {

    private static final long serialVersionUID = 1L;

    private long createTimeStamp;

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }
}
