/*
 * Collects a person's name and address for the given role, then passes them with the role index
 * and origin value to MeRenZhengThreeAty. onCreate inflates and binds the views, registers the
 * activity, applies the shared typeface and reads the intent extras before running initViews,
 * which needs authType. Back and previous both just finish, while next validates the fields and
 * launches the following step without finishing this one.
 */
package com.brarolix.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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


public class MeRenZhengZhuhuTwoAty extends BaseActivity {

    @Bind(R.id.me_renzheng_two_back_btn)
    ImageView backBtn;
    @Bind(R.id.me_renzheng_two_groupname)
    TextView groupName;
    @Bind(R.id.me_renzheng_real_name)
    EditText userNameEdit;
    @Bind(R.id.me_renzheng_addressInfo)
    EditText addressEdit;
    @Bind(R.id.me_renzheng_two_next_btn)
    TextView twoNextBtn;
    @Bind(R.id.me_renzheng_two_previous_btn)
    TextView twoPreviousBtn;

    /**
     * Index into AppConstants.roleNames, read from the authtype extra; it is 0 when the extra is
     * absent and must stay within the array or initViews throws.
     */
    private int authType;
    /**
     * Value of the rzcomefrom extra, 0 when absent, carried through unchanged to the next step.
     */
    private int comeFrom=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_mezhuhu_renzhengtwo_layout);
        ButterKnife.bind(this);
        // Only a WeakReference is stored, so the shared list does not keep this activity from
        // being collected after it finishes.
        LLApplication.createdActivities.add(new WeakReference<Activity>(this));
        groupName.setTypeface(LLApplication.defaultTypeface);
        userNameEdit.setTypeface(LLApplication.defaultTypeface);
        addressEdit.setTypeface(LLApplication.defaultTypeface);
        twoNextBtn.setTypeface(LLApplication.defaultTypeface);
        twoPreviousBtn.setTypeface(LLApplication.defaultTypeface);
        authType = getIntent().getIntExtra("authtype", 0);
        comeFrom=getIntent().getIntExtra("rzcomefrom",0);
        initViews();
        initListeners();
    }

    private void initViews(){
        // setFlags replaces every paint flag with just the underline, which clears anti-aliasing,
        // so it has to be turned back on afterwards; swapping these two lines leaves jagged text.
        twoPreviousBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        twoPreviousBtn.getPaint().setAntiAlias(true);
        groupName.setText(AppConstants.roleNames[authType]);
    }

    private void initListeners(){
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        twoPreviousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        twoNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName=userNameEdit.getText().toString();
                String address=addressEdit.getText().toString();
                // Checks stop at the first empty field and show a toast for it; TextUtils.isEmpty
                // only rejects zero length, so a name made of a single space passes.
                if(TextUtils.isEmpty(userName)){
                    ToastUtil.showToast(getApplicationContext(),"请输入您的姓名");
                }else if(TextUtils.isEmpty(address)){
                    ToastUtil.showToast(getApplicationContext(),"请输入您的收货地址");
                }else{
                    Intent mIntent=new Intent(MeRenZhengZhuhuTwoAty.this,MeRenZhengThreeAty.class);
                    mIntent.putExtra("authtype",authType);
                    mIntent.putExtra("address",address);
                    mIntent.putExtra("contacts",userName);
                    mIntent.putExtra("rzcomefrom",comeFrom);
                    startActivity(mIntent);
                }
            }
        });
    }

}
