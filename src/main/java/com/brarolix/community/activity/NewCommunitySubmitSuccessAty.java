/*
 * Confirms a submitted community and offers logout. onCreate takes the community name from a
 * submitData JSON extra when present, otherwise from the cname extra. It builds the notice text
 * around the name and colours it with highlightName. The logout dialog resets the stored user id
 * to 0, opens SplashAty and closes this screen.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.ui.ConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCommunitySubmitSuccessAty extends BaseActivity {

    @Bind(R.id.submit_isguest_logout_btn_tv) TextView logoutBtn;
    @Bind(R.id.aty_newco_text)TextView tiptext;
    /**
     * Set in onCreate before highlightName searches the notice text for it.
     */
    private String communityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_newcommunity_submit_success_layout);
        ButterKnife.bind(this);
        logoutBtn.setTypeface(LLApplication.defaultTypeface);
        tiptext.setTypeface(LLApplication.defaultTypeface);
        // submitData takes priority, and cname is read only when submitData is absent. A JSON
        // without communityName leaves the name unset.
        String submitData = getIntent().getStringExtra("submitData");
        if (submitData==null){
            communityName = getIntent().getStringExtra("cname");//小区名称
        }else {
            try {
                JSONObject jsonObject = new JSONObject(submitData);
                communityName = jsonObject.getString("communityName");//小区名称
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String text = "您提交的新小区信息为："+communityName+"，我们已经收到。安家客服会在7个工作日内核实。" +
                "小区开通后,我们将第一时间短信通知您，敬请留意。";
        tiptext.setText(highlightName(text));
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialog dialog = new ConfirmDialog(NewCommunitySubmitSuccessAty.this);
                dialog.show();
                dialog.setTitle("").setTitleSize(18.0F).setMessage("你确定退出登录吗？").setButtonTextSizes(NewCommunitySubmitSuccessAty.this, 15, 17).setOkText("").setCancelText("");
                dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void okBtnOnClickLinster() {
                        // Logout consists of storing 0 as userId; commit writes it before
                        // SplashAty is started.
                        LLApplication.configPrefs.edit().putInt("userId",0).commit();
                        startActivity(new Intent(NewCommunitySubmitSuccessAty.this, SplashAty.class));
                        dialog.cancel();
                        finish();
                    }

                    @Override
                    public void cancelBtnOnClickLinster() {
                        dialog.cancel();
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        }
        return false;
    }

    /**
     * Colours the first occurrence of communityName in clue green. Example: the notice starts with
     * an 11-character prefix, so a 3-character name gives first 11 and last 14. A name that also
     * appears inside that prefix would be matched there instead.
     */
    private SpannableString highlightName(String clue){
        int first = clue.indexOf(communityName);
        int last = first + communityName.length();
        SpannableString ss = new SpannableString(clue);
        ss.setSpan(new ForegroundColorSpan(0xFF8AC255), first, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

}
