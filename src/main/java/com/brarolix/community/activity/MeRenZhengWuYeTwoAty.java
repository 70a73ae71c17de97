/*
 * Second certification step for a company-based identity. It shows the chosen identity name and
 * collects the company name, address, contact name and phone. onCreate reads the type and origin
 * from the intent, binds the views, sets fonts and wires the buttons. The next button checks the
 * inputs in order; when all pass, it starts MeRenZhengThreeAty with the values under the keys that
 * screen reads, and this screen stays open beneath it. Touches that reach the activity itself hide
 * the soft keyboard.
 */
package com.brarolix.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.util.ToastUtil;
import com.brarolix.community.util.AppConstants;

import java.lang.ref.WeakReference;

public class MeRenZhengWuYeTwoAty extends BaseActivity {
    //返回按钮
    @Bind(R.id.me_renzheng_two_wuye_back_btn)
    ImageView backBtn;
    //    当前选择的身份
    @Bind(R.id.now_select_groupid_view)
    TextView nowSelectGroupidView;
    //    公司名称的输入框
    @Bind(R.id.me_renzheng_companyname_view)
    EditText companyNameEdit;
    //    地址的输入框
    @Bind(R.id.me_renzheng_company_address_ccet)
    EditText companyJobsEdit;
    //    姓名的输入框
    @Bind(R.id.me_renzheng_wuye_name_view)
    EditText nameEdit;
    //    电话的输入框
    @Bind(R.id.me_renzheng_wuye_phone_view)
    EditText phoneEdit;
    //    上一步的btn
    @Bind(R.id.me_renzheng_two_wuye_previous_btn)
    TextView twoWuyePreviousBtn;
    //    下一步的btn
    @Bind(R.id.me_renzheng_wuye_next_btn)
    TextView nextBtn;

    //    认证的类型
    private int authType;
    /**
     * Origin value received from the caller and forwarded unchanged to the next step.
     */
    private int rzComeFrom = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_mewuye_renzhengtwo_layout);
        // Read before binding; defaults to 0 when the extra is absent.
        authType = getIntent().getIntExtra("authtype", 0);
        rzComeFrom = getIntent().getIntExtra("rzcomefrom", 0);

        ButterKnife.bind(this);
        // Held through a weak reference so the shared list does not keep this screen from being
        // collected.
        LLApplication.createdActivities.add(new WeakReference<Activity>(MeRenZhengWuYeTwoAty.this));
//        设置字体
        nowSelectGroupidView.setTypeface(LLApplication.defaultTypeface);
        companyNameEdit.setTypeface(LLApplication.defaultTypeface);
        companyJobsEdit.setTypeface(LLApplication.defaultTypeface);
        nameEdit.setTypeface(LLApplication.defaultTypeface);
        phoneEdit.setTypeface(LLApplication.defaultTypeface);
        twoWuyePreviousBtn.setTypeface(LLApplication.defaultTypeface);
        nextBtn.setTypeface(LLApplication.defaultTypeface);


        setupPreviousButton();
        showGroupName();
        bindClickListeners();
    }

    private void setupPreviousButton() {
//        让上一步按钮变成下划线
        twoWuyePreviousBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        twoWuyePreviousBtn.getPaint().setAntiAlias(true);
    }

    private void showGroupName() {

        // authType indexes AppConstants.roleNames directly, so it must lie within the array's
        // range; the default 0 selects the first entry.
        nowSelectGroupidView.setText(AppConstants.roleNames[authType]);
    }

    private void bindClickListeners() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        twoWuyePreviousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                获取 公司名，地址，姓名，和电话
                String companyName = companyNameEdit.getText().toString();
                // Values are taken as typed, without trimming, so a field holding only spaces
                // passes the emptiness checks.
                String companyJobs = companyJobsEdit.getText().toString();
                String companyCharge = nameEdit.getText().toString();
                String companyPhone = phoneEdit.getText().toString();
//                预校验
                if (companyName.equals("")) {
                    // Checks stop at the first failure, with one toast, in field order: company,
                    // address, name, phone.
                    ToastUtil.showToast(MeRenZhengWuYeTwoAty.this.getApplicationContext(), "请输入公司名称！");
                    return;
                } else if (TextUtils.isEmpty(companyJobs)) {
                    ToastUtil.showToast(MeRenZhengWuYeTwoAty.this.getApplicationContext(), "请输入您的地址！");
                    return;
                } else if (companyCharge.equals("")) {
                    ToastUtil.showToast(MeRenZhengWuYeTwoAty.this.getApplicationContext(), "请输入您的姓名！");
                    return;
                } else if (companyPhone.equals("")) {
                    ToastUtil.showToast(MeRenZhengWuYeTwoAty.this.getApplicationContext(), "请输入电话号码！");
                    return;
                } else if (companyPhone.length() < 11) {
                    // Only length is checked. For example, a 10-character phone is rejected, while
                    // 11 or more characters pass.
                    ToastUtil.showToast(MeRenZhengWuYeTwoAty.this.getApplicationContext(), "手机号输入有误！");
                    return;
                } else {
                    // The extra keys must match those read in MeRenZhengThreeAty.onCreate. The
                    // address comes from companyJobsEdit.
                    Intent intent = new Intent(MeRenZhengWuYeTwoAty.this, MeRenZhengThreeAty.class);
                    intent.putExtra("companyname", companyName);
                    intent.putExtra("address", companyJobs);
                    intent.putExtra("contacts", companyCharge);
                    intent.putExtra("phone", companyPhone);
                    intent.putExtra("authtype", authType);
                    intent.putExtra("rzcomefrom", rzComeFrom);
                    startActivity(intent);
                }
            }
        });
    }

    //点击界面时收起键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity receives only touches that no view consumed. On ACTION_DOWN in such an
        // area, the focused view's keyboard is hidden when it has a window token. The event still
        // goes on to the base class.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN && (getCurrentFocus() != null)) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
