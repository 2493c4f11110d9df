/*
 * Holds one local file's path, name, size and upload percentage, and carries them between screens
 * as a Parcelable. The parcel constructor reads the fields back in the same order writeToParcel
 * wrote them, and CREATOR is what Android uses to rebuild it.
 */
package com.mimedex.bengbuoa.ztest.chat.file.mediastore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地文件信息(文件选择结果 / 会议附件上传进度)
 * <p>
 * MediaStoreActivity returns one under the extra EXTRA_DATA_PATH; CreateMeetingActivity keeps the
 * upload progress in percentage (100 = uploaded).
 */
public class FileInfo implements Parcelable {

    /**
     * 文件绝对路径
     */
    private String filePath;
    /**
     * 文件名
     */
    private String fileName;
    /**
     * 文件大小(字节)
     */
    private Long fileSize;
    /**
     * 上传进度 0-100
     */
    private int percentage;

    /**
     * A new instance has a null size and percentage 0, so it counts as not uploaded until
     * setPercentage is called.
     */
    public FileInfo() {
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filePath);
        dest.writeString(this.fileName);
        // writeValue records null as well as a number, so an unknown size stays null after the
        // trip instead of becoming 0.
        dest.writeValue(this.fileSize);
        dest.writeInt(this.percentage);
    }

    /**
     * The reads must stay in the order of writeToParcel; swapping two of them would put one
     * field's data into another.
     */
    protected FileInfo(Parcel in) {
        this.filePath = in.readString();
        this.fileName = in.readString();
        this.fileSize = (Long) in.readValue(Long.class.getClassLoader());
        this.percentage = in.readInt();
    }

    /**
     * The Parcelable contract needs this static field, named CREATOR, to turn a parcel back into a
     * FileInfo, e.g. for getParcelableArrayList.
     */
    public static final Parcelable.Creator<FileInfo> CREATOR = new Parcelable.Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel source) {
            return new FileInfo(source);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
