package com.mimedex.bengbuoa.model;

import android.text.TextUtils;

import com.galvelix.base.enums.ChatMsgTypeEnum;
import com.galvelix.base.enums.MsgASendStatusEnum;
import com.galvelix.model.IMMessageVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏的聊天消息 (app/sysImCollection/getPage)
 * <p>
 * The message keeps the IM wire form: type is ChatMsgTypeEnum.type, msg the text or, for a
 * picture/voice/file, the path on the file server (:9093), target the IM media JSON
 * {"w":..,"h":..,"dur":..,"filename":..} ("" for text). flag1 is the time it was collected.
 */
public class CollectionInfo {

    //收藏ID
    public String oid;
    //收藏人
    public String createBy;
    //消息发送人 (IM用户ID)
    public String sendOid;
    //群名称, 单聊为空
    public String groupName;
    //消息类型 ChatMsgTypeEnum
    public Integer type;
    //消息内容 / 文件路径
    public String msg;
    //图片 语音 文件 的附加信息(JSON)
    public String target;
    //收藏时间
    public String flag1;
    public String createTime;

    public String getOid() {
        return oid;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getSendOid() {
        return sendOid;
    }

    public String getGroupName() {
        return groupName;
    }

    public Integer getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getTarget() {
        return target;
    }

    public String getFlag1() {
        return flag1;
    }

    /**
     * Builds a sent IM message from this entry, so the chat widgets can show it: the status is
     * SEND_SUCCESS (the media is loaded from the file server by msg), and the size, duration and
     * file name come from target as the IM client reads them. A file without a name in target is
     * named after the last part of its path.
     */
    public IMMessageVo toMsg() {
        IMMessageVo vo = new IMMessageVo();
        vo.messageOid = oid;
        vo.senderOid = sendOid;
        vo.msg = msg;
        vo.type = type;
        vo.target = target == null ? "" : target;
        vo.status = MsgASendStatusEnum.SEND_SUCCESS.status;
        if (!TextUtils.isEmpty(target)) {
            try {
                JSONObject json = new JSONObject(target);
                vo.imgW = json.optInt("w");
                vo.imgH = json.optInt("h");
                vo.duration = json.optLong("dur");
                vo.fileName = json.optString("filename", null);
            } catch (JSONException e) {
                // not media JSON: leave size, duration and name unset
            }
        }
        if (ChatMsgTypeEnum.FILE_MSG.type.equals(type) && TextUtils.isEmpty(vo.fileName)
                && !TextUtils.isEmpty(msg)) {
            vo.fileName = msg.substring(msg.lastIndexOf('/') + 1);
        }
        return vo;
    }
}
