/*
 * Edits a signature, starting from UserCostants.tempContent. Save returns result code 105 with the
 * text under "signation"; leaving with back gives the default RESULT_CANCELED and no data.
 */
package com.brarolix.activity.me.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brarolix.constant.UserCostants;

/**
 * 编辑个性签名，保存时以结果码105和"signation"返回
 */
public class MeSignatureSettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText edit = new EditText(this);
		edit.setText(UserCostants.tempContent);
		layout.addView(edit);
		Button save = new Button(this);
		save.setText("保存");
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Callers must check for 105 rather than RESULT_OK to pick up the text.
				setResult(105, new Intent().putExtra("signation", edit.getText().toString()));
				finish();
			}
		});
		layout.addView(save);
		setContentView(layout);
	}
}
