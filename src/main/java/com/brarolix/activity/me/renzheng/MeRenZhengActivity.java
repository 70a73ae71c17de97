/*
 * First step of identity verification, where the user picks one of six roles and moves on to the
 * matching second step. The six radio buttons are checked and unchecked by hand in onClick, and
 * the pick is kept as a string code in groupID. Next parses that code into
 * UserCostants.tempAuthType and opens one of three follow-up screens without closing this one. A
 * reminder dialog appears on creation while the static Constants.isRenzhengTip is true. Its OK
 * button clears the flag, while the back button and any key press set it again. The underlined
 * privacy link opens a web page.
 */
package com.brarolix.activity.me.renzheng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.UserCostants;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.CustomWebView;
import com.umeng.analytics.MobclickAgent;

public class MeRenZhengActivity extends Activity implements View.OnClickListener{
	//业主
	private RadioButton radioBtnYezhu;
	//租户
	private RadioButton radioBtnZhuhu;
	//物业_经理
	private RadioButton radioBtnWuyeJingli;
	//物业_员工
	private RadioButton radioBtnWuyeYuangong;
	//老板
	private RadioButton radioBtnLaoban;
	//员工
	private RadioButton radioBtnYuangong;
	
	private TextView renzhengSecrecy;
	//下一步
	private TextView renzhengOneNextBtn;
	
    /**
     * Role code of the current pick, "0" until a role is tapped. onClick only ever stores "1",
     * "2", "4", "5", "6" or "7".
     */
    private String groupID = "0";
		
	private Context context;
	
	private CustomDialog customDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		BrarolixApp.getInstance().addAuthActivity(this);
		setContentView(R.layout.me_renzheng_layout);
		context = this;
		init();
		initRemind();
		initListener();
	}
	
	private void init(){	
		radioBtnYezhu = (RadioButton) findViewById(R.id.renzheng_yezhu_radiobtn);
		radioBtnZhuhu = (RadioButton) findViewById(R.id.renzheng_zhuhu_radiobtn);
		radioBtnLaoban = (RadioButton) findViewById(R.id.renzheng_laoban_radiobtn);
		radioBtnYuangong = (RadioButton) findViewById(R.id.renzheng_yuangong_radiobtn);
		radioBtnWuyeJingli = (RadioButton) findViewById(R.id.renzheng_wuye_jingli_radiobtn);
		radioBtnWuyeYuangong = (RadioButton) findViewById(R.id.renzheng_wuye_yuangong_radiobtn);
		
		renzhengSecrecy = (TextView) findViewById(R.id.renzheng_secrecy);
		// setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
		// turned back on afterwards.
		renzhengSecrecy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		renzhengSecrecy.getPaint().setAntiAlias(true);//抗锯齿
		
		renzhengOneNextBtn = (TextView) findViewById(R.id.me_renzheng_one_next_btn);
	}
	
	private void initRemind(){
		// The flag is static, so its value carries over to later instances of this screen.
		if(Constants.isRenzhengTip){
			customDialog = new CustomDialog(context);
			customDialog.show();
			customDialog.setCustomTitleText("身份认证好处多").setCustomContentText(
					getResources().getString(
							R.string.user_renzheng_remind)).setCustomContentSizeGravity(
							context, 15, 3).setCustomOkBtnText("知道了")
					.setCustomCancleBtnText("");
			customDialog.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {

				public void okBtnOnClickLinster() {
					customDialog.dismiss();
					// Once cleared, the reminder stays hidden on later visits until the back
					// button or a key press sets the flag again.
					Constants.isRenzhengTip = false;
				}

				public void cancelBtnOnClickLinster() {
				}
			});
		}
		

	}
	
	private void initListener(){
		radioBtnYezhu.setOnClickListener(this);
		radioBtnZhuhu.setOnClickListener(this);
		radioBtnLaoban.setOnClickListener(this);
		radioBtnYuangong.setOnClickListener(this);
		radioBtnWuyeJingli.setOnClickListener(this);
		radioBtnWuyeYuangong.setOnClickListener(this);
		renzhengSecrecy.setOnClickListener(this);
		
		LinearLayout backBtn = (LinearLayout) findViewById(R.id.me_renzheng_back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Resetting the flag here makes the reminder show the next time this screen is
				// created.
				Constants.isRenzhengTip = true;
				finish();
			}
		});
		
		renzhengOneNextBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {				
				// With no role picked, "0" parses to 0 and hits the default case, so Next does
				// nothing. The static field is written before the switch, so it holds the parsed
				// value even when no screen opens.
				UserCostants.tempAuthType = Integer.parseInt(groupID);
				
				// Codes 1 and 2 go to MeRenZhengTwoActivity, 6 and 7 to MeRenZhengTwoWuYeActivity,
				// and 4 and 5 to MeRenZhengTwoBusinessActivity. Any other value, 3 included, opens
				// nothing.
				switch (UserCostants.tempAuthType) {
				case 1:
				case 2:{

					Intent intent = new Intent(MeRenZhengActivity.this,
							MeRenZhengTwoActivity.class);
					startActivity(intent);
				}
				break;
				case 6:
				case 7:{
					
					Intent intent = new Intent(MeRenZhengActivity.this,
							MeRenZhengTwoWuYeActivity.class);
					startActivity(intent);
				}
				break;
				case 4:
				case 5:{
					Intent intent = new Intent(MeRenZhengActivity.this,
							MeRenZhengTwoBusinessActivity.class);
					startActivity(intent);
				}
					break;
				default:
					break;
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Everything is cleared first so only the tapped button ends up checked and green. A tap
		// on the privacy link also passes through here. It leaves the current pick and groupID
		// as they are.
		if(v.getId() != R.id.renzheng_secrecy){
			cleanBtnCheckState();
		}
		switch (v.getId()) {
		case R.id.renzheng_yezhu_radiobtn:{
			radioBtnYezhu.setChecked(true);
			// Green text marks the current pick. cleanBtnCheckState puts the content color back
			// when another role is tapped.
			radioBtnYezhu.setTextColor(getResources().getColor(R.color.green_btn_text_color));
			groupID = "1";
		}
			break;
		case R.id.renzheng_zhuhu_radiobtn:{
			radioBtnZhuhu.setChecked(true);
			radioBtnZhuhu.setTextColor(getResources().getColor(R.color.green_btn_text_color));
			groupID = "2";
		}
			break;
		case R.id.renzheng_laoban_radiobtn:{
			radioBtnLaoban.setChecked(true);
			radioBtnLaoban.setTextColor(getResources().getColor(R.color.green_btn_text_color));
			groupID = "4";
		}
		    break;
		case R.id.renzheng_yuangong_radiobtn:{
			radioBtnYuangong.setChecked(true);
			radioBtnYuangong.setTextColor(getResources().getColor(R.color.green_btn_text_color));
			groupID = "5";
		}
		    break;
		case R.id.renzheng_wuye_jingli_radiobtn:{
			radioBtnWuyeJingli.setChecked(true);
			radioBtnWuyeJingli.setTextColor(getResources().getColor(R.color.green_btn_text_color));
			groupID = "6";
		}
		    break;
		case R.id.renzheng_wuye_yuangong_radiobtn:{
			radioBtnWuyeYuangong.setChecked(true);
			radioBtnWuyeYuangong.setTextColor(getResources().getColor(R.color.green_btn_text_color));
			groupID = "7";
		}
		    break;
		case R.id.renzheng_secrecy:{
			// The page address and the heading are passed as the "url" and "title" extras.
			Intent intent = new Intent(context,CustomWebView.class);
			intent.putExtra("url", Constants.userprivacylink);
			intent.putExtra("title", "身份隐私说明");
			startActivity(intent);
		}
		    break;
		}
	}
	
	/**
	 * Unchecks whichever of the six buttons is checked and restores its normal text color. Run
	 * before each new check, this keeps at most one role shown as selected.
	 */
	private void cleanBtnCheckState(){
		if(radioBtnYezhu.isChecked()){
			radioBtnYezhu.setChecked(false);
			radioBtnYezhu.setTextColor(getResources().getColor(R.color.content_text_color));
		}
		if(radioBtnZhuhu.isChecked()){
			radioBtnZhuhu.setChecked(false);
			radioBtnZhuhu.setTextColor(getResources().getColor(R.color.content_text_color));
		}
		if(radioBtnLaoban.isChecked()){
			radioBtnLaoban.setChecked(false);
			radioBtnLaoban.setTextColor(getResources().getColor(R.color.content_text_color));
		}
		if(radioBtnYuangong.isChecked()){
			radioBtnYuangong.setChecked(false);
			radioBtnYuangong.setTextColor(getResources().getColor(R.color.content_text_color));
		}
		if(radioBtnWuyeJingli.isChecked()){
			radioBtnWuyeJingli.setChecked(false);
			radioBtnWuyeJingli.setTextColor(getResources().getColor(R.color.content_text_color));
		}
		if(radioBtnWuyeYuangong.isChecked()){
			radioBtnWuyeYuangong.setChecked(false);
			radioBtnWuyeYuangong.setTextColor(getResources().getColor(R.color.content_text_color));
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode,KeyEvent event){ 
		 // The flag is set for every key, not only back, and the default key handling then runs
		 // unchanged. After leaving through the hardware back key, the reminder shows again on the
		 // next visit.
		 Constants.isRenzhengTip = true;
		 return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * 友盟统计
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 友盟统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
