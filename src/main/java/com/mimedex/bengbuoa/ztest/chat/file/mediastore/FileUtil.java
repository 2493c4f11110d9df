package com.mimedex.bengbuoa.ztest.chat.file.mediastore;

import android.content.Context;

import com.mimedex.bengbuoa.ztest.chat.file.FileIcons;

import java.io.File;

/**
 * The app's file helpers (com.mimedex.bengbuoa.util.FileUtil: FormetFileSize,
 * getFileNameFromPath, ...) plus what the file picker and the meeting attachments need.
 */
public class FileUtil extends com.mimedex.bengbuoa.util.FileUtil {

    public static FileInfo getFileInfoFromFile(File file) {
        FileInfo info = new FileInfo();
        info.setFilePath(file.getAbsolutePath());
        info.setFileName(file.getName());
        info.setFileSize(file.length());
        return info;
    }

    /**
     * @return the icon of the file at path, by its extension
     */
    public static int getFileTypeImageId(Context context, String path) {
        return FileIcons.smallIcon(getFileNameFromPath(path));
    }
}
