package com.brarolix.community.util;

import org.json.JSONObject;

/**
 * Base URL and parameters of the older screens' netroid requests. Their parameters already carry
 * what their server reads (userid, communityid ...), so the parameter methods hand the object on
 * as it is: a GET sends it URL-encoded as the query, a POST as the JSON body.
 */
public class ApiUtil {

    /** The API host, as SignedParams.BASE_URL. */
    public static final String BASE_URL = "http://api.example";
    public static final String baseUrl = BASE_URL;
    public static final String API_URL = BASE_URL;

    public static JSONObject buildParams(JSONObject params) {
        return params;
    }

    public static JSONObject buildQuery(JSONObject params) {
        return params;
    }

    public static JSONObject sign(JSONObject params) {
        return params;
    }

    public static JSONObject signParams(JSONObject params) {
        return params;
    }

    public static JSONObject wrapParams(JSONObject params) {
        return params;
    }
}
