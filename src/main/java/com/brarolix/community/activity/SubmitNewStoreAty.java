/*
 * Form for proposing a new store: the user enters a name, address and phone, chooses a category
 * from a list fetched from the server, may tick a service checkbox and add a note, then submits.
 * Categories load once at start into catList. Only after that load succeeds does buildTypePicker
 * create typePicker, and until then the category button does nothing. The chosen category's id and
 * the checkbox state live in fields that submitStore reads when it builds the request.
 */
package com.brarolix.community.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.CatListItemBean;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;
import com.brarolix.community.util.ToastUtil;
import com.brarolix.community.util.WindowUtil;
import com.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitNewStoreAty extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.about_back_btn)
    ImageView backBtn;
    @Bind(R.id.submit_new_store_name)
    EditText storeName;
    @Bind(R.id.submit_new_store_address)
    EditText storeAddress;
    @Bind(R.id.submit_new_store_phone)
    EditText storeTel;
    @Bind(R.id.submit_new_store_type_btn)
    RelativeLayout storeTypeBtn;
    @Bind(R.id.submit_new_store_type_name)
    TextView storeTypeName;
    @Bind(R.id.submit_new_store_send_checkbox)
    CheckBox storeSendCheckBox;
    @Bind(R.id.submit_new_store_more_edit)
    EditText storeMoreEdit;
    @Bind(R.id.submit_btn)
    TextView submitBtn;

    /**
     * Filled from the getcatlist response. Index i here matches index i in catNames, which lets a
     * picker position map back to a category id.
     */
    List<CatListItemBean> catList;
    ArrayList<String> catNames = new ArrayList<>();
    /**
     * Stays 0 until a category is picked. serviceMode starts at 0, is 1 while the checkbox is
     * ticked and returns to 0 when it is unticked.
     */
    int catId;
    int serviceMode;
    /**
     * Null until the category list has loaded; onClick checks for this before showing the picker.
     */
    OptionsPopupWindow typePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_submit_new_store_layout);
        ButterKnife.bind(this);
        storeName.setTypeface(LLApplication.typeface);
        storeAddress.setTypeface(LLApplication.typeface);
        storeTel.setTypeface(LLApplication.typeface);
        storeTypeName.setTypeface(LLApplication.typeface);
        storeMoreEdit.setTypeface(LLApplication.typeface);
        submitBtn.setTypeface(LLApplication.typeface);
        initViews();
    }

    private void initViews() {
        catList = new ArrayList<>();
        // The request is asynchronous, so the listeners below are attached before any category
        // data arrives.
        loadCategories();
        storeSendCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    serviceMode = 1;
                } else {
                    serviceMode = 0;
                }
            }
        });
        backBtn.setOnClickListener(this);
        storeTypeBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    /**
     * Runs once the categories have arrived. It appends each category name to catNames in catList
     * order and preselects index 0. Confirming a row sets both the label and catId from the same
     * index: for example, row 2 shows catNames.get(2) and records catList.get(2).getCatid().
     */
    final void buildTypePicker() {
        typePicker = new OptionsPopupWindow(SubmitNewStoreAty.this);
        for(int i = 0; i < catList.size(); i++) {
            catNames.add(catList.get(i).getCatname());
        }
        typePicker.setPicker(catNames);
        typePicker.setSelectOptions(0);

        //监听确定选择按钮
        typePicker.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                storeTypeName.setText(catNames.get(options1));
                catId = catList.get(options1).getCatid();
            }
        });
        // Dismissing the picker restores the 0.7 background dim that onClick sets.
        typePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowUtil.setBackgroundAlpha(SubmitNewStoreAty.this, 1f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_back_btn:
                finish();
                break;
            case R.id.submit_new_store_type_btn:
                if (typePicker == null) {
                    break;
                }
                // The soft keyboard is hidden first so it does not cover the bottom-anchored
                // picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                typePicker.showAtLocation(storeTypeBtn, Gravity.BOTTOM, 0, 0);
                WindowUtil.setBackgroundAlpha(SubmitNewStoreAty.this, 0.7f);
                break;
            case R.id.submit_btn:
                // The checks run in this order and stop at the first empty field, so each tap
                // shows only one toast; storeMoreEdit and the checkbox are optional. The category
                // check relies on storeTypeName, which this class sets only from the picker.
                if (storeName.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请填写商户名称", Toast.LENGTH_SHORT).show();
                } else if (storeAddress.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "地址不能为空", Toast.LENGTH_SHORT).show();
                } else if (storeTel.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请填写您的联系电话", Toast.LENGTH_SHORT).show();
                } else if (storeTypeName.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请选择所属行业", Toast.LENGTH_SHORT).show();
                } else {
                    submitStore();
                }
                break;
        }
    }

    /**
     * Shows the loading dialog, then posts the form values, catId and serviceMode to
     * /shop/service/add, signed by ApiUtil.signParams. Any status other than "error" is treated as
     * success, so a response with no status at all also finishes the screen.
     */
    private void submitStore() {
        LoadingDialog.build(SubmitNewStoreAty.this, "网络连接中...").show();
        JSONObject jo = new JSONObject();
        try {
            jo.put("userid", LLApplication.preferences.getInt("userid", 0));
            jo.put("communityid", LLApplication.preferences.getInt("communityid", 0));
            jo.put("name", storeName.getText().toString());
            jo.put("address", storeAddress.getText().toString());
            jo.put("phone", storeTel.getText().toString());
            jo.put("catid", catId);
            jo.put("servicemode", serviceMode);
            jo.put("comment", storeMoreEdit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jr = new JsonObjectRequest(1, ApiUtil.BASE_URL + "/shop/service/add", ApiUtil.signParams(jo), new Listener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject response) {
                if (!response.optString("status").equals("error")) {
                    ToastUtil.show(SubmitNewStoreAty.this, "新店铺上传成功！");
                    ToastUtil.showScore(SubmitNewStoreAty.this, "+"+response.optInt("score")+"积分");
                    finish();
                } else {
                    // On failure the server's error text becomes the toast, and the form stays
                    // open so the user can correct it.
                    ToastUtil.show(SubmitNewStoreAty.this, response.optString("error"));
                }
                // Runs after either branch, so the dialog closes whether or not finish() ran.
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onError(NetroidError error) {
                ToastUtil.show(SubmitNewStoreAty.this, "网络连接错误！");
                LoadingDialog.dismissLoading();
            }

        });
        RequestManager.getRequestQueue().add(jr);
    }

    /**
     * Fetches the category list for the stored user id. Gson parses the body into a generic map,
     * and its result entry is read as a list of LinkedTreeMap rows, each wrapped in a
     * CatListItemBean; a missing or differently shaped result fails at these casts.
     */
    public void loadCategories() {
        LoadingDialog.build(SubmitNewStoreAty.this, "网络连接中...").show();

        JSONObject jo = new JSONObject();

        try {
            jo.put("userid", LLApplication.preferences.getInt("userid", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jr = new JsonObjectRequest(1, ApiUtil.BASE_URL + "/shop/service/getcatlist", ApiUtil.signParams(jo), new Listener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject response) {
                if (!response.optString("status").equals("error")) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    Gson gson = new Gson();
                    map = (Map<String, Object>) gson.fromJson(response.toString(), map.getClass());
                    catList = ((ArrayList<LinkedTreeMap<String, Object>>) map.get("result")).stream()
                            .map(r -> new CatListItemBean(r))
                            .collect(Collectors.toList());
                    // The picker is built only after catList holds the new rows. On an error
                    // status or a network error it is never built, and the category button stays
                    // inert.
                    buildTypePicker();
                } else {
                    ToastUtil.show(SubmitNewStoreAty.this, response.optString("error"));
                }
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onError(NetroidError error) {
                ToastUtil.show(SubmitNewStoreAty.this, "网络连接错误！");
                LoadingDialog.dismissLoading();
            }

        });
        RequestManager.getRequestQueue().add(jr);
    }
    /**
     * A touch that reaches the activity itself, meaning one that no child view consumed, hides the
     * keyboard on ACTION_DOWN. The window token check skips a focused view that is no longer
     * attached.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
