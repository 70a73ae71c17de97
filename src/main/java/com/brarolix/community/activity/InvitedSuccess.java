/*
 * Shows the invitation-success screen. It inflates and binds the layout, applies the app typeface
 * to the three text views, and keeps the "defaultStr" and "rulelink" Intent extras in fields.
 * Clicks on back, the main button and the rule icon go to three listener classes, each constructed
 * with this activity.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;

/**
 * 邀请成功页面
 */
public class InvitedSuccess extends BaseActivity {

    @Bind(R.id.aty_invitesucess_back)
    ImageView back;

    @Bind(R.id.aty_invitesucess_but)
    TextView butt;

    @Bind(R.id.aty_invitesucess_contenttv)
    TextView contenttv;

    @Bind(R.id.aty_invitesucess_rule)
    ImageView rule;

    @Bind(R.id.aty_invitesucess_titletv)
    TextView titletv;

    /**
     * Read from the extra key "defaultStr"; Intent extra keys are case-sensitive, so this is null
     * unless the caller used exactly that spelling.
     */
    String defaultText;
    String ruleLink;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_invitesucess);
        // Must come after setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        //设置字体
        butt.setTypeface(LLApplication.typeface);
        contenttv.setTypeface(LLApplication.typeface);
        titletv.setTypeface(LLApplication.typeface);
        defaultText = getIntent().getStringExtra("defaultStr");
        ruleLink = getIntent().getStringExtra("rulelink");

        //返回
        back.setOnClickListener(new InvitedSuccessBackListener(this));
        //按钮
        butt.setOnClickListener(new InvitedSuccessButtonListener(this));
        //规则
        rule.setOnClickListener(new InvitedSuccessRuleListener(this));
    }
}
