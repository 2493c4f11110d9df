/*
 * Maps chat message kinds to integer type codes and checks whether a given code is known.
 */
package com.galvelix.base.enums;

public enum ChatMsgTypeEnum {
    TEXT_MSG(1, "文本消息")
    , MUSIC_MSG(2, "语音消息")
    , VIDEO_MSG(3, "视频消息")
    , PHOTO_MSG(4, "图片消息")
    , FILE_MSG(5, "文件消息")
    , MEETING_MSG(6, "会议消息")
    , TIP_MSG(100, "提示消息")
    ;

    public final Integer type;
    public final String content;

    ChatMsgTypeEnum(Integer type, String content) {
        this.type = type;
        this.content = content;
    }

    /**
     * Returns false on the first constant whose type equals the argument, else true: 100 gives
     * false, 7 gives true, and null gives true.
     */
    public static boolean isNotExist(Integer integer) {
        ChatMsgTypeEnum[] cmtes = ChatMsgTypeEnum.values();
        for (ChatMsgTypeEnum cmte : cmtes) {
            if (cmte.type.equals(integer)) {
                return false;
            }
        }
        return true;
    }
}
