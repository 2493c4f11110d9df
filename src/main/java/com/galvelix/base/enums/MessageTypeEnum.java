/*
 * Numbers message events; each group variant is its private one plus ten, so PRIVATE_RECALL 2
 * pairs with GROUP_RECALL 12, and EMPTY 0 marks no content.
 */
package com.galvelix.base.enums;

public enum MessageTypeEnum {
    EMPTY(0, "无内容"),
    PRIVATE_CHAT(1, "私聊消息"), PRIVATE_RECALL(2, "私聊撤回"), PRIVATE_READ(3, "私聊已读"),
    GROUP_CHAT(11, "群聊消息"), GROUP_RECALL(12, "群聊撤回"), GROUP_READ(13, "群聊已读");

    public final Integer messageType;
    public final String content;

    MessageTypeEnum(Integer messageType, String content) {
        this.messageType = messageType;
        this.content = content;
    }
}
