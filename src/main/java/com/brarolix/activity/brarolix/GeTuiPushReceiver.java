/*
 * Handles push SDK broadcasts, branching on the bundle's "action" int. For the payload action it
 * acknowledges the message through PushManager, then parses the payload as JSON with keys u, a, v
 * and m. When u is the signed-in user id or 0, it shows m as a toast and routes on a: MeHomepage
 * with v as authorId, the dynamic detail screen with v as feedId, or logout. Each non-null payload
 * is also appended to the static payloadData, whatever the parse result.
 */
package com.brarolix.activity.brarolix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.brarolix.activity.me.MeHomepage;
import com.brarolix.community.BrarolixApp;
import com.brarolix.constant.UserCostants;
import com.brarolix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GeTuiPushReceiver extends BroadcastReceiver {
	public static StringBuilder payloadData = new StringBuilder();


	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {
		case 10001:
			byte[] payload = bundle.getByteArray("payload");
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
			// Feedback is sent before parsing, so a payload that fails to parse is still
			// acknowledged.
			PushManager.getInstance().sendFeedbackMessage(
					context, taskid, messageid, 90001);
			try {
				// A null payload makes this constructor throw and the catch skips all routing;
				// getString also throws when any of u, a, v or m is absent.
				JSONObject jsonStr = new JSONObject(payload == null ? "" : new String(payload));
				String geTuiU = jsonStr.getString("u");
				String geTuiA = jsonStr.getString("a");
				String geTuiV = jsonStr.getString("v");
				String geTuiM = jsonStr.getString("m");
				// Example: with userId 42, a u of "42" or "0" passes, and "7" shows the ID error
				// toast.
				if(Integer.parseInt(geTuiU) == UserCostants.userId || Integer.parseInt(geTuiU) == 0){
					if(null != geTuiM && !"".equals(geTuiM)){
						ToastUtil.showToast(context, geTuiM);
					}
					if("2".equals(geTuiA)){
						Intent inte = new Intent(context,
								MeHomepage.class);
						inte.putExtra("authorId", geTuiV);
						// NEW_TASK is needed because the receiver's context is not an Activity.
						inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(inte);
					}else if("1".equals(geTuiA)){
						Intent inte = new Intent(context,BrarolixDynamicDetailActivity.class);
						inte.putExtra("feedId",geTuiV);
						inte.putExtra("tag", "getui");
						inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(inte);
					}else if("9".equals(geTuiA)){
						BrarolixApp.getInstance().userLogout(context);
					}
				}else{
					ToastUtil.showToast(context, "用户ID异常");
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (payload != null) {
				String data = new String(payload);
				payloadData.append(data);
				payloadData.append("\n");
			}
			break;

		case 10002:
			// 获取ClientID(CID)
			bundle.getString("clientid");
			break;

		default:
			break;
		}
	}

}
