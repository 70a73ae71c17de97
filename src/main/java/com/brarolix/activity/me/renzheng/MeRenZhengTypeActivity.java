/*
 * Fetches the user's authentication status from the server and shows it. onCreate binds the views,
 * sends the request and sets the listeners. The reply arrives asynchronously and is parsed into
 * the status, authtype, statusdes and content fields. refreshView then chooses between a pending
 * layout, a success layout and a retry button. Retry opens MeRenZhengActivity and closes this
 * screen.
 */
package com.brarolix.activity.me.renzheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.ImageUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MeRenZhengTypeActivity extends BaseActivity {
	RelativeLayout authLoadingLayout, authSuccessLayout;
	TextView authLoadingTypeText,authSucessUserGroupText;
	ImageView authUserAvatar, authUserTypeIcon;
	TextView repeatAuthBtn;
	TextView authStatdesContent;
	/**
	 * These hold the last parsed reply. The defaults stand until a reply parses, and no view shows
	 * them before then.
	 */
	String statusdes = "";
	String content = "";
	int status = 0;
	int authtype = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.me_shenfen_setting_layout);
		init();
		getAuthInfo();
		initListener();
	}

	private void init() {
		authStatdesContent =(TextView)findViewById(R.id.auth_statdes_content);
		authSuccessLayout = (RelativeLayout) findViewById(R.id.auth_success_layout);
		authLoadingLayout = (RelativeLayout) findViewById(R.id.auth_loading_layout);
		authSucessUserGroupText = (TextView) findViewById(R.id.auth_success_group_text);
		authUserAvatar = (ImageView) findViewById(R.id.auth_user_avatar);
		authUserTypeIcon = (ImageView) findViewById(R.id.auth_user_type_icon);
		authLoadingTypeText = (TextView) findViewById(R.id.auth_loading_type_text);

		repeatAuthBtn = (TextView) findViewById(R.id.repeat_auth_btn);
	}

	private void getAuthInfo() {
		String url = "/api/member/getauthinfo";
		JSONObject param = new JSONObject();
		try {
			// Each id is sent only when it is non-zero, so a value of 0 leaves that key out of the
			// request.
			if (UserCostants.userId != 0) {
				param.put("userid", UserCostants.userId);
			}
			if (UserCostants.communityId != 0) {
				param.put("communityid", UserCostants.communityId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringEntity se = null;
		try {
			// The parameters are serialized by NetWorkData.requestMap and sent as a UTF-8 JSON
			// body.
			se = new StringEntity(NetWorkData.requestMap(param), "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// client and getServiceURL come from BaseActivity, which turns the relative path into the
		// full address.
		client.post(MeRenZhengTypeActivity.this, getServiceURL(url), se, "application/json", new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				errorListener(responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				// `"".endsWith(x)` is true only when x is empty, so this returns early when
				// successListener yields an empty string.
				if ("".endsWith(successListener(statusCode, responseString))) {
					return;
				}

				// successListener is called a second time here, and its result is parsed as the
				// response object.
				String responseData = successListener(statusCode, responseString);
				try {
					JSONObject data = new JSONObject(responseData);
					// The numbers arrive as strings and are converted with Integer.parseInt.
					status = Integer.parseInt(data.getString("status").toString());
					authtype = Integer.parseInt(data.getString("authtype"));
					statusdes = data.getString("statusdes");
					content = data.getString("content");
					refreshView();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void refreshView() {
		authStatdesContent.setText(statusdes);
		// Statuses 1 and 2 both show the pending layout. Status 3 shows the success layout, and
		// status 4 and any other value show only the retry button.
		if (status == 1 || status == 2) {
			authLoadingLayout.setVisibility(View.VISIBLE);
			authSuccessLayout.setVisibility(View.GONE);
			repeatAuthBtn.setVisibility(View.GONE);
			// authtype is used as an index into userGroupName, so the server must return a valid
			// index.
			authLoadingTypeText.setText(UserCostants.userGroupName[authtype]);
		} else if (status == 3) {
			authLoadingLayout.setVisibility(View.GONE);
			authSuccessLayout.setVisibility(View.VISIBLE);
			repeatAuthBtn.setVisibility(View.GONE);
			authSucessUserGroupText.setText(UserCostants.userGroupName[authtype]);
			// Only a successful status updates UserCostants.authType. Other statuses leave it
			// unchanged.
			UserCostants.authType = authtype;
			ImageUtil.displayAvatarImage(authUserAvatar, "http://images.example/" + UserCostants.logo + "-ll120png");
			ImageUtil.displayImage(authUserTypeIcon, "http://images.example/app/icon/auth/v" + authtype + ".png");
		} else if (status == 4) {
			authLoadingLayout.setVisibility(View.GONE);
			authSuccessLayout.setVisibility(View.GONE);
			repeatAuthBtn.setVisibility(View.VISIBLE);
		} else {
			authLoadingLayout.setVisibility(View.GONE);
			authSuccessLayout.setVisibility(View.GONE);
			repeatAuthBtn.setVisibility(View.VISIBLE);
		}

	}

	private void initListener() {
		repeatAuthBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent renzhengIntent = new Intent(MeRenZhengTypeActivity.this, MeRenZhengActivity.class);
				startActivity(renzhengIntent);
				// This screen is finished so that Back from the new flow does not return to a
				// stale status page.
				finish();
			}
		});

		LinearLayout backBtn = (LinearLayout) findViewById(R.id.me_shenfen_back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}
}
