/*
 * Stand-in for Qihoo360 RePlugin's utils.FileUtils: only what this app calls.
 * Own code written from its callers, on java.io.File.
 */
package com.qihoo360.replugin.utils;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes file, or a directory with everything in it, without throwing. Returns true when it
     * is gone.
     */
    public static boolean deleteQuietly(File file) {
        if (file == null) {
            return false;
        }
        try {
            // A symbolic link to a directory is removed itself, never the files it points to.
            boolean realDirectory = file.isDirectory() && !isSymbolicLink(file);
            File[] children = realDirectory ? file.listFiles() : null;
            if (children != null) {
                for (File child : children) {
                    deleteQuietly(child);
                }
            }
            return file.delete() || !file.exists();
        } catch (SecurityException | java.io.IOException e) {
            return false;
        }
    }

    private static boolean isSymbolicLink(File file) throws java.io.IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent == null) {
            return false;
        }
        File resolvedInParent = new File(parent.getCanonicalFile(), file.getName());
        return !resolvedInParent.getCanonicalFile().equals(resolvedInParent.getAbsoluteFile());
    }
}
