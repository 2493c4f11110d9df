package com.galvelix.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Where the IM SDK and the chat kit keep their files: rootPath/audio, rootPath/image, ...
 */
public class StorageUtil {

    private static String sRootPath;

    /**
     * An empty rootPath keeps a root set earlier, or else uses the app's external (or internal)
     * files directory.
     */
    public static void init(Context context, String rootPath) {
        if (!TextUtils.isEmpty(rootPath)) {
            sRootPath = rootPath;
        } else if (sRootPath == null) {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            sRootPath = dir.getAbsolutePath();
        }
    }

    /**
     * @return the full path for fileName in the directory of type, or "" when it can't be written
     */
    public static String getWritePath(String fileName, StorageType type) {
        if (sRootPath == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        File dir = new File(sRootPath, type.getDirectory());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return "";
        }
        return new File(dir, fileName).getAbsolutePath();
    }
}
