/*
 * Carries one news article, with its channel, cover image, body text, counters and publishing
 * flags, and passes it between Android components as a Parcelable. The cover image is stored as
 * the raw mainPhoto value and becomes a full address only when read through getMainPhoto. The
 * yes/no flags are kept as strings holding 0 or 1, while the counts and status are ints.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimedex.bengbuoa.util.FileUtil;

public class NewsInfo implements Parcelable{
    /**
     * Converts on every call through FileUtil.getImageUrl and leaves the field unchanged, so code
     * that reads mainPhoto directly gets the value without the server prefix.
     */
    public String getMainPhoto() {
        //添加服务器前缀
        return FileUtil.getImageUrl(mainPhoto);
    }

    //主键
    public String oid;

    //新闻栏目oid
    public String newsChannelOid;

    public String newsChannelTitle;

    //新闻标题
    public String title;

    //封面图
    public String mainPhoto;

    //新闻内容
    public String content;

    //点赞数
    public int likeCount;

    //阅读数
    public int readCount ;

    //点赞
    public int compliment ;

    //0 禁止分享，1可以分享
    public String isShare;

    //0不置顶，1 置顶
    public String isTop;

    //0不推送，1 推送
    public String isPush;

    //0未发布，1发布
    public String isPublish;

    //发布者
    public String publisher;

    //创建人
    public String createBy;

    //创建时间
    public String createTime;

    //0通过，1不通过
    public int status;

    //0未删，1删除
    public String isDelete;

    /**
     * Leaves every field at its default, null strings and zero ints, until a caller fills them.
     */
    public NewsInfo() {
    }

    public static final Creator<NewsInfo> CREATOR = new Creator<NewsInfo>() {
        @Override
        public NewsInfo createFromParcel(Parcel source) {
            return new NewsInfo(source);
        }

        @Override
        public NewsInfo[] newArray(int size) {
            return new NewsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eighteen values are written in this order, and the Parcel constructor reads them back in
        // the same order; a new field must go in at the same position in both.
        dest.writeString(this.oid);
        dest.writeString(this.newsChannelOid);
        dest.writeString(this.newsChannelTitle);
        dest.writeString(this.title);
        dest.writeString(this.mainPhoto);
        dest.writeString(this.content);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.readCount);
        dest.writeInt(this.compliment);
        dest.writeString(this.isShare);
        dest.writeString(this.isTop);
        dest.writeString(this.isPush);
        dest.writeString(this.isPublish);
        dest.writeString(this.publisher);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeInt(this.status);
        dest.writeString(this.isDelete);
    }

    protected NewsInfo(Parcel in) {
        this.oid = in.readString();
        this.newsChannelOid = in.readString();
        this.newsChannelTitle = in.readString();
        this.title = in.readString();
        this.mainPhoto = in.readString();
        this.content = in.readString();
        this.likeCount = in.readInt();
        this.readCount = in.readInt();
        this.compliment = in.readInt();
        this.isShare = in.readString();
        this.isTop = in.readString();
        this.isPush = in.readString();
        this.isPublish = in.readString();
        this.publisher = in.readString();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.status = in.readInt();
        this.isDelete = in.readString();
    }
}
