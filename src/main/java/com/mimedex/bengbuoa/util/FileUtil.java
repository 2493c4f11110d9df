/*
 * Path and file helpers. They build full image and page URLs from server-relative paths, take a
 * file name from a path, format byte counts, pick a pictures folder in app storage and write a
 * bitmap there as JPEG.
 */
package com.mimedex.bengbuoa.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.galvelix.data.IMApiManger;
import com.mimedex.bengbuoa.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * 图片服务器上的完整地址; 没有图片时返回""
     */
    public static String getImageUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Absolute http or https addresses are returned as they are. Otherwise one leading slash
        // is dropped before appending to IMG_URL, so "/a/b.png" and "a/b.png" give the same URL.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return IMApiManger.IMG_URL + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * 接口服务器上的网页地址
     */
    public static String getWebViewUrl(String format, String... args) {
        // The args are passed as an Object array so that each string fills one placeholder in
        // format.
        return IMApiManger.API_URL + String.format(format, (Object[]) args);
    }

    public static String getFileNameFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // With no '/' in the path, lastIndexOf gives -1, so the whole path is returned.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        // The unit is the largest power of 1024 not above the size, shown with two decimals. For
        // example, 1536 bytes gives "1.50KB".
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }

    /**
     * 图片保存到相册目录下的文件路径
     */
    public static String getImagePath(String fileName) {
        File dir = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir returns null when external storage is unavailable, so the folder
            // falls back to internal app storage.
            dir = new File(App.getInstance().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }

    public static boolean saveBitmapFile(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The result of compress is returned. An IOException, such as an unwritable path, is
            // logged and gives false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogX.e("FileUtil", "saveBitmapFile", e);
            return false;
        }
    }
}
