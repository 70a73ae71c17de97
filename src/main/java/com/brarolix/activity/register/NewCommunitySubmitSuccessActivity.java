/*
 * Shown after a community is submitted: fetches invitation content for the current user and
 * community and offers ways to share it. init sets up ShareUtil, starts the request and binds the
 * buttons. The asynchronous response passes through initInviteData, which fills the banner, the
 * description, the SMS text and the share model that onClick later reads. Until that response
 * arrives, smsText stays empty.
 */
package com.brarolix.activity.register;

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
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.ShareDataModel;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.ImageUtil;
import com.brarolix.util.ShareUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区提交成功页面
 */
public class NewCommunitySubmitSuccessActivity extends BaseActivity implements View.OnClickListener {

	// 返回按钮
	private LinearLayout backBtn;

	// 分享相关按钮
	private LinearLayout qqShareBtn;
	private LinearLayout wechatShareBtn;
	private LinearLayout circleShareBtn;
	private LinearLayout smsShareBtn;

	private TextView newCommunityInvitedText;

	private ImageView newCommunityInvitedImg;

	// 用于短信分享的文本
	private String smsText = "";

	// 分享
	private ShareUtil su;

	// 分享信息数据模型
	private ShareDataModel dataModel;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_community_submit_success_layout);

		init();
	}

	/**
	 * The request starts before the views are found; its callback is delivered later, after init
	 * has returned and the image and text views are bound.
	 */
	private void init() {
		// 初始化分享
		su = new ShareUtil();
		su.initShare(this);

		// 获取邀请数据
		getInviteddata();

		backBtn = (LinearLayout) findViewById(R.id.new_community_back_btn);
		backBtn.setOnClickListener(this);

		qqShareBtn = (LinearLayout) findViewById(R.id.invite_qq_share_btn);
		qqShareBtn.setOnClickListener(this);
		wechatShareBtn = (LinearLayout) findViewById(R.id.invite_wechat_share_btn);
		wechatShareBtn.setOnClickListener(this);
		circleShareBtn = (LinearLayout) findViewById(R.id.invite_circle_share_btn);
		circleShareBtn.setOnClickListener(this);
		smsShareBtn = (LinearLayout) findViewById(R.id.invite_sms_share_btn);
		smsShareBtn.setOnClickListener(this);

		newCommunityInvitedImg = (ImageView) findViewById(R.id.new_community_invited_img);
		newCommunityInvitedText = (TextView) findViewById(R.id.new_community_invited_text);
	}

	/**
	 * 获取邀请数据
	 */
	private void getInviteddata() {
		JSONObject jsonObject = new JSONObject();
		try {
			// Zero ids are treated as unset and left out, so the request may go out as an empty
			// object.
			if (UserCostants.userId != 0) {
				jsonObject.put("userid", UserCostants.userId);
			}

			if (UserCostants.communityId != 0) {
				jsonObject.put("communityid", UserCostants.communityId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity entity = null;
		try {
			entity = new StringEntity(NetWorkData.requestMap(jsonObject), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(this, getServiceURL("/api/invite/getinfo"), entity,
				"application/json", new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						// Only a non-empty result from successListener is parsed; otherwise the
						// page keeps its layout defaults.
						if (!successListener(statusCode, responseString).equals("")) {
							String JsonString = successListener(statusCode, responseString);
							initInviteData(JsonString);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						errorListener(responseString);
					}
				});
	}

	/**
	 * 初始化邀请数据
	 * 
	 * @param JsonString 邀请数据json
	 */
	private void initInviteData(String JsonString) {
		Gson gson = new Gson();
		try {
			// The expected response has the keys banner, description and sharetext, where
			// sharetext is itself a JSON string holding sms and imgtxt. Any missing key throws
			// JSONException, which is only printed, so fields after the failing key keep their
			// earlier values.
			JSONObject jsonObject = new JSONObject(JsonString);
			String bann_iv = jsonObject.getString("banner");
			ImageUtil.displayImage(newCommunityInvitedImg, "http://picture.example/" + bann_iv);
			String descripition = jsonObject.getString("description");
			newCommunityInvitedText.setText(descripition);
			JSONObject sharetextJson = new JSONObject(jsonObject.getString("sharetext"));
			smsText = sharetextJson.getString("sms");
			// The imgtxt string is mapped by Gson onto ShareDataModel, and its isnet flag is then
			// set to true before the model is handed to ShareUtil.
			dataModel = gson.fromJson(sharetextJson.getString("imgtxt"), ShareDataModel.class);
			dataModel.setIsnet(true);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 按钮点击
	 */
	@Override
	public void onClick(View v) {
		// The three share buttons pass the same dataModel to ShareUtil, and the SMS button uses
		// smsText instead.
		switch (v.getId()) {
		// 分享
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
			// An "smsto:" address with no number opens a messaging app with the body filled in and
			// leaves the recipient for the user to choose.
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			smsIntent.putExtra("sms_body", smsText);
			startActivity(smsIntent);
			break;
		case R.id.new_community_back_btn:
			finish();
			break;
		}
	}
}
