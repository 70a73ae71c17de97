/*
 * Handles broadcasts from the GeTui push SDK, branching on the bundle's "action" code. For a
 * payload message, it acknowledges receipt and parses the payload as JSON. It then checks the user
 * field against the stored userId and shows a toast and opens the home screen or a feed detail
 * screen, or forces a logout to the login screen. Finally it appends the raw text to a shared
 * static log. For a client-ID message, it tags the device with the app version and two stored
 * names, then posts the ID with the current userId to the server.
 */
package com.brarolix.community.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.brarolix.community.activity.FeedDeatilAty;
import com.brarolix.community.activity.HomeAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.LoginAty;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;
import com.brarolix.community.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GeTuiPushReceiver extends BroadcastReceiver {

    /**
     * Static, so it is shared by every receiver instance; each payload's text is appended followed
     * by a newline.
     */
    public static StringBuilder log = new StringBuilder();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Codes other than 10001 and 10002 fall to the default branch and are ignored.
        switch (bundle.getInt("action")) {
            // payload message
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                String taskId = bundle.getString("taskid");
                String messageId = bundle.getString("messageid");
                // report the message as received to the push service
                PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
                if (payload != null) {
                    try {
                        // getString throws JSONException when any of the keys u, a, v or m is
                        // absent, so such a payload triggers no toast or screen, yet it is still
                        // logged below.
                        JSONObject jo = new JSONObject(new String(payload));
                        String u = jo.getString("u");
                        String a = jo.getString("a");
                        String v = jo.getString("v");
                        String m = jo.getString("m");
                        // The message proceeds only if u equals the stored userId (0 when none is
                        // stored) or u is 0, which passes for any user; e.g. stored 42 with u "42"
                        // or "0" proceeds, while u "7" shows the error toast.
                        if (!(Integer.parseInt(u) == LLApplication.configPrefs.getInt("userId", 0) || (Integer.parseInt(u) == 0))) {
                            ToastUtil.show(context, "用户ID异常");
                        } else {
                            if (m != null && !"".equals(m)) {
                                ToastUtil.show(context, m);
                            }
                            if ("2".equals(a)) {
                                Intent intent2 = new Intent(LLApplication.appContext, HomeAty.class);
                                // Starting an activity from the application context rather than
                                // from an activity requires FLAG_ACTIVITY_NEW_TASK.
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // For a of "2" and "1", v is parsed and passed to the target
                                // screen as an int.
                                intent2.putExtra("authroid", Integer.parseInt(v));
                                LLApplication.appContext.startActivity(intent2);
                            } else if ("1".equals(a)) {
                                Intent intent1 = new Intent(LLApplication.appContext, FeedDeatilAty.class);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent1.putExtra("addstr", "gettuipush");
                                intent1.putExtra("index_id", Integer.parseInt(v));
                                LLApplication.appContext.startActivity(intent1);
                            } else if("9".equals(a)){
                                if (m != null && !m.equals("")) {
                                    ToastUtil.show(LLApplication.appContext, m);
                                }
                                // Setting userId to 0 logs the user out; commit writes
                                // synchronously, before the login screen is started.
                                LLApplication.configPrefs.edit().putInt("userId", 0).commit();
                                Intent sintent = new Intent(LLApplication.appContext, LoginAty.class);
                                sintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // CLEAR_TASK together with NEW_TASK clears the existing task's
                                // activities, so the login screen starts in a fresh task.
                                sintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                LLApplication.appContext.startActivity(sintent);
                            }
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                }
                // Runs after dispatch whether or not parsing succeeded, so every non-null payload
                // is recorded.
                if (payload != null) {
                    String data = new String(payload);
                    log.append(data);
                    log.append("\n");
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                bindClient(cid);
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when a client ID is present. It builds three tags: the installed versionName, the
     * stored community name and the stored life name (empty strings when unset). It sets them on
     * the push SDK in that order, then syncs the ID with the server.
     */
    private void bindClient(String cid) {
        if (cid != null) {
            Tag cmTag = new Tag();
            cmTag.setName(LLApplication.preferences.getString("communityname", ""));
            Tag vTag = new Tag();
            PackageManager manager = LLApplication.appContext.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(LLApplication.appContext.getPackageName(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            vTag.setName(info.versionName);
            Tag lifeTag = new Tag();
            lifeTag.setName(LLApplication.preferences.getString("lifename", ""));
            PushManager.getInstance().setTag(LLApplication.appContext,new Tag[]{vTag,cmTag,lifeTag});
            syncDeviceToken(cid);
        }
    }

    /**
     * Sends one POST with the stored userId (0 if none) and the client ID as both devicetoken and
     * clientid, using params from ApiUtil.buildParams. The request is queued on RequestManager,
     * and a SyncTokenListener constructed with this receiver gets the response.
     */
    private void syncDeviceToken(String cid) {
        JSONObject param = new JSONObject();
        try {
            param.put("userid", LLApplication.configPrefs.getInt("userId", 0));
            param.put("devicetoken", cid);
            param.put("clientid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // method 1 is POST
        JsonObjectRequest jsonRequest = new JsonObjectRequest(1, ApiUtil.baseUrl + "/api/member/syndevicetoken", ApiUtil.buildParams(param), new SyncTokenListener(this));
        RequestManager.getInstance().add(jsonRequest);
    }
}
