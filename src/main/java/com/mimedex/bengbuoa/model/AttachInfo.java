/*
 * Meeting attachment that can be built from a local FileInfo or restored from a Parcel. The
 * FileInfo constructor copies the name, path and size into the public fields and keeps the
 * FileInfo itself in mInfo. setInfo later replaces only mInfo and leaves the copied fields as they
 * were. All nine fields, mInfo included, travel through the Parcel in one fixed order.
 */
package com.mimedex.bengbuoa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimedex.bengbuoa.ztest.chat.file.mediastore.FileInfo;

/**
 * 群组会议模块附件模型
 */

public class AttachInfo implements Parcelable {
    public String oid;
    public String meetingInfoOid;
    public String fileName;
    public String filePath;

    public Long fileSize;

    public String createBy;
    public String updateBy;
    public Integer isDelete;


    /**
     * info must be non-null because it is read at once. oid, meetingInfoOid and the createBy,
     * updateBy and isDelete fields stay null.
     */
    public AttachInfo(FileInfo info) {
        mInfo = info;
        fileName = info.getFileName();
        filePath = info.getFilePath();
        fileSize = info.getFileSize();
    }

    public void setInfo(FileInfo info) {
        mInfo = info;
    }
    //文件file对象MediaStore里的
    private FileInfo mInfo;
    public FileInfo getInfo() {
        return mInfo;
    }


    public String getFileName() {
        return fileName;
    }
    public String getFilePath() {
        return filePath;
    }
    public Long getFileSize() {
        return fileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.meetingInfoOid);
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
        // writeValue is used for the boxed Long and Integer, so a null fileSize or isDelete comes
        // back as null; readValue and a cast restore them.
        dest.writeValue(this.fileSize);
        dest.writeString(this.createBy);
        dest.writeString(this.updateBy);
        dest.writeValue(this.isDelete);
        // mInfo is written last as a nested Parcelable, and the constructor reads it with
        // FileInfo's class loader.
        dest.writeParcelable(this.mInfo, flags);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; the two must change together.
     */
    protected AttachInfo(Parcel in) {
        this.oid = in.readString();
        this.meetingInfoOid = in.readString();
        this.fileName = in.readString();
        this.filePath = in.readString();
        this.fileSize = (Long) in.readValue(Long.class.getClassLoader());
        this.createBy = in.readString();
        this.updateBy = in.readString();
        this.isDelete = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mInfo = in.readParcelable(FileInfo.class.getClassLoader());
    }

    public static final Creator<AttachInfo> CREATOR = new Creator<AttachInfo>() {
        @Override
        public AttachInfo createFromParcel(Parcel source) {
            return new AttachInfo(source);
        }

        @Override
        public AttachInfo[] newArray(int size) {
            return new AttachInfo[size];
        }
    };
}
