/*
 * Lets the user pick one identity role before continuing to a role-specific verification screen.
 * Six radio buttons map to authType codes 1, 2, 4, 5, 6 and 7. The shared onClick clears every
 * button before checking the tapped one. A separate next-button listener reads authType to choose
 * one of three follow-up activities, forwarding authType and the rzcomefrom value this screen
 * received. On creation the screen also registers itself in LLApplication.createdActivities by
 * weak reference, styles the privacy link and shows an explanatory dialog.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.ui.ConfirmDialog;

import java.lang.ref.WeakReference;

public class ReAuthAty extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.renzheng_yezhu_radiobtn)
    RadioButton radioBtnYezhu;

    @Bind(R.id.aty_reauth_back)
    ImageView authback;

    @Bind(R.id.renzheng_zhuhu_radiobtn)
    RadioButton radioBtnZhuhu;
    @Bind(R.id.renzheng_laoban_radiobtn)
    RadioButton radioBtnLaoban;
    @Bind(R.id.renzheng_yuangong_radiobtn)
    RadioButton radioBtnYuangong;
    @Bind(R.id.renzheng_wuye_jingli_radiobtn)
    RadioButton radioBtnWuyeJingli;
    @Bind(R.id.renzheng_wuye_yuangong_radiobtn)
    RadioButton radioBtnWuyeYuangong;
    @Bind(R.id.renzheng_secrecy)
    TextView renzhengSecrecy;
    @Bind(R.id.me_renzheng_one_next_btn)
    TextView renzhengOneNextBtn;

    /**
     * 0 means no role is picked, and the next button then does nothing; code 3 is never assigned
     * on this screen.
     */
    private int authType = 0;
    /**
     * Read once from the rzcomefrom extra (0 if absent) and passed on unchanged to whichever next
     * screen starts.
     */
    private int comeFrom = 0;

    /**
     * Kept in a field so the dialog's own listener can dismiss it.
     */
    private ConfirmDialog tipDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_me_renzheng_layout);
        ButterKnife.bind(this);
        // Only a weak reference is stored, so this list does not by itself keep the activity alive
        // after it finishes.
        LLApplication.createdActivities.add(new WeakReference<>(this));
        renzhengSecrecy.setTypeface(LLApplication.defaultTypeface);
        renzhengOneNextBtn.setTypeface(LLApplication.defaultTypeface);
        // setFlags replaces all of the paint's flags instead of adding one, so anti-aliasing is
        // switched back on in the next line.
        renzhengSecrecy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        renzhengSecrecy.getPaint().setAntiAlias(true);
        comeFrom = getIntent().getIntExtra("rzcomefrom", 0);
        // The tip dialog appears each time this screen is created, before any listener is set.
        showAuthTip();
        bindListeners();
    }

    private void bindListeners() {
        radioBtnYezhu.setOnClickListener(this);
        radioBtnZhuhu.setOnClickListener(this);
        radioBtnLaoban.setOnClickListener(this);
        radioBtnYuangong.setOnClickListener(this);
        radioBtnWuyeJingli.setOnClickListener(this);
        radioBtnWuyeYuangong.setOnClickListener(this);
        renzhengSecrecy.setOnClickListener(this);
        authback.setOnClickListener(this);
        // The next button has its own listener instead of this.onClick, so tapping it skips the
        // reset that would clear the selection and zero authType.
        renzhengOneNextBtn.setOnClickListener(new View.OnClickListener() {
            // No case matches 0, so with no role picked the tap starts nothing.
            @Override
            public void onClick(View v) {
                // 1, 2: owner / resident; 4, 5: business owner / staff; 6, 7: property manager / staff
                switch (authType) {
                    case 1:
                    case 2:
                        Intent i = new Intent(ReAuthAty.this, MeRenZhengZhuhuTwoAty.class);
                        i.putExtra("authtype", authType);
                        i.putExtra("rzcomefrom", comeFrom);
                        startActivity(i);
                        break;
                    case 4:
                    case 5:
                        Intent j = new Intent(ReAuthAty.this, MeRenzhengBusinessTwoAty.class);
                        j.putExtra("authtype", authType);
                        j.putExtra("rzcomefrom", comeFrom);
                        startActivity(j);
                        break;

                    case 6:
                    case 7:
                        Intent k = new Intent(ReAuthAty.this, MeRenZhengWuYeTwoAty.class);
                        k.putExtra("authtype", authType);
                        k.putExtra("rzcomefrom", comeFrom);
                        startActivity(k);
                        break;
                }
            }
        });
    }

    /**
     * Both dialog buttons only dismiss it, and the cancel text is set to an empty string; title
     * and message are applied after show, on the dialog already on screen.
     */
    private void showAuthTip() {
        tipDialog = new ConfirmDialog(this);
        tipDialog.show();
        tipDialog.title("身份认证好处多")
                .message(getResources().getString(R.string.user_renzheng_remind))
                .messageStyle(this, 15, 3).okText("知道了").cancelText("");
        tipDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void okBtnOnClickLinster() {
                tipDialog.dismiss();
            }

            @Override
            public void cancelBtnOnClickLinster() {
                tipDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click clears all buttons first, including back and privacy clicks, so at most one
        // button is checked. authType is reset with them, so after a privacy click no role is
        // picked until a button is checked again.
        resetRadioButtons();
        authType = 0;
        switch (v.getId()) {

            case R.id.aty_reauth_back:
                finish();
                break;
            // Each role case checks its button, colours its text green and sets its code; for
            // example, tapping radioBtnLaoban gives authType 4, so next opens
            // MeRenzhengBusinessTwoAty.
            case R.id.renzheng_yezhu_radiobtn:
                radioBtnYezhu.setChecked(true);
                radioBtnYezhu.setTextColor(getResources().getColor(R.color.green_btn_text_color));
                authType = 1;
                break;
            case R.id.renzheng_zhuhu_radiobtn:
                radioBtnZhuhu.setChecked(true);
                radioBtnZhuhu.setTextColor(getResources().getColor(R.color.green_btn_text_color));
                authType = 2;
                break;
            case R.id.renzheng_laoban_radiobtn:
                radioBtnLaoban.setChecked(true);
                radioBtnLaoban.setTextColor(getResources().getColor(R.color.green_btn_text_color));
                authType = 4;
                break;
            case R.id.renzheng_yuangong_radiobtn:
                radioBtnYuangong.setChecked(true);
                radioBtnYuangong.setTextColor(getResources().getColor(R.color.green_btn_text_color));
                authType = 5;
                break;
            case R.id.renzheng_wuye_jingli_radiobtn:
                radioBtnWuyeJingli.setChecked(true);
                radioBtnWuyeJingli.setTextColor(getResources().getColor(R.color.green_btn_text_color));
                authType = 6;
                break;
            case R.id.renzheng_wuye_yuangong_radiobtn:
                radioBtnWuyeYuangong.setChecked(true);
                radioBtnWuyeYuangong.setTextColor(getResources().getColor(R.color.green_btn_text_color));
                authType = 7;
                break;
            case R.id.renzheng_secrecy:
                Intent i = new Intent(this, CustomWebViewAty.class);
                // An unset userPrivacyPageUrl preference passes an empty link to the web view
                // screen.
                i.putExtra("linkurl", LLApplication.configPrefs.getString("userPrivacyPageUrl", ""));
                i.putExtra("title", "身份隐私说明");
                startActivity(i);
                break;
        }
    }

    /**
     * Only buttons currently checked are changed: each is unchecked and its text goes back to the
     * content colour. The tapped button may be among them, and onClick checks it again right
     * after.
     */
    private void resetRadioButtons() {

        if (radioBtnYezhu.isChecked()) {
            radioBtnYezhu.setChecked(false);
            radioBtnYezhu.setTextColor(getResources().getColor(R.color.content_text_color));
        }
        if (radioBtnZhuhu.isChecked()) {
            radioBtnZhuhu.setChecked(false);
            radioBtnZhuhu.setTextColor(getResources().getColor(R.color.content_text_color));
        }
        if (radioBtnLaoban.isChecked()) {
            radioBtnLaoban.setChecked(false);
            radioBtnLaoban.setTextColor(getResources().getColor(R.color.content_text_color));
        }
        if (radioBtnYuangong.isChecked()) {
            radioBtnYuangong.setChecked(false);
            radioBtnYuangong.setTextColor(getResources().getColor(R.color.content_text_color));
        }
        if (radioBtnWuyeJingli.isChecked()) {
            radioBtnWuyeJingli.setChecked(false);
            radioBtnWuyeJingli.setTextColor(getResources().getColor(R.color.content_text_color));
        }
        if (radioBtnWuyeYuangong.isChecked()) {
            radioBtnWuyeYuangong.setChecked(false);
            radioBtnWuyeYuangong.setTextColor(getResources().getColor(R.color.content_text_color));
        }
    }

}
