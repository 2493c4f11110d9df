package com.galvelix.msg.attachment;

import java.io.Serializable;

/**
 * Serializable, so a parser can be passed along the same way as the attachments it builds.
 */
public interface MsgAttachmentParser extends Serializable {

    MsgAttachment parse(String json);
}
