package com.galvelix.msg.attachment;

import com.galvelix.msg.JsonUtil;
import com.galvelix.util.StorageType;

import org.json.JSONObject;

/**
 * File attachment read from a message's target JSON, e.g. {"filename":"a.pdf"}. Subclasses add
 * their own keys through save and load.
 */
public class FileAttachment implements MsgAttachment {

    private static final String KEY_FILENAME = "filename";

    private String fileName;

    public FileAttachment() {
    }

    public FileAttachment(String json) {
        JSONObject data = JsonUtil.object(json);
        if (data == null) {
            data = new JSONObject();
        }
        fileName = JsonUtil.getString(data, KEY_FILENAME);
        load(data);
    }

    @Override
    public String toJson(boolean sent) {
        JSONObject data = new JSONObject();
        JsonUtil.put(data, KEY_FILENAME, fileName == null ? "" : fileName);
        save(data);
        return data.toString();
    }

    /**
     * Where a local copy of this kind of attachment is kept.
     */
    protected StorageType storageType() {
        return StorageType.TYPE_FILE;
    }

    protected void save(JSONObject data) {
    }

    protected void load(JSONObject data) {
    }

    public String getFileName() {
        return fileName;
    }
}
