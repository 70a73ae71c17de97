package com.brarolix.community.util;

import com.brarolix.community.activity.LLApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What every request to the backend carries besides its own fields: the signed-in user's id
 * (user_id) and session token (user_token), as GeetestAty sends them, and the installed version
 * (app_version, as MainAty names it), which the version check compares. Fields the caller set are
 * kept as they are, user_id too (some requests name another user).
 */
public class SignedParams {

    /** The API host; SplashAty resolves the same name and keeps it as configPrefs httpHost. */
    public static final String BASE_URL = "http://api.example";

    /**
     * A copy of params (none when null) with user_id (configPrefs "userId", 0 when signed out),
     * user_token (configPrefs "authToken", "" when signed out) and app_version
     * (LLApplication.appVersion) added where absent. The value
     * type follows what the caller assigns it to; values stay what they were put as.
     */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> buildSignedParams(Map<String, ?> params) {
        Map<String, Object> signed = new LinkedHashMap<>();
        if (params != null) {
            signed.putAll(params);
        }
        if (!signed.containsKey("user_id")) {
            signed.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        }
        if (!signed.containsKey("user_token")) {
            signed.put("user_token", LLApplication.configPrefs.getString("authToken", ""));
        }
        if (!signed.containsKey("app_version")) {
            signed.put("app_version", LLApplication.appVersion);
        }
        return (Map<String, V>) signed;
    }

    public static <V> Map<String, V> build(Map<String, ?> params) {
        return buildSignedParams(params);
    }
}
