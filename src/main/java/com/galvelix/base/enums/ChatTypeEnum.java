package com.galvelix.base.enums;

public enum ChatTypeEnum {
    /**
     * The order is kept: IMMessageVo parcels the session type by ordinal. type is what the DB
     * column holds and what updateReadMessage sends.
     */
    CHAT_P2P(1, "单聊")
    , CHAT_GROUP(2, "群聊")
    ;

    public final Integer type;
    public final String content;

    ChatTypeEnum(Integer type, String content) {
        this.type = type;
        this.content = content;
    }
}
