/*
 * Introduces opening key-free passage. It reads a NewWuYeModel from the extra "wuyeinfo" and
 * applies the app's default typeface to three text views. The activity is the single click
 * listener for both buttons. Back finishes the screen. Open starts ApplyKeyfree and passes the
 * same model under the same key.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.NewWuYeModel;

/**
 * KeyFree open activity
 * 开通无感通行Aty
 */
public class KeyFreeOpenAty extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.aty_key_free_open)  TextView open;
	@Bind(R.id.aty_key_free_back)  ImageView back;
	@Bind(R.id.aty_key_free_title) TextView title;
	@Bind(R.id.aty_key_free_tv)	   TextView tv;

	private NewWuYeModel wuYeInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_key_free_open_aty);
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews(){
		// Null when the Intent has no "wuyeinfo" extra. It is passed on to the next screen
		// unchanged.
		wuYeInfo = (NewWuYeModel)this.getIntent().getSerializableExtra("wuyeinfo");
		tv.setTypeface(LLApplication.defaultTypeface);
		title.setTypeface(LLApplication.defaultTypeface);
		open.setTypeface(LLApplication.defaultTypeface);
		back.setOnClickListener(this);
		open.setOnClickListener(this);
	}
	@Override public void onClick(View v) {
		// Tells the two buttons apart by view id. Any other id does nothing.
		switch (v.getId()){
			case R.id.aty_key_free_open:
			//跳转开通无感通行
			this.startApplyActivity();
				break;
			case R.id.aty_key_free_back:
				this.finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 跳转开通无感通行Activity
	 */
	private void startApplyActivity(){
		Intent intent = new Intent(getApplicationContext(), com.brarolix.community.activity.ApplyKeyfree.class);
		Bundle bundle = new Bundle();
		// Uses the same "wuyeinfo" key, so the next screen reads the model the same way this one
		// did.
		bundle.putSerializable("wuyeinfo",wuYeInfo);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
