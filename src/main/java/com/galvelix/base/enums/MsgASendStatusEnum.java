/*
 * Gives a message's send state as an integer: -1 failed, 0 in progress, 1 succeeded.
 */
package com.galvelix.base.enums;

public enum MsgASendStatusEnum {
    SEND_FAIL(-1, "发送失败")
    , SENDING(0, "发送中")
    , SEND_SUCCESS(1, "发送成功")
    ;
    public final Integer status;
    public final String content;

    MsgASendStatusEnum(Integer status, String content) {
        this.status = status;
        this.content = content;
    }
}
