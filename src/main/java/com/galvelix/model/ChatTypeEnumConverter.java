/*
 * greenDAO converter between ChatTypeEnum and its stored type number, so an entity field can hold
 * the enum while the column holds an integer.
 */
package com.galvelix.model;

import com.galvelix.base.enums.ChatTypeEnum;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Maps the stored integer to a session type: 1 P2P, 2 group.
 */
public class ChatTypeEnumConverter implements PropertyConverter<ChatTypeEnum, Integer> {
    @Override
    public ChatTypeEnum convertToEntityProperty(Integer type) {
        if (type == null) {
            return null;
        }
        // Linear scan over the values: 2 gives CHAT_GROUP, while an unknown number such as 3 gives
        // null, like a null column.
        for (ChatTypeEnum chatTypeEnum : ChatTypeEnum.values()) {
            if (chatTypeEnum.type.equals(type)) {
                return chatTypeEnum;
            }
        }
        return null;
    }

    @Override
    public Integer convertToDatabaseValue(ChatTypeEnum chatTypeEnum) {
        return chatTypeEnum == null ? null : chatTypeEnum.type;
    }
}
