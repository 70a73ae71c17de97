// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): JSON answers to objects (field names as keys).
package cn.veltelio.common.util;

import com.google.gson.Gson;

import org.json.JSONObject;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static boolean isValid(JSONObject json) {
        return json != null && json.length() > 0;
    }

    public static <T> T fromJson(JSONObject json, Class<T> type) {
        return GSON.fromJson(json.toString(), type);
    }
}
