package com.galvelix.msg.attachment;

import com.galvelix.msg.JsonUtil;
import com.galvelix.util.StorageType;

import org.json.JSONObject;

/**
 * Audio attachment that stores its duration in the JSON under the key "dur", on top of whatever
 * FileAttachment stores.
 */
public class AudioAttachment extends FileAttachment {

    private static final String KEY_DURATION = "dur";
    private long duration;

    public AudioAttachment() {
        super();
    }

    public AudioAttachment(String json) {
        super(json);
    }

    @Override
    protected StorageType storageType() {
        return StorageType.TYPE_AUDIO;
    }

    @Override
    protected void save(JSONObject data) {
        // Only the duration is written here; the file fields are left to FileAttachment.
        JsonUtil.put(data, KEY_DURATION, duration);
    }

    @Override
    protected void load(JSONObject data) {
        // Reads the duration back from "dur", using whatever JsonUtil.getLong returns when the key
        // is absent.
        duration = JsonUtil.getLong(data, KEY_DURATION);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
