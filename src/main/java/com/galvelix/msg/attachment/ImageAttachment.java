/*
 * Adds image width and height to FileAttachment's JSON through its save and load hooks. The JSON
 * constructor runs load after reading filename, and toJson runs save after writing it. A missing
 * or non-numeric w or h loads as 0.
 */
package com.galvelix.msg.attachment;

import com.galvelix.msg.JsonUtil;
import com.galvelix.util.StorageType;

import org.json.JSONObject;

/**
 * Image attachment that stores its size in the JSON under "w" and "h", on top of whatever
 * FileAttachment stores.
 */
public class ImageAttachment extends FileAttachment {

    private static final String KEY_WIDTH = "w";
    private static final String KEY_HEIGHT = "h";
    /**
     * These fields have no initializers on purpose. load runs inside the superclass constructor,
     * before subclass field initializers, so an initializer would overwrite the loaded values.
     */
    private int width;
    private int height;

    public ImageAttachment() {
        super();
    }

    public ImageAttachment(String json) {
        super(json);
    }

    @Override
    protected StorageType storageType() {
        return StorageType.TYPE_IMAGE;
    }

    @Override
    protected void save(JSONObject data) {
        JsonUtil.put(data, KEY_WIDTH, width);
        JsonUtil.put(data, KEY_HEIGHT, height);
    }

    @Override
    protected void load(JSONObject data) {
        width = JsonUtil.getInt(data, KEY_WIDTH);
        height = JsonUtil.getInt(data, KEY_HEIGHT);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
