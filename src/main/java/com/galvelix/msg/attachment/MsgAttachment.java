package com.galvelix.msg.attachment;

import java.io.Serializable;

/**
 * Serializable, so an attachment can travel inside an Intent or Bundle.
 */
public interface MsgAttachment extends Serializable {

    /**
     * The sent flag lets the JSON differ between an outgoing and a received copy.
     */
    String toJson(boolean sent);
}
