/*
 * Maps a file name to the icon resource shown beside it, by its lowercased extension, with one
 * generic icon for anything unknown.
 */
package com.mimedex.bengbuoa.ztest.chat.file;

import android.text.TextUtils;

import com.mimedex.bengbuoa.R;

import java.util.Locale;

/**
 * The small icon shown next to a file name, chosen by its extension.
 */
public class FileIcons {

    /**
     * @return a drawable resource id for fileName (any name, also null)
     */
    public static int smallIcon(String fileName) {
        String ext = extension(fileName);
        // Comparing the lowercased extension makes "PHOTO.JPG" get the image icon as "photo.jpg"
        // does.
        switch (ext) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return R.drawable.default_image;
            case "mp3":
            case "wav":
            case "aac":
            case "amr":
            case "m4a":
                return android.R.drawable.ic_lock_silent_mode_off;
            case "mp4":
            case "3gp":
            case "avi":
            case "mkv":
            case "mov":
                return android.R.drawable.ic_media_play;
            case "doc":
            case "docx":
            case "xls":
            case "xlsx":
            case "ppt":
            case "pptx":
            case "pdf":
            case "txt":
                return android.R.drawable.ic_menu_agenda;
            // Empty, missing and unknown extensions all land here; "archive.zip" and a name with
            // no dot both get the save icon.
            default:
                return android.R.drawable.ic_menu_save;
        }
    }

    private static String extension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // Only the part after the last dot counts: "a.tar.gz" gives "gz" and so the default icon,
        // and a name ending in a dot gives "".
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
