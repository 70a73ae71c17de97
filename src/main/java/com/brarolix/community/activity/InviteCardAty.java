/*
 * Screen where the user edits an invitation card (a signature plus a list of address rows) and
 * sends it to the server. onCreate inflates and binds the layout, reads the default card text and
 * rule link from the Intent and the community name from shared preferences, and applies the app
 * typeface. It then seeds the row state and wires four click listeners and the address adapter,
 * each built with this activity. submitCard gathers the text of every row view the list currently
 * holds, adds the signature and stored ids, and posts them to /api/invite/addcard, handing the
 * reply to InviteCardSubmitListener. Fields are package-private, so those helper classes in this
 * package can reach them.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;
import com.brarolix.community.ui.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请名片编辑页面
 */
public class InviteCardAty extends BaseActivity {

    @Bind(R.id.aty_invitecard_back)
    ImageView back;

    @Bind(R.id.aty_invitecard_sview)
    ScrollView sview;

    @Bind(R.id.aty_invitecard_titletv)
    TextView titletv;

    @Bind(R.id.aty_invitecard_signtv)
    TextView signtv;

    @Bind(R.id.aty_invitecard_signet)
    EditText signet;

    @Bind(R.id.aty_invitecard_toptip)
    TextView toptiptv;

    @Bind(R.id.aty_invitecard_communitytv)
    TextView communitytv;

    @Bind(R.id.aty_invitecard_community)
    TextView community;

    @Bind(R.id.aty_invitecard_rule)
    ImageView rule;

    @Bind(R.id.aty_invitecard_additem)
    TextView additem;

    @Bind(R.id.aty_invitecard_send)
    TextView send;

    @Bind(R.id.aty_invitecard_list)
    CustomListView listView;

    /**
     * Filled from the "defaultstr" extra and sent unchanged as "cardcontent"; it stays null when
     * the caller put no such extra.
     */
    String cardContent;

    String ruleLink;

    /**
     * addressList gets one empty entry in onCreate, and contentByIndex gets keys 0 to 4 mapped to
     * "", so reading those indexes never returns null.
     */
    ArrayList<String> addressList = new ArrayList<>();
    HashMap<Integer, String> contentByIndex = new HashMap<>();

    BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_invitecard);
        // Must follow setContentView, because the views are looked up in the layout it inflated;
        // every field access below depends on this.
        ButterKnife.bind(this);
        //取名片内容以及社区
        cardContent = getIntent().getStringExtra("defaultstr");
        // Falls back to an empty string when no community name has been stored.
        community.setText(LLApplication.preferences.getString("communityname",""));
        ruleLink = getIntent().getStringExtra("rulelink");
        //设置字体
        titletv.setTypeface(LLApplication.typeface);
        signet.setTypeface(LLApplication.typeface);
        toptiptv.setTypeface(LLApplication.typeface);
        signtv.setTypeface(LLApplication.typeface);
        community.setTypeface(LLApplication.typeface);
        communitytv.setTypeface(LLApplication.typeface);
        additem.setTypeface(LLApplication.typeface);
        send.setTypeface(LLApplication.typeface);
        //预先放入5个空内容
        for(int i=0;i<5;i++){
            contentByIndex.put(i, "");
        }
        // Starts the address list with a single empty entry.
        addressList.add("");
        // Listeners and adapter are attached only after the fields they may read have been
        // initialised above.
        bindClickListeners();
        setupAdapter();
    }

    /**
     * 添加点击事件
     */
    private void bindClickListeners() {

        //返回键
        back.setOnClickListener(new InviteCardBackListener(this));
        //增加地址
        additem.setOnClickListener(new InviteCardAddItemListener(this));
        //规则
        rule.setOnClickListener(new InviteCardRuleListener(this));
        //发出
        send.setOnClickListener(new InviteCardSendListener(this));
    }

    /**
     * 初始化listview
     */
    private void setupAdapter() {
        adapter = new InviteCardAddressAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * 提交名片
     */
    final void submitCard(){
        final JSONArray array = new JSONArray();
        JSONObject params = new JSONObject();
        try {
            // Reads from the row views the list currently holds as children, not from addressList
            // or contentByIndex, so the sent array has exactly getChildCount entries in child
            // order.
            for(int i = 0;i<listView.getChildCount();i++){
                // Each row layout must contain an EditText with id aty_invitecard_content; the
                // text is trimmed, so a blank row becomes "".
                EditText etText = (EditText)(listView.getChildAt(i)).findViewById(R.id.aty_invitecard_content);
                array.put(etText.getText().toString().trim());
            }
            // Both ids default to 0 when nothing is stored in preferences.
            params.put("userid",LLApplication.preferences.getInt("userid",0));
            params.put("communityid",LLApplication.preferences.getInt("communityid",0));
            params.put("cardcontent", cardContent);
            params.put("cardsign", signet.getText().toString().trim());
            params.put("addresslist", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Request method code 1 is POST in the Volley-style numbering that Netroid uses; the
        // parameters go through ApiUtil.buildParams before sending.
        JsonObjectRequest request = new JsonObjectRequest(1, ApiUtil.baseUrl + "/api/invite/addcard", ApiUtil.buildParams(params), new InviteCardSubmitListener(this));
        RequestManager.getRequestQueue().add(request);
    }
}
