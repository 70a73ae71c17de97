// Stand-in for netroid's JsonObjectRequest (com.duowan.mobile.netroid, not served by any registry):
// sends the given JSONObject (if any) as a UTF-8 JSON body and parses the answer as a JSONObject.
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

public class JsonObjectRequest extends Request<JSONObject> {

    private final JSONObject jsonRequest;

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest, Listener<JSONObject> listener) {
        super(method, url, listener);
        this.jsonRequest = jsonRequest;
    }

    @Override
    protected byte[] getBody() {
        return jsonRequest == null ? null : jsonRequest.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected JSONObject parseResponse(InputStream in, long contentLength, String charset) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        return new JSONObject(new String(buf.toByteArray(), charset));
    }
}
