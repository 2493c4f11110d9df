/*
 * Builds outgoing IMMessageVo objects for text, tip, image, audio and file messages, and copies of
 * an existing message for forwarding. Every builder stamps a new message the same way. The current
 * time in milliseconds becomes both the timestamp and, as a decimal string, the message id. The
 * sender comes from the ImClient singleton, and the recipient id fills both receiverOid and
 * groupOid. The file builders also store the file's absolute path in msg and filePath and pack
 * size, duration and name into a JSON string in target, but only when a file is given.
 */
package com.galvelix.model;

import com.galvelix.base.enums.ChatMsgTypeEnum;
import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.client.immodel.ImClient;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息构造器
 * 
 *
 */
public class MessageBuilder
{

    // @mark 图片 key
    public static final String KEY_WIDTH    = "w";
    /**
     * Keys of the JSON object serialized into target; each file builder writes all four whenever a
     * file is present, using empty strings or 0 where a value does not apply.
     */
    public static final String KEY_HEIGHT   = "h";
    public static final String KEY_DURATION = "dur";
    public static final String KEY_FILENAME = "filename";

    /**
     * 创建文字消息
     *
     * @param toRecipient 接收者UID
     * @param sessionType 会话类型
     * @param msg         消息内容
     */
    public static IMMessageVo createTextMessage(String toRecipient, ChatTypeEnum sessionType, String msg)
    {
    	IMMessageVo messageInfo = new IMMessageVo();
        // @mark 文字消息内容
        long currentTimeMillis = System.currentTimeMillis();
        // The id is the creation time in milliseconds as text, so a message made at 1700000000123
        // gets id "1700000000123" and the same number in timestamp below.
        messageInfo.messageOid = (String.valueOf(currentTimeMillis));
        // The sender is always the user oid held by the ImClient singleton, never a parameter.
        messageInfo.senderOid = ImClient.getInstance().getUserVoOid();
        // 会话类型
        messageInfo.sessionType = (sessionType);
        // 接收者 ID
        messageInfo.receiverOid = (toRecipient);
        //群ID
        messageInfo.groupOid = (toRecipient);
        // 文字消息
        messageInfo.msg = (msg);
        // 消息类型
        messageInfo.type = (ChatMsgTypeEnum.TEXT_MSG.type);
        messageInfo.timestamp = currentTimeMillis;
        // Text messages carry no file, so filePath and target are left unset and msg alone holds
        // the content.
        messageInfo.file = null;
        return messageInfo;
    }

    /**
     * Same as createTextMessage except that the type is TIP_MSG; the tip text goes in msg and no
     * file is attached.
     */
    public static IMMessageVo createTipMessage(String toRecipient, ChatTypeEnum sessionType, String msg)
    {
        IMMessageVo messageInfo = new IMMessageVo();
        // @mark 文字消息内容
        long currentTimeMillis = System.currentTimeMillis();
        messageInfo.messageOid = (String.valueOf(currentTimeMillis));
        messageInfo.senderOid = ImClient.getInstance().getUserVoOid();
        // 接收者 UID
        messageInfo.receiverOid = (toRecipient);
        messageInfo.groupOid = (toRecipient);
        // 会话类型
        messageInfo.sessionType = (sessionType);
        // 文字消息
        messageInfo.msg = (msg);
        // 消息类型
        messageInfo.type = (ChatMsgTypeEnum.TIP_MSG.type);
        messageInfo.timestamp = currentTimeMillis;
        messageInfo.file = null;
        return messageInfo;
    }

    /**
     * 创建图片消息
     *
     * @param toRecipient 接收者id
     * @param sessionType 会话类型
     * @param file        图片文件
     * @param fileName    文件名
     * @param width       图片宽度
     * @param height      图片高度
     */
    public static IMMessageVo createImgMessage(String toRecipient, ChatTypeEnum sessionType, File file, String fileName, int width, int height)
    {
    	IMMessageVo messageInfo = new IMMessageVo();
        long currentTimeMillis = System.currentTimeMillis();
        messageInfo.messageOid = (String.valueOf(currentTimeMillis));
        messageInfo.senderOid = ImClient.getInstance().getUserVoOid();
        messageInfo.receiverOid = (toRecipient);
        messageInfo.groupOid = (toRecipient);
        // 会话类型
        messageInfo.sessionType = (sessionType);
        messageInfo.type = (ChatMsgTypeEnum.PHOTO_MSG.type);
        messageInfo.timestamp = currentTimeMillis;
        messageInfo.file = file;
        messageInfo.fileName = fileName;
        // Without a file, only the common fields plus file and fileName are set; msg, filePath,
        // image size and target keep their defaults.
        if(file!=null){
            messageInfo.filePath = file.getAbsolutePath();
            // For image messages msg holds the local absolute path rather than text, the same
            // value as filePath.
            messageInfo.msg = file.getAbsolutePath();
            messageInfo.imgW = width;
            messageInfo.imgH = height;
            // For a 640 by 480 image named a.jpg this yields target
            // {"w":640,"h":480,"dur":0,"filename":"a.jpg"}, with key order not fixed by
            // JSONObject.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_WIDTH, width);
                jsonObject.put(KEY_HEIGHT, height);
                jsonObject.put(KEY_DURATION, 0L);
                jsonObject.put(KEY_FILENAME, fileName);
            } catch (JSONException e) {
            }
            // If any put throws, the exception is ignored and target holds only the keys added
            // before it.
            messageInfo.target = jsonObject.toString();
        }
        return messageInfo;
    }

    /**
     * Builds an audio message; duration is stored on the message even when file is null, and is
     * also written under dur in target when a file is given.
     */
    public static IMMessageVo createAudioMessage(String toRecipient, ChatTypeEnum sessionType, File file, long duration)
    {
    	IMMessageVo messageInfo = new IMMessageVo();
        long currentTimeMillis = System.currentTimeMillis();
        messageInfo.messageOid = (String.valueOf(currentTimeMillis));
        messageInfo.senderOid = ImClient.getInstance().getUserVoOid();
        messageInfo.receiverOid = (toRecipient);
        messageInfo.groupOid = (toRecipient);
        // 会话类型
        messageInfo.sessionType = (sessionType);
        messageInfo.type = ChatMsgTypeEnum.MUSIC_MSG.type;
        messageInfo.timestamp = currentTimeMillis;
        messageInfo.file = file;
        messageInfo.duration = duration;
        if(file != null){
            messageInfo.filePath = file.getAbsolutePath();
            messageInfo.msg = file.getAbsolutePath();
            JSONObject jsonObject = new JSONObject();
            try {
                // Width, height and file name are written as empty strings so all four keys stay
                // present; a duration of 3000 yields {"w":"","h":"","dur":3000,"filename":""}.
                jsonObject.put(KEY_WIDTH, "");
                jsonObject.put(KEY_HEIGHT, "");
                jsonObject.put(KEY_DURATION, duration);
                jsonObject.put(KEY_FILENAME, "");
            } catch (JSONException e) {
            }
            messageInfo.target = jsonObject.toString();
        }
        return messageInfo;
    }

    /**
     * Builds a file message with duration fixed at 0; unlike the image builder, fileName is stored
     * only when file is non-null.
     */
    public static IMMessageVo createFileMessage(String toRecipient, ChatTypeEnum sessionType, File file, String fileName)
    {
    	IMMessageVo messageInfo = new IMMessageVo();
        long currentTimeMillis = System.currentTimeMillis();
        messageInfo.messageOid = (String.valueOf(currentTimeMillis));
        messageInfo.senderOid = ImClient.getInstance().getUserVoOid();
        messageInfo.receiverOid = (toRecipient);
        messageInfo.groupOid = (toRecipient);
        // 会话类型
        messageInfo.sessionType = (sessionType);
        messageInfo.type = ChatMsgTypeEnum.FILE_MSG.type;
        messageInfo.timestamp = currentTimeMillis;
        messageInfo.file = file;
        messageInfo.duration = 0;
        if(file != null){
            messageInfo.filePath = file.getAbsolutePath();
            messageInfo.msg = file.getAbsolutePath();
            messageInfo.fileName = fileName;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_WIDTH, "");
                jsonObject.put(KEY_HEIGHT, "");
                jsonObject.put(KEY_DURATION, 0L);
                jsonObject.put(KEY_FILENAME, fileName);
            } catch (JSONException e) {
            }
            messageInfo.target = jsonObject.toString();
        }
        return messageInfo;
    }

    /**
     * Reuses the content of data (type, text, file, size, duration, target and names) but gives
     * the copy a fresh id, timestamp, sender and recipient; data must be non-null.
     */
    public static IMMessageVo createForwardMessage(IMMessageVo data, String toRecipient, ChatTypeEnum sessionType) {
    	IMMessageVo info = new IMMessageVo();

        long currentTimeMillis = System.currentTimeMillis();
        info.messageOid = (String.valueOf(currentTimeMillis));
        info.senderOid = ImClient.getInstance().getUserVoOid();
        info.receiverOid = (toRecipient);
        info.groupOid = (toRecipient);
        // 会话类型
        info.sessionType = (sessionType);
        info.type = data.type;
        info.timestamp = currentTimeMillis;
        info.msg = data.msg;
        info.file = data.file;
        info.duration = data.getDuration();
        info.imgH = data.imgH;
        info.imgW = data.imgW;
        info.target = data.getTarget();
        info.fileName = data.fileName;
        info.filePath = data.filePath;
        // When the source still has its file, filePath is recomputed from it, replacing the copied
        // data.filePath; otherwise the copied path is kept.
        if(data.file!=null){
            info.filePath = data.file.getAbsolutePath();
        }
        return info;
    }
}
