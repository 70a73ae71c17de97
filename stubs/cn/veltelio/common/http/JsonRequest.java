// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): a request whose answer is a JSON object.
package cn.veltelio.common.http;

import org.json.JSONObject;

public class JsonRequest extends Request {
    private final ResponseListener<JSONObject> listener;

    public JsonRequest(HttpMethod method, String url, ResponseListener<JSONObject> listener) {
        super(method, url);
        this.listener = listener;
    }

    @Override
    void deliverError(Exception error) {
        listener.onFailure(error);
    }
}
