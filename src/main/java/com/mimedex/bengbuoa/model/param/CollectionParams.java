package com.mimedex.bengbuoa.model.param;

/**
 * 收藏聊天消息请求参数 (app/sysImCollection/saveSysImCollection)
 * <p>
 * The same message keys as CollectionInfo: type is ChatMsgTypeEnum.type, msg the text or the file
 * server path, target the IM media JSON.
 */

public class CollectionParams {

    private String createBy;//收藏人
    private String sendOid;//消息发送人 (IM用户ID)
    private String groupName;//群名称, 单聊为空
    private Integer type;//消息类型 ChatMsgTypeEnum
    private String msg;//消息内容 / 文件路径
    private String target;//图片 语音 文件 的附加信息(JSON)

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getSendOid() {
        return sendOid;
    }

    public void setSendOid(String sendOid) {
        this.sendOid = sendOid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
