/*
 * Shows the privacy settings menu and routes its taps. onCreate sets the layout, binds the views
 * and then calls initViews, which applies the app's default typeface to the four labels and
 * registers this activity as the click listener. onClick opens the do-not-disturb screen or the
 * push type screen, or closes the screen on back.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;

public class PrivacySettingActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.aty_privacy_setting_iv_back)
    ImageView iv_back;
    @Bind(R.id.aty_privacy_setting_rl_note)
    RelativeLayout rl_note;
    @Bind(R.id.aty_privacy_setting_rl_nobother)
    RelativeLayout rl_nobother;

    @Bind(R.id.aty_privacy_setting_tv_title)
    TextView tv_title;
    @Bind(R.id.aty_privacy_setting_tv_newmsg)
    TextView tv_newmsg;
    @Bind(R.id.aty_privacy_setting_tv_note)
    TextView tv_note;
    @Bind(R.id.aty_privacy_setting_tv_nobother)
    TextView tv_nobother;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_setting);
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * Must run after ButterKnife.bind, since it uses the bound fields directly.
     */
    private void initViews() {

        // The typeface comes from LLApplication.defaultTypeface, so all four labels use the same
        // shared font.
        tv_title.setTypeface(LLApplication.defaultTypeface);
        tv_newmsg.setTypeface(LLApplication.defaultTypeface);
        tv_note.setTypeface(LLApplication.defaultTypeface);
        tv_nobother.setTypeface(LLApplication.defaultTypeface);

        rl_note.setOnClickListener(this);
        rl_nobother.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * Each registered view's id has its own case. Any other id falls through the switch and
     * nothing happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_privacy_setting_rl_nobother:
                startActivity(new Intent(PrivacySettingActivity.this, NoBotherActivity.class));
                break;
            case R.id.aty_privacy_setting_iv_back:
                finish();
                break;
            case R.id.aty_privacy_setting_rl_note:
                startActivity(new Intent(PrivacySettingActivity.this, PushTypeActivity.class));
                break;

        }
    }

}
