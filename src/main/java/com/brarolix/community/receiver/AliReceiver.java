/*
 * Receives push events from the Alibaba push SDK. Every callback logs its arguments through
 * DebugLog, and only the opening of a notification leads to any further action. On open, the extra
 * payload is parsed as JSON five seconds later, checked against the stored "userId", and then
 * handled by its action code. Depending on that code, it opens the home screen, opens a feed
 * detail screen, or clears all stored preferences and returns to login.
 */
package com.brarolix.community.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.brarolix.community.activity.FeedDeatilAty;
import com.brarolix.community.activity.HomeAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.LoginAty;
import com.brarolix.community.util.DebugLog;
import com.brarolix.community.util.ToastUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AliReceiver extends MessageReceiver {
    public static final String RECEIVER_TAG = "receiver";

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        DebugLog.logError("Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        DebugLog.logError("onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " + cPushMessage.getTitle() + ", content:" +
                cPushMessage.getContent());
    }

    @Override
    public void onNotificationOpened(final Context context, String title, String summary, final String extraMap) {
        DebugLog.logError("onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        // Built without a Looper argument, this Handler attaches to the Looper of the thread
        // running this callback, and that thread must have one. All payload handling happens
        // later, in handleMessage.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // The payload must be a JSON object with keys "u", "a", "v" and "m". If any
                    // key is missing or the text is not JSON, getString throws JSONException,
                    // which is printed below, and no action is taken.
                    JSONObject jsonObject = new JSONObject(extraMap);
                    String u = jsonObject.getString("u");
                    String a = jsonObject.getString("a");
                    String v = jsonObject.getString("v");
                    String m = jsonObject.getString("m");
                    // u is accepted when it equals the stored userId or is 0. For example, with
                    // stored userId 42, u "42" or "0" passes, while "7" gets the error toast. With
                    // no userId saved, getInt returns 0, so only "0" passes.
                    if (Integer.parseInt(u) == LLApplication.configPrefs.getInt("userId", 0) || Integer.parseInt(u) == 0) {
                        if (m != null && !"".equals(m)) {
                            ToastUtil.showToast(context, m);
                        }
                        // Action "2" opens HomeAty with v as the int extra "authroid". Action "1"
                        // opens FeedDeatilAty with v as "index_id" and is_taste 0. Codes other
                        // than 1, 2 and 9 do nothing beyond the toast above.
                        if ("2".equals(a)) {
                            Intent intent = new Intent(LLApplication.appContext, HomeAty.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("authroid", Integer.parseInt(v));
                            LLApplication.appContext.startActivity(intent);
                        } else if ("1".equals(a)) {
                            Intent intent = new Intent(LLApplication.appContext, FeedDeatilAty.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("index_id", Integer.parseInt(v));
                            intent.putExtra("is_taste", 0);
                            LLApplication.appContext.startActivity(intent);
                        } else if ("9".equals(a)) {
                            if (m != null && !m.equals("")) {
                                ToastUtil.showToast(LLApplication.appContext, m);
                            }
                            // Removes every key in configPrefs, including the profile and settings
                            // saved by initUserInfo and initSettingInfo, before login is shown.
                            LLApplication.configPrefs.edit().clear().apply();
                            Intent intent = new Intent(LLApplication.appContext, LoginAty.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // NEW_TASK is needed because the start comes from the application
                            // context. Adding CLEAR_TASK removes the task's existing activities,
                            // so login becomes its only screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            LLApplication.appContext.startActivity(intent);
                        }
                    } else {
                        ToastUtil.showToast(context, "用户ID异常");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Runs the parse-and-navigate step 5000 ms, that is 5 seconds, after the notification is
        // opened.
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        DebugLog.logError("onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        DebugLog.logError("onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:" + openType +
                ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        DebugLog.logError("onNotificationRemoved");
    }
}
