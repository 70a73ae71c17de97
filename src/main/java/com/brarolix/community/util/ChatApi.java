/*
 * Sends chat messages and fetches app configuration over ApiClient, passing each request's
 * parameters through SignedParams.buildSignedParams first. The two send methods post a form and
 * discard the response. The two fetch methods put the signed parameters into a query string and
 * store the reply in LLApplication.configPrefs, so callers see results only later through those
 * preferences. Failures are printed to the log.
 */
package com.brarolix.community.util;

import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.model.GlobleStaticLinkBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatApi {

    public static void sendMessage(int to, int type, String content){
        Map<String, Object> params = new HashMap<>();
        // The sender id comes from the stored userId; if none is stored, 0 is sent.
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("to_id", to);
        params.put("msg_type", type);
        params.put("msg_content", content);
        // Subscribes on the io scheduler and observes on the main thread. The response is ignored;
        // the error consumer keeps RxJava from passing failures to its global error handler.
        ApiClient.getInstance().createService().requestWithParams("/app/message/send-msg", SignedParams.buildSignedParams(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> { }, Throwable::printStackTrace);
    }

    public static void sendGroupMessage(String groupId, int type, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        // Same body as sendMessage, except that the target is a group id string sent as group_id
        // to a different endpoint.
        params.put("group_id", groupId);
        params.put("msg_type", type);
        params.put("msg_content", content);
        ApiClient.getInstance().createService().requestWithParams("/app/message/send-group-msg", SignedParams.buildSignedParams(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> { }, Throwable::printStackTrace);
    }

    public static void fetchDynamicConfig() {
        int uid = LLApplication.configPrefs.getInt("userId", 0);
        // Skipped entirely when no user is stored, so the dynamic values in configPrefs then keep
        // whatever they held before.
        if (uid != 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("user_id", uid);
            String queryString = "";
            try {
                // If encoding throws, queryString stays empty and the request still goes out with
                // nothing after the '?'.
                queryString = QueryEncoder.encode(SignedParams.buildSignedParams(params));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            ApiClient.getInstance().createService().request("/app/common/dynamic-config?" + queryString).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject responseJson = new JSONObject(data);

                        String qnImageToken = responseJson.getString("qnImageToken");
                        String communityName = responseJson.getString("communityName");
                        int communityUserNumber = responseJson.getInt("communityUserCount");

                        // All three values are read before anything is written, so a response
                        // missing any key throws JSONException and changes no preference.
                        LLApplication.configPrefs.edit().putString("qnImageToken", qnImageToken).putString("dynamicCommunityName", communityName).putInt("communityUserCount", communityUserNumber).apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override public void onFinished() { }
            });
        }
    }

    public static void fetchStaticConfig() {
        String queryString = "";
        try {
            queryString = QueryEncoder.encode(SignedParams.buildSignedParams(null));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Unlike the other calls there is no observeOn, so the observer receives results on the io
        // scheduler thread.
        ApiClient.getInstance().createService().request("/app/common/static-config?" + queryString).subscribeOn(Schedulers.io()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String data) {
                GlobleStaticLinkBean linkBean = GsonUtils.getGson().fromJson(data, GlobleStaticLinkBean.class);
                linkBean.saveStaticLinkInfo(linkBean);
                // The raw JSON is kept under globleLink and globleLinkIsInit is set to true, so
                // readers can tell a fetched copy from none.
                LLApplication.configPrefs.edit().putString("globleLink", data).putBoolean("globleLinkIsInit", true).apply();
            }

            @Override public void onFinished() { }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failure resets globleLinkIsInit to false but leaves any earlier globleLink
                // string in place.
                LLApplication.configPrefs.edit().putBoolean("globleLinkIsInit", false).apply();
            }
        });
    }
}
