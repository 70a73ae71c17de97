/*
 * Builds the invite-a-friend screen. onCreate wires the back button and four share buttons, then
 * posts the user and community ids to the invite info endpoint. The response sets the banner, the
 * description, the SMS text and the share model, and fills the list of people already invited. The
 * success count, the dividers and the list are shown only when that list is non-empty. Share taps
 * use dataModel and smsText from that response, so before it arrives dataModel is null and smsText
 * is empty.
 */
package com.brarolix.activity.me;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.ShareDataModel;
import com.brarolix.net.NetWorkData;
import com.brarolix.community.ui.CustomListView;
import com.brarolix.util.ImageUtil;
import com.brarolix.util.PublicMethod;
import com.brarolix.util.ShareUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout backBtn;
	private LinearLayout qqShareBtn;
	private LinearLayout wechatShareBtn;
	private LinearLayout circleShareBtn;
	private LinearLayout smsShareBtn;

	private String smsText = "";
	private String bann_iv = "";
	private String descripition = "";
	private ImageView invite_iv;
	private TextView content_tv;

	private ShareDataModel dataModel;
	private Context context;
	private ShareUtil su;
	private CustomListView invitedList;
	private InvitedAdapter adapter;
	private TextView suncessnum;
	private int succsnum;

	/**
	 * Gson fills these fields by name from each element of "getinviters". status indexes
	 * InvitedAdapter's three state names. statustime and remindtime are in seconds: the adapter
	 * multiplies the first by 1000 and compares the second with the current time in seconds.
	 */
	public class InvitedModel {
		public int inviteid;
		public String nickname;
		public String mobile;
		public int status;
		public long statustime;
		public int remindtime;
	}

	/**
	 * The same list object is handed to InvitedAdapter, and parsed entries are appended to it in
	 * response order.
	 */
	private List<InvitedModel> inviteList = new ArrayList<InvitedModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.activity_invitefriend);
		context = this;
		// init must run before initLoadData, because the response handler writes into the views
		// that init looks up.
		init();
		initLoadData();

	}

	private void init() {
		su = new ShareUtil();
		su.initShare(this);
		backBtn = (LinearLayout) findViewById(R.id.invite_back_btn);
		backBtn.setOnClickListener(this);
		qqShareBtn = (LinearLayout) findViewById(R.id.invite_qq_share_btn);
		qqShareBtn.setOnClickListener(this);
		wechatShareBtn = (LinearLayout) findViewById(R.id.invite_wechat_share_btn);
		wechatShareBtn.setOnClickListener(this);
		circleShareBtn = (LinearLayout) findViewById(R.id.invite_circle_share_btn);
		circleShareBtn.setOnClickListener(this);
		smsShareBtn = (LinearLayout) findViewById(R.id.invite_sms_share_btn);
		smsShareBtn.setOnClickListener(this);

		invite_iv = (ImageView) findViewById(R.id.invite_friend);
		content_tv = (TextView) findViewById(R.id.invite_content);
		invitedList = (CustomListView) findViewById(R.id.new_invited_list);
		suncessnum = (TextView) findViewById(R.id.temp_isinvite_text);
	}

	private void initLoadData() {
		getInviteddata();
	}

	private void getInviteddata() {
		JSONObject json = new JSONObject();

		try {
			// An id of 0 counts as unset, and its key is left out of the request body.
			if (UserCostants.userId != 0)
				json.put("userid", UserCostants.userId);
			if (UserCostants.communityId != 0)
				json.put("communityid", UserCostants.communityId);

		} catch (JSONException e) {

			e.printStackTrace();
		}

		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity entity = null;
		try {
			// The JSON passes through NetWorkData.requestMap and is sent as UTF-8 text; if
			// encoding fails, entity stays null.
			entity = new StringEntity(NetWorkData.requestMap(json), "utf-8");
		} catch (UnsupportedEncodingException e1) {

			e1.printStackTrace();
		}

		client.post(this, getServiceURL("/api/invite/getinfo"), entity,
				"application/json", new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						// A non-empty string from successListener is taken as the payload. It is
						// fetched a second time for parsing, and an empty one leaves the screen as
						// laid out.
						if (!successListener(arg0, arg2).equals("")) {
							String result = successListener(arg0, arg2);
							initInviteData(result);
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						// The failure body goes to BaseActivity's errorListener.
						errorListener(arg2);

					}
				});

	}

	/**
	 * Parses the info payload into the views and fields. Any missing key throws JSONException,
	 * which is caught and printed, and every step after the failing one is skipped, including
	 * binding the adapter.
	 */
	private void initInviteData(String arg0) {
		try {
			Gson gson = new Gson();
			JSONObject json = new JSONObject(arg0);
			bann_iv = json.getString("banner");
			succsnum = json.getInt("successnum");
			// "banner" is a path appended to the picture host.
			ImageUtil.displayImage(invite_iv, "http://picture.example/" + bann_iv);
			descripition = json.getString("description");
			content_tv.setText(descripition);

			// "sharetext" holds a JSON string, so it is parsed again to read "sms" and "imgtxt".
			JSONObject sharetextJson = new JSONObject(json.getString("sharetext"));
			smsText = sharetextJson.getString("sms");
			
			 dataModel = gson.fromJson(sharetextJson.getString("imgtxt"),
			 ShareDataModel.class);
			 dataModel.setIsnet(true);

			JSONArray invitedArray = new JSONArray(json.getString("getinviters"));
			// Example: an empty array hides the count, both dividers and the list. With three
			// entries they are shown, and the text uses the server's successnum rather than the
			// array length.
			if (invitedArray.length() > 0) {
				for (int i = 0; i < invitedArray.length(); i++) {
					inviteList.add(gson.fromJson(invitedArray
							.get(i).toString(), InvitedModel.class));
				}
				suncessnum.setVisibility(View.VISIBLE);
				suncessnum.setText("已成功邀请" + succsnum + "位邻居");
				findViewById(R.id.temp_isinvite_dividing_line1).setVisibility(
						View.VISIBLE);
				findViewById(R.id.temp_isinvite_dividing_line2).setVisibility(
						View.VISIBLE);
				invitedList.setVisibility(View.VISIBLE);

			} else {
				suncessnum.setVisibility(View.GONE);
				findViewById(R.id.temp_isinvite_dividing_line1).setVisibility(
						View.GONE);
				findViewById(R.id.temp_isinvite_dividing_line2).setVisibility(
						View.GONE);
				invitedList.setVisibility(View.GONE);

			}

			// The adapter is bound in both branches, so an empty list is still attached.
			adapter = new InvitedAdapter(context, inviteList);
			invitedList.setAdapter(adapter);
			PublicMethod.setListViewHeightBasedOnChildren(invitedList);
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invite_back_btn:
			finish();
			break;
		case R.id.invite_qq_share_btn:
			su.shareByQQ(dataModel);
			break;
		case R.id.invite_wechat_share_btn:
			su.shareByWeixin(dataModel);
			break;
		case R.id.invite_circle_share_btn:
			su.shareByCircle(dataModel);
			break;
		case R.id.invite_sms_share_btn:
			// A bare "smsto:" URI opens the messaging app with no recipient, and the sms_body
			// extra prefills the text.
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:"));
			smsIntent.putExtra("sms_body", smsText);
			startActivity(smsIntent);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

}
