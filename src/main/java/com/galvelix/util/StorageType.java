package com.galvelix.util;

/**
 * Sub-directories of the IM storage root, one per kind of file.
 */
public enum StorageType {
    TYPE_AUDIO("audio"),
    TYPE_IMAGE("image"),
    TYPE_FILE("file");

    private final String directory;

    StorageType(String directory) {
        this.directory = directory;
    }

    public String getDirectory() {
        return directory;
    }
}
