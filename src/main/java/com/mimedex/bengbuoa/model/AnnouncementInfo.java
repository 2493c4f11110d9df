/*
 * Announcement record that can be passed between Android components as a Parcelable. getMainPhoto
 * turns the stored mainPhoto value into a displayable image address through FileUtil, while the
 * field itself keeps the raw value. The Parcel constructor reads fields back in exactly the order
 * writeToParcel writes them.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimedex.bengbuoa.util.FileUtil;

/**
 * 描述:公告通告 model
 */

public class AnnouncementInfo implements Parcelable {

    public String oid; //主键 唯一标识
    public String noticeChannelOid;//公告类型，根据此标识渠道id,
    public String noticeChannelTitle;//公告类型的标题
    public String title;//文档标题
    public String mainPhoto;//文档主图
    public String content;//富文本框，存的不是字符串
    public int likeCount;//点赞数量
    public int readCount;//阅读数量 进入一次就加阅读数，并写入日志。
    public int  compliment;//留言
    public String isShare;//是否允许内部分享, Y:允许 N:不允许
    public String isPush;//是否允许公司内置消息推送,Y：允许 N:不允许
    public String isPublish;//是否允许对外发布,Y:允许 N:不允许
    public String publisher;//发布人,可以为空
    public String createBy;//创建人
    public String createTime;//日期格式：2018-08-28 17:5920
    public int status;//状态 1:已发布 ,2:草稿
    public String isDelete;//是否已删除

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each call recomputes the address from the raw field; nothing is cached.
     */
    public String getMainPhoto() {
        return FileUtil.getImageUrl(mainPhoto);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is a contract with the Parcel constructor. Inserting, removing or
        // reordering a field on one side only shifts every later value into the wrong field, for
        // example an int read where a string was written.
        dest.writeString(this.oid);
        dest.writeString(this.noticeChannelOid);
        // noticeChannelTitle is written right after noticeChannelOid, matching the read order.
        dest.writeString(this.noticeChannelTitle);
        dest.writeString(this.title);
        dest.writeString(this.mainPhoto);
        dest.writeString(this.content);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.readCount);
        dest.writeInt(this.compliment);
        dest.writeString(this.isShare);
        dest.writeString(this.isPush);
        dest.writeString(this.isPublish);
        dest.writeString(this.publisher);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeInt(this.status);
        dest.writeString(this.isDelete);
    }

    /**
     * Empty constructor for creating instances directly, alongside the Parcel constructor that
     * CREATOR uses.
     */
    public AnnouncementInfo() {
    }

    protected AnnouncementInfo(Parcel in) {
        this.oid = in.readString();
        this.noticeChannelOid = in.readString();
        this.noticeChannelTitle = in.readString();
        this.title = in.readString();
        this.mainPhoto = in.readString();
        this.content = in.readString();
        this.likeCount = in.readInt();
        this.readCount = in.readInt();
        this.compliment = in.readInt();
        this.isShare = in.readString();
        this.isPush = in.readString();
        this.isPublish = in.readString();
        this.publisher = in.readString();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.status = in.readInt();
        this.isDelete = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild instances from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<AnnouncementInfo> CREATOR = new Parcelable.Creator<AnnouncementInfo>() {
        @Override
        public AnnouncementInfo createFromParcel(Parcel source) {
            return new AnnouncementInfo(source);
        }

        @Override
        public AnnouncementInfo[] newArray(int size) {
            return new AnnouncementInfo[size];
        }
    };
}
