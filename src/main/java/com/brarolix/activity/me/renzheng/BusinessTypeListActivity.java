/*
 * Lets the user pick a shop category and returns the choice to the screen that started it. A check
 * change on the radio group maps the checked button id to a number from 1 to 5. It puts that
 * number in a string extra named "shoptype", sets result code 111 and closes at once, so each
 * visit returns at most one pick. The back button closes with no result set.
 */
package com.brarolix.activity.me.renzheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置店铺类别选择
 *
 */
public class BusinessTypeListActivity extends Activity {
	
	private LinearLayout backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.business_type_list_layout);
		init();
		initListener();
	}
	
	private void init(){
		backBtn = (LinearLayout) findViewById(R.id.me_business_type_choose_back_btn);
		
	}
	
	private void initListener(){
		// No setResult is called here, so the caller gets RESULT_CANCELED and no shoptype extra.
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		RadioGroup rg = (RadioGroup) findViewById(R.id.me_shop_type_select_radio);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// An id outside the five cases leaves type at 0, which is still returned as "0".
				int type = 0;
				switch (checkedId) {
				case R.id.me_shop_type_canyin_btn:
					type = 1;
					break;
				case R.id.me_shop_type_xxyl_btn:
					type = 2;
					break;
				case R.id.me_shop_type_mrmf_btn:
					type = 3;
					break;
				case R.id.me_shop_type_lsbh_btn:
					type = 4;
					break;
				case R.id.me_shop_type_gxd_btn:
					type = 5;
					break;
				}
				Intent intent=new Intent();
				// The number is sent as text: checking me_shop_type_mrmf_btn, for example, gives
				// "3".
				intent.putExtra("shoptype", type+"");
				// The caller has to compare against 111, not RESULT_OK.
				setResult(111, intent);
				finish();
			}
		});
		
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
