/*
 * Runs the profile hub screen: it finds the header views and menu rows and registers itself as the
 * click listener for each row. Each time it resumes, it refreshes the header from static fields in
 * UserCostants, so edits made on other screens show on return. Clicks dispatch by view id to other
 * screens, some with extras built from those same user fields. A first press of the back key
 * launches the home screen.
 */
package com.brarolix.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.activity.ChatActivity;
import com.brarolix.activity.me.renzheng.MeRenZhengActivity;
import com.brarolix.activity.me.renzheng.MeRenZhengTypeActivity;
import com.brarolix.activity.me.setting.AddressMsgSettingActivity;
import com.brarolix.activity.me.setting.MeSettingActivity;
import com.brarolix.activity.messagecontacts.MyFriendsActivity;
import com.brarolix.activity.service.MyOrder;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.UserCostants;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.CustomWebView;
import com.brarolix.util.ImageUtil;
import com.brarolix.util.PublicMethod;
import com.umeng.analytics.MobclickAgent;

public class MeActivity extends BaseActivity implements View.OnClickListener {

	ImageView meUserAvatarView;
	TextView meUserNick;
	TextView meShenfenTypeText;
	TextView meUserBrarolixNo;
	TextView titleName;

	RelativeLayout meUserInfoBtn;
	RelativeLayout meRenzhengBtn;
	LinearLayout meSetBtn;
	RelativeLayout meShouCangBtn;
	RelativeLayout meLinjuBtn;
	RelativeLayout meAddressBtn;
	RelativeLayout meExchangeBtn;
	RelativeLayout meFeedBackBtn;
	LinearLayout meorder, mezhuye;
	LinearLayout meCouponBtn;
	CustomDialog customDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.me_activity_layout);
		// context must be set before init, because init passes it, cast to MeActivity, to
		// CustomDialog.
		context = this;
		init();
		initListener();
	}

	Context context;

	private void init() {
		customDialog = new CustomDialog(
				(MeActivity) context);		titleName = (TextView) findViewById(R.id.me_title_community_name);
		meUserAvatarView = (ImageView) findViewById(R.id.me_user_avatar_img);
		meUserNick = (TextView) findViewById(R.id.me_user_name_view);
		meUserBrarolixNo = (TextView) findViewById(R.id.me_user_loulino_view);
		meShenfenTypeText = (TextView) findViewById(R.id.me_shenfen_type_text);

		meUserInfoBtn = (RelativeLayout) findViewById(R.id.me_user_info_btn);
		meRenzhengBtn = (RelativeLayout) findViewById(R.id.me_renzheng_btn);
		meSetBtn = (LinearLayout) findViewById(R.id.me_setting_btn);
		meShouCangBtn = (RelativeLayout) findViewById(R.id.me_shoucang_btn);
		mezhuye = (LinearLayout) findViewById(R.id.me_gerenzhuye_btn);

		meCouponBtn = (LinearLayout) findViewById(R.id.me_coupon_btn);
	

		meLinjuBtn = (RelativeLayout) findViewById(R.id.me_linju_btn);
		meAddressBtn = (RelativeLayout) findViewById(R.id.me_address_btn);
		meExchangeBtn = (RelativeLayout) findViewById(R.id.me_exchange_btn);
		meFeedBackBtn = (RelativeLayout) findViewById(R.id.me_feedback_btn);
		meorder = (LinearLayout) findViewById(R.id.me_order_btn);

	}

	/**
	 * Fills the header from UserCostants: the avatar URL is the picture host plus logo with a
	 * fixed suffix, followed by the nickname, the group name and the number.
	 */
	private void initData() {
		ImageUtil.displayAvatarImage(meUserAvatarView,"http://picture.example/" +UserCostants.logo + "-ll120png");

		meUserNick.setText(UserCostants.nickName);
		// authType must be a valid index into userGroupName, or this throws
		// ArrayIndexOutOfBoundsException.
		meShenfenTypeText.setText(UserCostants.userGroupName[UserCostants.authType]);
		meUserBrarolixNo.setText("楼里号：" + UserCostants.brarolixNo);
		
	}

	private void initListener() {
		meUserInfoBtn.setOnClickListener(this);
		meRenzhengBtn.setOnClickListener(this);
		meSetBtn.setOnClickListener(this);
		meShouCangBtn.setOnClickListener(this);
		meLinjuBtn.setOnClickListener(this);
		meAddressBtn.setOnClickListener(this);
		meExchangeBtn.setOnClickListener(this);
		meFeedBackBtn.setOnClickListener(this);
		mezhuye.setOnClickListener(this);
		meorder.setOnClickListener(this);
		meCouponBtn.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.me_setting_btn:
			intent = new Intent(MeActivity.this, MeSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.me_user_info_btn:
			intent = new Intent(MeActivity.this, MeInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.me_gerenzhuye_btn:
			intent = new Intent(MeActivity.this, MeHomepage.class);
			// Both ids are sent as strings through + "" concatenation.
			intent.putExtra("authorId", UserCostants.userId+"");
			intent.putExtra("communityid", UserCostants.communityId+"");
			startActivity(intent);
			break;
		case R.id.me_order_btn:
			intent = new Intent(MeActivity.this, MyOrder.class);
			startActivity(intent);
			break;
		case R.id.me_coupon_btn:
			startActivity(new Intent(MeActivity.this, MeCouponActivity.class));
			break;
		case R.id.me_renzheng_btn:
			// Example: authLevel 3 opens MeRenZhengTypeActivity, while 2 or lower opens
			// MeRenZhengActivity.
			if (UserCostants.authLevel > 2) {
				startActivity(new Intent(MeActivity.this, MeRenZhengTypeActivity.class));
			} else {
				startActivity(new Intent(MeActivity.this, MeRenZhengActivity.class));
			}
			break;
		case R.id.me_shoucang_btn:
			intent = new Intent(MeActivity.this, MeShouCangActivity.class);
			startActivity(intent);
			break;
		case R.id.me_linju_btn:
			
			intent = new Intent(MeActivity.this, MyFriendsActivity.class);
			intent.putExtra("tag", Constants.MeFriendsTag);
			startActivity(intent);
			
			break;
		case R.id.me_address_btn:
			intent = new Intent(MeActivity.this,AddressMsgSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.me_exchange_btn:
			intent = new Intent(MeActivity.this,CustomWebView.class);
			// Appends uid and token with '&', which needs giftcodelink to already end in a query
			// string, as in "…?a=1&uid=5&token=t".
			String url = Constants.giftcodelink + "&uid="+UserCostants.userId+"&token="+UserCostants.userToken;
			intent.putExtra("url", url);
			intent.putExtra("title", "礼品兑换");
			startActivity(intent);
			break;
		case R.id.me_feedback_btn:
			// Opens a chat screen with a generated user id, a fixed nickname and a fixed avatar
			// path.
			Intent fb = new Intent(context, ChatActivity.class);
			String userid = PublicMethod.userNameEncryption(20);
			fb.putExtra("userId", userid);
			fb.putExtra("usernick", "楼里小秘书");
			fb.putExtra("avatarurl",
					"modifyuserinfo/uid/2014-10-22-19-26-48-GMT+8.png");
			context.startActivity(fb);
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
		// initData runs on every resume, so changes made on other screens appear when the user
		// returns here.
		initData();
		String avatorUrl = "http://picture.example/" + UserCostants.logo + "-ll120png";
		ImageUtil.displayAvatarImage(meUserAvatarView,avatorUrl);
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press triggers this; a held back key repeats with a non-zero count and is
		// ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			// Starting the home category with FLAG_ACTIVITY_NEW_TASK brings the launcher forward
			// and leaves this task in the background.
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
		}
		// Every key, back included, returns false.
		return false;
	}
}
