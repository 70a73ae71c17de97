// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): the body of a marketing request: {"adKey": key}.
package cn.veltelio.common.util;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsBuilder {
    public static String buildMarketingBody(String adKey) {
        JSONObject body = new JSONObject();
        try {
            body.put("adKey", adKey);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return body.toString();
    }
}
