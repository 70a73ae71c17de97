/*
 * Collects a shop's name, address, contact phone and contact person, then forwards them with the
 * role index and origin value to MeRenZhengThreeAty, the same screen the personal second step
 * opens. onCreate binds the views, registers the activity, applies the shared typeface and reads
 * the extras before initViews, which needs authType to pick a role name. Back and previous finish
 * this screen, and next validates the four fields in order. A touch that no view consumes hides
 * the soft keyboard.
 */
package com.brarolix.community.activity;

import android.app.Activity;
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
import com.brarolix.community.util.AppConstants;
import com.brarolix.community.util.ToastUtil;

import java.lang.ref.WeakReference;

public class MeRenzhengBusinessTwoAty extends BaseActivity {

    @Bind(R.id.me_renzheng_business_back_btn)
    ImageView backBtn;
    @Bind(R.id.renzheng_auth_type)
    TextView authTypeName;
    @Bind(R.id.me_renzheng_business_shopname_view)
    EditText shopNameEdit;
    @Bind(R.id.me_renzheng_business_shopaddress_view)
    EditText shopAddressEdit;
    @Bind(R.id.me_renzheng_business_name_view)
    EditText nameEdit;
    @Bind(R.id.me_renzheng_business_telphone_view)
    EditText telPhoneEdit;
    @Bind(R.id.me_renzheng_two_business_previous_btn)
    TextView twoBusinessPreviousBtn;
    @Bind(R.id.me_renzheng_business_next_btn)
    TextView nextBtn;
    /**
     * Value of the authtype extra, 0 when missing; it indexes AppConstants.roleNames, so a value
     * outside the array makes onCreate throw, and it is passed on unchanged.
     */
    private int authType;
    /**
     * Value of the rzcomefrom extra, 0 when missing, relayed untouched to the next step.
     */
    private int comeFrom=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_mebusiness_renzhengtwo_layout);
        ButterKnife.bind(this);
        // A weak reference, so the shared list doesn't keep this activity alive after it finishes.
        LLApplication.createdActivities.add(new WeakReference<Activity>(this));
        authTypeName.setTypeface(LLApplication.defaultTypeface);
        shopNameEdit.setTypeface(LLApplication.defaultTypeface);
        shopAddressEdit.setTypeface(LLApplication.defaultTypeface);
        nameEdit.setTypeface(LLApplication.defaultTypeface);
        telPhoneEdit.setTypeface(LLApplication.defaultTypeface);
        twoBusinessPreviousBtn.setTypeface(LLApplication.defaultTypeface);
        nextBtn.setTypeface(LLApplication.defaultTypeface);
        authType = getIntent().getIntExtra("authtype", 0);
        comeFrom=getIntent().getIntExtra("rzcomefrom",0);
        initViews();
        initListeners();
    }

    private void initViews() {
        // setFlags makes the underline the only flag and drops anti-aliasing, so the next line
        // re-enables it; the order matters.
        twoBusinessPreviousBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        twoBusinessPreviousBtn.getPaint().setAntiAlias(true);
        authTypeName.setText(AppConstants.roleNames[authType]);
    }

    private void initListeners(){
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        twoBusinessPreviousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shopName=shopNameEdit.getText().toString();
                String shopAddress=shopAddressEdit.getText().toString();
                String phoneNum=telPhoneEdit.getText().toString();
                String userName=nameEdit.getText().toString();
                // Fields are checked in the order shop name, shop address, phone, then contact
                // name, and only the first empty one is reported. isEmpty checks length only, so
                // whitespace or a phone value like "abc" goes through.
                if(TextUtils.isEmpty(shopName)){
                    ToastUtil.showToast(getApplicationContext(),"请输入店铺名称!");
                }else if(TextUtils.isEmpty(shopAddress)){
                    ToastUtil.showToast(getApplicationContext(),"请输入店铺地址!");
                }else if(TextUtils.isEmpty(phoneNum)){
                    ToastUtil.showToast(getApplicationContext(),"请输入店铺联系方式!");
                }else if(TextUtils.isEmpty(userName)){
                    ToastUtil.showToast(getApplicationContext(),"请输入您的姓名!");
                }else{
                    // The keys address and contacts match the ones the personal flow sends, and
                    // this flow adds phone and companyname.
                    Intent mIntent=new Intent(MeRenzhengBusinessTwoAty.this,MeRenZhengThreeAty.class);
                    mIntent.putExtra("address",shopAddress);
                    mIntent.putExtra("phone",phoneNum);
                    mIntent.putExtra("contacts",userName);
                    mIntent.putExtra("companyname",shopName);
                    mIntent.putExtra("authtype",authType);
                    mIntent.putExtra("rzcomefrom",comeFrom);
                    startActivity(mIntent);
                }
            }
        });
    }


    /**
     * Activity.onTouchEvent only receives touches that no view in the window consumed, so an
     * ACTION_DOWN on blank space hides the keyboard for whichever view holds focus.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getApplicationContext();
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // getCurrentFocus returns null when nothing has focus, and the token check skips a
            // view not attached to a window; HIDE_NOT_ALWAYS leaves a keyboard that was explicitly
            // forced open.
            if (getCurrentFocus() != null &&getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The touch still goes to the default handling, so hiding the keyboard doesn't change what
        // this method returns.
        return super.onTouchEvent(event);
    }

}
