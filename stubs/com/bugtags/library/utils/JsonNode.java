// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): a read-only view of a JSON object or array.
// A missing node reads as an empty one (size 0), a missing string as "" and a missing int as 0.
package com.bugtags.library.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonNode {
    private final Object value;

    public JsonNode(Object value) {
        this.value = value;
    }

    public boolean has(String key) {
        return value instanceof JSONObject && ((JSONObject) value).has(key);
    }

    public JsonNode getNode(String key) {
        Object child = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
        return new JsonNode(child);
    }

    public String getString(String key) {
        return value instanceof JSONObject ? ((JSONObject) value).optString(key, "") : "";
    }

    public int getInt(String key) {
        return value instanceof JSONObject ? ((JSONObject) value).optInt(key, 0) : 0;
    }

    public int size() {
        if (value instanceof JSONObject) {
            return ((JSONObject) value).length();
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).length();
        }
        return 0;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
