/*
 * Shows the signed-in user's door-access information and links to the related screens. onCreate
 * inflates and binds the views, shows a loading dialog and hides or shows the temporary-password
 * button. Each onResume then calls loadPropertyInfo, which sends a signed GET request and fills
 * the views from the parsed KeyFreeModel on the main thread. Only after a successful parse does it
 * attach the click listeners, and those listeners read keyFreeModel, so they depend on that
 * ordering. The model is passed on as an Intent extra to the key list, account manager and
 * temporary-password screens.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.KeyFreeModel;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.TextViewUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KeyfreeAty extends BaseActivity {
    @Bind(R.id.aty_keyfree_list)
    RelativeLayout keyfree_list_rl;
    @Bind(R.id.right_arrow2)
    View rightArrow;
    @Bind(R.id.aty_keyfree_tiptv)
    TextView tiptv;
    @Bind(R.id.aty_keyfree_back)
    ImageView keyfreeBack;
    @Bind(R.id.aty_keyfree_accountmanager)
    RelativeLayout keyfree_accountmanager_rl;
    @Bind(R.id.aty_keyfree_accountmanager_tv)
    TextView aManagerTv;
    @Bind(R.id.aty_keyfree_addacount_btn)
    Button keyfree_addacount;
    @Bind(R.id.aty_keyfree_tip)
    TextView keyfree_tip;
    @Bind(R.id.aty_keyfree_listnum)
    TextView tv_listnum;
    @Bind(R.id.aty_keyfree_accountnum)
    TextView tv_accountnum;
    @Bind(R.id.aty_keyfree_describle)
    TextView tv_decrible;
    @Bind(R.id.aty_keyfree_ownaccount_rl)
    RelativeLayout ownccount_rl;
    @Bind(R.id.aty_keyfree_own)
    TextView ownccount_tv;
    @Bind(R.id.aty_keyfree_phone_num_desc_tv)
    TextView phone_num_desc_tv;
    @Bind(R.id.aty_keyfree_phone_num_tv)
    TextView phone_num_tv;
    @Bind(R.id.aty_keyfree_id_desc_tv)
    TextView id_desc_tv;
    @Bind(R.id.aty_keyfree_id_tv)
    TextView id_tv;
    @Bind(R.id.aty_keyfree_own_desc_tv)
    TextView own_desc_tv;
    @Bind(R.id.aty_keyfree_get_temp_pwd_btn)
    Button get_temp_pwd_btn;


    /**
     * Holds the last successfully parsed response and is shared between the network callback and
     * the click listeners. A later parse failure leaves the previous value in place, because the
     * assignment never happens.
     */
    KeyFreeModel keyFreeModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_keyfree_main);
        ButterKnife.bind(this);
        // The button is shown only when the stored int is exactly 2. The default of 0 applies when
        // the key is absent, so in that case the button stays hidden.
        if(LLApplication.configPrefs.getInt("wuYeInfo_keyType",0)==2){
            this.get_temp_pwd_btn.setVisibility(View.VISIBLE);
        }else{
            this.get_temp_pwd_btn.setVisibility(View.GONE);
        }

        setFonts();
        // Closes any dialog that is still open before creating a new one, so only one is on
        // screen. Because onResume runs after onCreate, this dialog is visible during the first
        // load and is closed in onFinished.
        LoadingDialog.dismissLoading();
        LoadingDialog.createLoading(this,"").show();
        keyfreeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setFonts(){
        ArrayList<TextView> tvs = new ArrayList<TextView>();
        tvs.add(aManagerTv);
        tvs.add(keyfree_tip);
        tvs.add(tiptv);
        tvs.add(tv_listnum);
        tvs.add(tv_accountnum);
        tvs.add(tv_decrible);
        tvs.add(ownccount_tv);
        tvs.add(phone_num_desc_tv);
        tvs.add(phone_num_tv);
        tvs.add(id_desc_tv);
        tvs.add(id_tv);
        tvs.add(own_desc_tv);

        TextViewUtil.applyTypeface(tvs);
    }

    /**
     * Called from onSuccess on every reload. setOnClickListener replaces the previous listener, so
     * repeated calls do not stack. Until the first successful load, none of these views has a
     * listener.
     */
    private void setClickListeners() {
        keyfree_list_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list screen opens only when there is at least one key, for example when
                // keyCount is 2. With 0 the tap does nothing.
                if(keyFreeModel.getKeyCount() > 0) {
                    Intent intent = new Intent(KeyfreeAty.this, KeyfreeOpenListAty.class);
                    intent.putExtra("data", keyFreeModel);
                    startActivity(intent);
                }
            }
        });

        keyfree_accountmanager_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only userType 1 opens the manager screen. Type 3 also shows this row but does
                // nothing when it is tapped.
                if(keyFreeModel.getUserType() == 1) {
                    Intent intent = new Intent(KeyfreeAty.this, KeyFreeManagerAty.class);
                    intent.putExtra("listdata", keyFreeModel);
                    startActivity(intent);
                }
            }
        });

        keyfree_addacount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KeyfreeAty.this, KeyFreeAddaccountAty.class);
                // The empty-string default is forwarded unchanged when no URL has been stored.
                String url = LLApplication.configPrefs.getString("keyAgreementPageUrl", "");
                intent.putExtra("data", url);
                startActivity(intent);
            }
        });

        tv_decrible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KeyfreeAty.this, CustomWebViewAty.class);
                intent.putExtra("linkurl", LLApplication.configPrefs.getString("keyUsagePageUrl", ""));
                intent.putExtra("title", "门禁帮助");
                startActivity(intent);
            }
        });
        get_temp_pwd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KeyfreeAty.this, GetTempPwdAty.class);
                intent.putExtra("keyFreeModel", keyFreeModel);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the request from the stored user and community ids, each defaulting to 0, and signs
     * them. The response is delivered to the main thread, where the views are updated.
     */
    private void loadPropertyInfo(){
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        paramsMap.put("community_id",LLApplication.configPrefs.getInt("communityId",0));

        String query = "";
        try {
            // If encoding throws, query stays empty and the request is sent with nothing after the
            // question mark.
            query = QueryEncoder.encode(SignedParams.buildSignedParams(paramsMap));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The request runs on the io scheduler and the observer runs on the main thread, which is
        // what allows onSuccess to touch views directly.
        ApiClient.getInstance().createService().get("/app/property/get-info?" + query)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String json) {
                        if (!TextUtils.isEmpty(json)) {

                            try{
                                // Any parse exception is swallowed. keyFreeModel then keeps its
                                // earlier value, which on a first load is null, so the null check
                                // below skips every view update.
                                keyFreeModel= GsonUtils.getGson().fromJson(json, KeyFreeModel.class);
                            }catch (Exception e){}

                            if (keyFreeModel != null) {
                                String tips = keyFreeModel.getTips();
                                int listnum = keyFreeModel.getKeyCount();
                                String parent = keyFreeModel.getSuperMobile();
                                String phone = LLApplication.configPrefs.getString("mobile","");
                                String idno = keyFreeModel.getCardNum();
                                int state =keyFreeModel.getUserType();
                                int children = keyFreeModel.getSubCount();

                                if(!TextUtils.isEmpty(tips)) {
                                    keyfree_tip.setText(tips);
                                }

                                if(!TextUtils.isEmpty(idno)) {
                                    id_tv.setText(idno);
                                }
                                else{
                                	id_tv.setText(getResources().getString(R.string.key_free_unbind));
                                }

                                // The key count is formatted with the suffix 个, so 3 becomes "3个".
                                tv_listnum.setText(String.format("%d个",listnum));

                                // Masks the middle of the stored mobile number. It keeps
                                // characters 0–2, adds four asterisks and then keeps characters
                                // 7–10, so "12345678901" becomes "123****8901". Only a non-empty
                                // value is formatted.
                                if(phone.length() > 0)
                                    phone_num_tv.setText(String.format("%1$s%2$s%3$s", phone.substring(0, 3), "****", (phone.substring(7,11))));

                                // types 1 and 3 manage sub-accounts, types 2 and 4 see the main account's mobile
                                if(state == 1 || state == 3) {
                                    // The count includes the main account itself, so a subCount of
                                    // 2 is shown as "3个".
                                    int accountnum = children+1;
                                    keyfree_accountmanager_rl.setVisibility(View.VISIBLE);
                                    ownccount_rl.setVisibility(View.GONE);
                                    tv_accountnum.setText(String.format("%1$d%2$s",( accountnum), "个"));
                                    // The add button stays visible while there are fewer than five
                                    // sub-accounts. At 4 it is shown, and at 5 or more it is
                                    // hidden.
                                    if(children < 5) {
                                        keyfree_addacount.setVisibility(View.VISIBLE);
                                    }else{
                                        keyfree_addacount.setVisibility(View.GONE);
                                    }
                                }
                                else if(state == 2 || state == 4) {
                                    keyfree_accountmanager_rl.setVisibility(View.GONE);
                                    ownccount_rl.setVisibility(View.VISIBLE);
                                    ownccount_tv.setText(parent);
                                }
                                // Runs only when keyFreeModel is non-null, which is what the
                                // listeners need before they dereference it.
                                setClickListeners();
                            }
                        }
                    }
                    @Override public void onFinished() {
                        // Closes the dialog when the request ends, whether it succeeded or failed.
                        LoadingDialog.dismissLoading();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the request on every return to this screen, so changes made on the screens opened
        // from here show up when the user comes back.
        loadPropertyInfo();
    }
}
