/*
 * Holds one chat message. It serves both as a greenDAO entity stored by IMMessageVoDao and as a
 * Parcelable passed between Android components. Text, image, voice, file and meeting messages
 * share the same fields, and the numeric type decides how msg, target, imgW, imgH, duration and
 * fileName are read. getTipMsg and getAttachment branch on that type to give a preview string or
 * an attachment object built from target. The sender profile is loaded lazily from IMDbHelper and
 * cached in userVo, and writeToParcel and the Parcel constructor must keep one shared field order.
 */
package com.galvelix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.galvelix.base.enums.ChatMsgTypeEnum;
import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.data.IMLogX;
import com.galvelix.msg.JsonUtil;
import com.galvelix.msg.attachment.AudioAttachment;
import com.galvelix.msg.attachment.FileAttachment;
import com.galvelix.msg.attachment.ImageAttachment;
import com.galvelix.msg.attachment.MsgAttachment;
import com.galvelix.util.IMDbHelper;

import java.io.File;

import org.json.JSONObject;

//聊天消息实体，由 IMMessageVoDao 持久化
public class IMMessageVo implements Parcelable {
    //我的消息唯一ID
    public String messageOid;
    // 谁发的
    public String senderOid;
    // 发给谁
    public String receiverOid;

    //群组ID
    public String groupOid;

    /**
     * Cached sender profile, filled by getUserVo on first use or by setUserVo; the message table
     * has no column for it, so a message read back from the DAO starts with it null.
     */
    public UserVo userVo;

    //会话类型
    public ChatTypeEnum sessionType;

    //文本
    public String msg;

    //消息类型 ChatMsgTypeEnum
    public Integer type;

    //图片 语音 文件 的值
    public String target = "";
    //消息状态
    public int status;
    //发送的时间
    public long timestamp;

    /**
     * Left out of Gson output when Gson is configured to honour Expose annotations; the DAO has no
     * column for it either, so it survives only in memory and through the Parcel.
     */
    @Expose(serialize = false)
    public File file;

    //文件名字
    public String fileName;

    //文件路径
    public String filePath;
    //图片宽
    public int imgW;
    //图片高
    public int imgH;
    //语音时长
    public long duration;

    //是否已读
    public int isRead = 0;
    //群是否被读次数
    public int isReadNum;


    public IMMessageVo() {
    }

    /**
     * Used by IMMessageVoDao.readEntity, which passes the columns in property order; file and
     * userVo are not parameters and stay null here.
     */
    public IMMessageVo(String messageOid, String senderOid, String receiverOid, String groupOid, ChatTypeEnum sessionType,
                       String msg, Integer type, String target, int status, long timestamp,
                       String fileName, String filePath,
                       int imgW, int imgH,
                       long duration, int isRead, int isReadNum) {
        this.messageOid = messageOid;
        this.senderOid = senderOid;
        this.receiverOid = receiverOid;
        this.groupOid = groupOid;
        this.sessionType = sessionType;
        this.msg = msg;
        this.type = type;
        this.target = target;
        this.status = status;
        this.timestamp = timestamp;
        this.fileName = fileName;
        this.filePath = filePath;
        this.imgW = imgW;
        this.imgH = imgH;
        this.duration = duration;
        this.isRead = isRead;
        this.isReadNum = isReadNum;
    }

    public String getMessageOid() {
        return messageOid;
    }

    public void setMessageOid(String messageOid) {
        this.messageOid = messageOid;
    }

    public String getSenderOid() {
        return senderOid;
    }

    public void setSenderOid(String senderOid) {
        this.senderOid = senderOid;
    }

    public String getReceiverOid() {
        return receiverOid;
    }

    public void setReceiverOid(String receiverOid) {
        this.receiverOid = receiverOid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 是否同一条消息
     */
    public boolean isTheSame(IMMessageVo md) {
        // Requires this.messageOid and md to be non-null, otherwise it throws
        // NullPointerException; a null md.messageOid simply gives false.
        return this.messageOid.equals(md.messageOid);
    }


    public boolean isMySend() {
        // Compares the sender against the current user id from the ImClient singleton; a null
        // senderOid throws NullPointerException.
        return senderOid.equals(ImClient.getInstance().getUserVoOid());
    }

    /******************* 以下是各种特殊类型的提示消息 */

    // 获取提示消息
    public String getTipMsg() {
        // Each check compares the enum's code with the Integer type, so a null type matches none
        // of them and the method falls through to return msg.
        if (ChatMsgTypeEnum.PHOTO_MSG.type.equals(type)) {
            return "[图片]";
        }

        if (ChatMsgTypeEnum.MUSIC_MSG.type.equals(type)) {
            return "[语音]";
        }

        if (ChatMsgTypeEnum.FILE_MSG.type.equals(type)) {
            return "[文件]";
        }

        if (ChatMsgTypeEnum.MEETING_MSG.type.equals(type)) {
            // For meeting-type messages, msg holds a JSON object whose own "type" field picks the
            // label; the local type below shadows the message-type field.
            JSONObject object = JsonUtil.object(msg);
            if (object == null) {
                IMLogX.d("ycw", "object = " + object);
                return "";
            }
            String str = "";
            // Example: msg {"type":4} yields the same label as 3; any value outside 1 to 7 leaves
            // str empty, so an empty string is returned.
            int type = JsonUtil.getInt(object, "type");

            switch (type) {
                case 1:
                    str = "[审批通知]";
                    break;
                case 2:
                    str = "[会议通知]";
                    break;
                case 3:
                case 4:
                    str = "[订餐通知]";
                    break;
                case 5:
                    str = "[会议提醒]";
                    break;
                case 6:
                    str = "[会议变更]";
                    break;
                case 7:
                    str = "[会议取消]";
                    break;
            }
            return str;
        }

        // Plain text and every other type show msg itself, which may be null.
        return msg;
    }

    //为空时从本地数据库读取发送者信息并缓存
    public UserVo getUserVo() {
        // A null result from the database is not cached, so the lookup runs again on each call
        // until a user is found.
        if (userVo == null) {
            userVo = IMDbHelper.getInstance().getUserVo(senderOid);
        }
        return userVo;
    }

    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
    }

    public String getGroupOid() {
        return groupOid;
    }

    public void setGroupOid(String groupOid) {
        this.groupOid = groupOid;
    }

    @Override
    public String toString() {
        return "IMMessageVo{" +
                "messageOid='" + messageOid + '\'' +
                ", senderOid='" + senderOid + '\'' +
                ", receiverOid='" + receiverOid + '\'' +
                ", groupOid='" + groupOid + '\'' +
                ", userVo=" + userVo +
                ", msg='" + msg + '\'' +
                ", type=" + type +
                ", target='" + target + '\'' +
                ", status=" + status +
                ", timestamp=" + timestamp +
                ", file=" + file +
                ", fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUuid() {
        return messageOid;
    }

    public long getTime() {
        return timestamp;
    }

    public ChatTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(ChatTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * Returns null for every type other than photo, voice and file, so callers must check the
     * result before using it.
     */
    public MsgAttachment getAttachment() {
        if (ChatMsgTypeEnum.PHOTO_MSG.type.equals(type)) {
            return new ImageAttachment(target);
        }

        if (ChatMsgTypeEnum.MUSIC_MSG.type.equals(type)) {
            return new AudioAttachment(target);
        }

        if (ChatMsgTypeEnum.FILE_MSG.type.equals(type)) {
            return new FileAttachment(target);
        }

        return null;
    }

    public int getImgW() {
        return this.imgW;
    }

    public void setImgW(int imgW) {
        this.imgW = imgW;
    }

    public int getImgH() {
        return this.imgH;
    }

    public void setImgH(int imgH) {
        this.imgH = imgH;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getIsRead() {
        return this.isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsReadNum() {
        return this.isReadNum;
    }

    public void setIsReadNum(int isReadNum) {
        this.isReadNum = isReadNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data carries no field names, so the write order here must match the Parcel
        // constructor exactly; a new field has to be added at the same position in both.
        dest.writeString(this.messageOid);
        dest.writeString(this.senderOid);
        dest.writeString(this.receiverOid);
        dest.writeString(this.groupOid);
        // A null session type is written as -1 and any other value as its ordinal, which the
        // reader maps back through ChatTypeEnum.values(), so writer and reader depend on the same
        // constant order.
        dest.writeInt(this.sessionType == null ? -1 : this.sessionType.ordinal());
        dest.writeParcelable(this.userVo, flags);
        dest.writeString(this.msg);
        // writeValue keeps a null Integer type distinct from 0, which writeInt could not do.
        dest.writeValue(this.type);
        dest.writeString(this.target);
        dest.writeInt(this.status);
        dest.writeLong(this.timestamp);
        // The File is written as a Serializable, and a null file is written as well.
        dest.writeSerializable(this.file);
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
        dest.writeInt(this.imgW);
        dest.writeInt(this.imgH);
        dest.writeLong(this.duration);
        dest.writeInt(this.isRead);
        dest.writeInt(this.isReadNum);
    }

    protected IMMessageVo(Parcel in) {
        this.messageOid = in.readString();
        this.senderOid = in.readString();
        this.receiverOid = in.readString();
        this.groupOid = in.readString();
        int tmpSessionType = in.readInt();
        // Example: a stored 2 reads back as ChatTypeEnum.values()[2], and -1 reads back as null.
        this.sessionType = tmpSessionType == -1 ? null : ChatTypeEnum.values()[tmpSessionType];
        this.userVo = in.readParcelable(UserVo.class.getClassLoader());
        this.msg = in.readString();
        // Reads the boxed Integer written by writeValue, so a null type stays null.
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.target = in.readString();
        this.status = in.readInt();
        this.timestamp = in.readLong();
        this.file = (File) in.readSerializable();
        this.fileName = in.readString();
        this.filePath = in.readString();
        this.imgW = in.readInt();
        this.imgH = in.readInt();
        this.duration = in.readLong();
        this.isRead = in.readInt();
        this.isReadNum = in.readInt();
    }

    /**
     * Static factory that Android uses to rebuild single messages and arrays from a Parcel.
     */
    public static final Creator<IMMessageVo> CREATOR = new Creator<IMMessageVo>() {
        @Override
        public IMMessageVo createFromParcel(Parcel source) {
            return new IMMessageVo(source);
        }

        @Override
        public IMMessageVo[] newArray(int size) {
            return new IMMessageVo[size];
        }
    };
}
