package com.galvelix.base.struct;

import java.io.Serializable;

/**
 * Frame header: type is a MsgActionEnum value, messageType a MessageTypeEnum value, errorCode an
 * ErrorCode code. Fields left null are not written, so a handshake header is just {"type":1}.
 */
public class Header implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer type;

    private Integer messageType;

    private Long timestamp;

    private String errorCode;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public long getTimestamp() {
        return timestamp == null ? 0 : timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "Header{" +
                "type=" + type +
                ", messageType=" + messageType +
                ", timestamp=" + timestamp +
                ", errorCode='" + errorCode + '\'' +
                '}';
    }
}
