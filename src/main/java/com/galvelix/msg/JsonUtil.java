package com.galvelix.msg;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * org.json helpers that never throw: a missing key or an unparsable text gives the default.
 */
public class JsonUtil {

    /**
     * @return the parsed object, or null when json is empty or not a JSON object
     */
    public static JSONObject object(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * @return the value, or 0 when absent or not a number
     */
    public static int getInt(JSONObject object, String key) {
        return object == null ? 0 : object.optInt(key, 0);
    }

    /**
     * @return the value, or 0 when absent or not a number
     */
    public static long getLong(JSONObject object, String key) {
        return object == null ? 0 : object.optLong(key, 0);
    }

    /**
     * @return the value, or null when absent or JSON null
     */
    public static String getString(JSONObject object, String key) {
        if (object == null || !object.has(key) || object.isNull(key)) {
            return null;
        }
        return object.optString(key, null);
    }

    public static void put(JSONObject object, String key, Object value) {
        if (object == null) {
            return;
        }
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
