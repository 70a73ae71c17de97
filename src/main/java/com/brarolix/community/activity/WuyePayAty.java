/*
 * Screen for paying a typed amount to the store chosen from a list passed in the launching intent.
 * onCreate shows the store's logo and names, shows a resident-certification banner depending on
 * the stored auth level, requests the saved address and wires the click and text listeners. The
 * edit dialog, the address save and the order submission all read shared fields: wuyeInfo and its
 * click position, addressModel, attrs, and the money input. addressModel is only read in this
 * class, so it must be set before showEditDialog or submitOrder runs. Every request is a JSON body
 * posted to the API host through the shared request queue.
 */
package com.brarolix.community.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.AdressModel;
import com.brarolix.community.model.ProductShort;
import com.brarolix.community.model.WuYeInfo;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WuyePayAty extends BaseActivity {
    @Bind(R.id.aty_wuyepay_back)
    ImageView back;
    @Bind(R.id.aty_wuyepay_money)
    EditText money;
    @Bind(R.id.aty_wuyepay_msg)
    ImageView wuyemsg;
    @Bind(R.id.aty_wuyepay_tel)
    ImageView wuyetel;

    @Bind(R.id.aty_wuyepay_wuyeicon)
    SimpleDraweeView wuyeicon;
    @Bind(R.id.aty_wuyepay_wuyename)
    TextView wuyename;
    @Bind(R.id.aty_wuyepay_wuyeproname)
    TextView wuyeproname;

    @Bind(R.id.wuyepay_fragment_address)
    TextView address;
    @Bind(R.id.wuyepay_fragment_renzheng_city)
    TextView rzCity;
    @Bind(R.id.wuyepay_fragment_renzheng_ll)
    LinearLayout renzhengll;
    @Bind(R.id.wuyepay_fragment_renzheng_icon)
    ImageView renzhengicon;
    @Bind(R.id.wuyepay_fragment_name)
    TextView name;
    @Bind(R.id.wuyepay_fragment_phone)
    TextView phone;
    @Bind(R.id.wuyepay_fragment_edit)
    TextView edit;
    @Bind(R.id.aty_wuyepay_commit)
    Button commit;

    /**
     * Sent as autoauth 1 when true and 0 when false with each order; nothing in this class changes
     * it from true.
     */
    boolean autoAuth = true;
    /**
     * This field and the five after it hold views of the edit dialog; they are assigned only
     * inside showEditDialog and stay null until the dialog has been opened once.
     */
    EditText nameInput;
    EditText contentInput;
    EditText phoneInput;
    TextView cityView;
    TextView countyView;
    TextView communityView;
    AlertDialog dialog;

    /**
     * Serialized with Gson and sent as the attrs value by submitAddress; this class never fills
     * it, so it must be set before that call.
     */
    HashMap<String, String> attrs;
    WuYeInfo wuyeInfo;
    /**
     * Formats every amount with exactly two decimals, e.g. input 12.5 becomes "12.50" and 3
     * becomes "3.00".
     */
    DecimalFormat priceFormat;
    /**
     * Reused for each order and cleared first, so it carries exactly one product per submission.
     */
    private ArrayList<ProductShort> productList;
    AdressModel addressModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuyepay_fragment);
        ButterKnife.bind(this);
        money.setTypeface(LLApplication.typeface);
        wuyename.setTypeface(LLApplication.typeface);
        wuyeproname.setTypeface(LLApplication.typeface);
        address.setTypeface(LLApplication.typeface);
        rzCity.setTypeface(LLApplication.typeface);
        name.setTypeface(LLApplication.typeface);
        phone.setTypeface(LLApplication.typeface);
        edit.setTypeface(LLApplication.typeface);
        LoadingDialog.create(this, "加载数据，请稍后...").show();
        priceFormat = new DecimalFormat("0.00");
        // The selected product is always wuyeInfo.getProductlist().get(getClickPosition());
        // onCreate and submitOrder both use that entry, so the position must be a valid index into
        // the list.
        wuyeInfo = (WuYeInfo) getIntent().getSerializableExtra("wuyeinfo");

        // The logo URI is the fixed picture host with the product's logo value appended.
        wuyeicon.setImageURI(Uri.parse("http://picture.community.example/" + wuyeInfo.getProductlist().get(wuyeInfo.getClickPosition()).getLogo()));
        wuyename.setText(wuyeInfo.getProductlist().get(wuyeInfo.getClickPosition()).getStorename());
        wuyeproname.setText(wuyeInfo.getProductlist().get(wuyeInfo.getClickPosition()).getName());
        productList = new ArrayList<>();
        showCertification();
        loadAddress();
        bindListeners();
    }

    private void bindListeners() {
        // Each listener receives this activity, which is how click and text events reach the
        // methods and fields here.
        commit.setOnClickListener(new CommitClickListener(WuyePayAty.this));
        edit.setOnClickListener(new EditClickListener(WuyePayAty.this));
        back.setOnClickListener(new BackClickListener(WuyePayAty.this));
        wuyemsg.setOnClickListener(new MessageClickListener(WuyePayAty.this));
        wuyetel.setOnClickListener(new TelClickListener(WuyePayAty.this));
        money.addTextChangedListener(new PriceWatcher(WuyePayAty.this));
    }

    final void showEditDialog() {
        // The dialog is shown before its views are looked up, and its content view is set with
        // zero spacing on all four sides. Name and phone are prefilled from the current screen
        // text, while city, area, content and address type come from addressModel.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.editpersondata, null);
        dialog = builder.create();
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.getWindow().setWindowAnimations(R.style.AnimTop);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        TextView ok = (TextView) dialogView.findViewById(R.id.edit_ok);
        nameInput = (EditText) dialogView.findViewById(R.id.edit_name);
        phoneInput = (EditText) dialogView.findViewById(R.id.edit_myphonenumber);
        if (name.getText().toString() != null)
            nameInput.setText(name.getText().toString());
        if (phone.getText().toString() != null)
            phoneInput.setText(phone.getText().toString());
        cityView = (TextView) dialogView.findViewById(R.id.edit_city);
        cityView.setText(addressModel.getCityname());
        countyView = (TextView) dialogView.findViewById(R.id.edit_county);
        countyView.setText(addressModel.getAreaname());
        communityView = (TextView) dialogView.findViewById(R.id.edit_xiaoqu);
        communityView.setText(LLApplication.preferences.getString("communityname", ""));
        contentInput = (EditText) dialogView.findViewById(R.id.myorderdetail_content_str);
        ok.setTypeface(LLApplication.typeface);
        nameInput.setTypeface(LLApplication.typeface);
        phoneInput.setTypeface(LLApplication.typeface);
        cityView.setTypeface(LLApplication.typeface);
        countyView.setTypeface(LLApplication.typeface);
        communityView.setTypeface(LLApplication.typeface);
        contentInput.setTypeface(LLApplication.typeface);
        contentInput.setText(addressModel.getContent());
        // The content hint depends on the address type: 1 asks for community, building and room, 2
        // asks for street and house number, and any other value gets a placeholder.
        if (addressModel.getAddresstype() == 1) {
            contentInput.setHint("请如实填写，例如小区名称，楼号，房间号");
        } else if (addressModel.getAddresstype() == 2) {
            contentInput.setHint("街道 、门牌号");
        } else {
            contentInput.setHint("xxxxxxx");
        }
        // A field is locked, meaning disabled with the white background, only when it already has
        // a value, authlevel is above 2 and authtype is 1 to 3. For example, level 3 with type 2
        // locks it, but type 4 or the default 0 leaves it editable with the gray background. The
        // content field below follows the same rule.
        if (!addressModel.getContacts().equals("")) {
            if ((LLApplication.preferences.getInt("authlevel", 0) > 2) &&
                    (LLApplication.preferences.getInt("authtype", 0) > 0) && (LLApplication.preferences.getInt("authtype", 0) < 4)) {
                nameInput.setFocusable(false);
                nameInput.setEnabled(false);
                dialogView.findViewById(R.id.edit_ll4).setBackgroundResource(R.drawable.edit_bg_white);
            } else {
                nameInput.setFocusable(true);
                nameInput.setEnabled(true);
                dialogView.findViewById(R.id.edit_ll4).setBackgroundResource(R.drawable.edit_bg_gray);
            }

        } else {
            nameInput.setFocusable(true);
            nameInput.setEnabled(true);
            dialogView.findViewById(R.id.edit_ll4).setBackgroundResource(R.drawable.edit_bg_gray);
        }
        if (!addressModel.getContent().equals("")) {
            if ((LLApplication.preferences.getInt("authlevel", 0) > 2) &&
                    (LLApplication.preferences.getInt("authtype", 0) > 0) && (LLApplication.preferences.getInt("authtype", 0) < 4)) {
                contentInput.setFocusable(false);
                contentInput.setEnabled(false);
                contentInput.setBackgroundResource(R.drawable.edit_bg_white);
            } else {
                contentInput.setFocusable(true);
                contentInput.setEnabled(true);
                contentInput.setBackgroundResource(R.drawable.edit_bg_gray);
            }

        } else {
            contentInput.setFocusable(true);
            contentInput.setEnabled(true);
            contentInput.setBackgroundResource(R.drawable.edit_bg_gray);
        }
        ok.setOnClickListener(new EditOkClickListener(WuyePayAty.this));
    }

    final void submitAddress() {
        // Sends the user id, the community id (each 0 if not stored) and attrs to setaddressinfo
        // with method code 1. SetAddressListener handles the reply.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("userid", LLApplication.preferences.getInt("userid", 0));
            requestBody.put("communityid", LLApplication.preferences.getInt("communityid", 0));
            // attrs is placed as a JSON string inside the body, not as a nested object.
            requestBody.put("attrs", new Gson().toJson(attrs));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(1, ApiUtil.API_URL + "/api/member/setaddressinfo", ApiUtil.wrapParams(requestBody),
                new SetAddressListener(WuyePayAty.this));
        RequestManager.getRequestQueue().add(jsonObjectRequest);
    }

    final void loadAddress() {
        // Called once from onCreate with the same user and community ids; GetAddressListener
        // handles the reply.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("userid", LLApplication.preferences.getInt("userid", 0));
            requestBody.put("communityid", LLApplication.preferences.getInt("communityid", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(1, ApiUtil.API_URL + "/api/member/getaddressinfo", ApiUtil.wrapParams(requestBody),
                new GetAddressListener(WuyePayAty.this));
        RequestManager.getRequestQueue().add(jsonObjectRequest);
    }

    final void submitOrder() {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("userid", LLApplication.preferences.getInt("userid", 0));
            requestBody.put("communityid", LLApplication.preferences.getInt("communityid", 0));
            JSONObject receiveInfo = new JSONObject();
            receiveInfo.put("contacts", addressModel.getContacts());
            receiveInfo.put("phone", addressModel.getPhone());
            // The address parts are joined with no separators, e.g. city "A", area "B", community
            // "C" and content "D" give "ABCD".
            receiveInfo.put("address", addressModel.getCityname() + addressModel.getAreaname()
                    + addressModel.getCommunityname() + addressModel.getContent());
            // receiveinfo, and productlist further down, are sent as JSON text strings inside the
            // body.
            requestBody.put("receiveinfo", receiveInfo.toString());
            requestBody.put("storeid", wuyeInfo.getProductlist().get(wuyeInfo.getClickPosition()).getStoreid());
            requestBody.put("typeid", wuyeInfo.getProductlist().get(wuyeInfo.getClickPosition()).getTypeid());
            ProductShort productShort = new ProductShort();
            productShort.setProductid(wuyeInfo.getProductlist().get(wuyeInfo.getClickPosition()).getProductid());
            // One amount is parsed from the money field and formatted the same way for the product
            // price, carttotal and totalfee, so "8" is sent as "8.00" in all three with quantity
            // 1.
            productShort.setPrice(priceFormat.format(Float.parseFloat(money.getText().toString())));
            productShort.setQty(1);
            productShort.setProductindex(wuyeInfo.getProductlist().get(wuyeInfo.getClickPosition()).getProductindex());
            // Clearing first keeps repeated submissions from piling up products in the list.
            productList.clear();
            productList.add(productShort);

            requestBody.put("productlist", new Gson().toJson(productList));
            requestBody.put("carttotal", priceFormat.format(Float.parseFloat(money.getText().toString())));
            requestBody.put("totalfee", priceFormat.format(Float.parseFloat(money.getText().toString())));
            if (autoAuth)
                requestBody.put("autoauth", 1);
            else
                requestBody.put("autoauth", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(1, ApiUtil.API_URL + "/shop/order/add", ApiUtil.wrapParams(requestBody),
                new AddOrderListener(this));
        RequestManager.getRequestQueue().add(jsonObjectRequest);
    }

    private void showCertification(){
        // A missing authlevel defaults to 2, so the certification banner shows for users with no
        // stored level as well as for level 2; any other level hides it.
        if (LLApplication.preferences.getInt("authlevel", 2) == 2) {
            renzhengll.setVisibility(View.VISIBLE);
            rzCity.setText("认证为" + LLApplication.preferences.getString("communityname", "") + "住户");
            renzhengll.setOnClickListener(new CertificationClickListener(WuyePayAty.this));
        }else {
            renzhengll.setVisibility(View.GONE);
        }
    }
}
