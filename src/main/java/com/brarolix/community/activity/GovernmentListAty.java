/*
 * Shows the organisation accounts returned by one signed request to the org-list endpoint.
 * onCreate binds the views, wires the back and item clicks, and then requests page 1 with the
 * stored user and community ids. The response replaces orgList and a new adapter is bound to it.
 * The list or the empty-state layout is then shown, depending on whether orgList has entries.
 * Tapping a row opens HomeAty for that entry's user id.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.brarolix.community.R;
import com.brarolix.community.adapter.NeighborListAdapter;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;

/**
 * 机构列表
 */
public class GovernmentListAty extends BaseActivity {

    @Bind(R.id.aty_government_lv)
    ListView aty_government_lv;
    @Bind(R.id.aty_government_null_rl)
    RelativeLayout aty_government_null_rl;
    @Bind(R.id.back_iv)
    ImageView back_iv;

    /**
     * Starts empty so that the error handler can check its size before any response arrives. A
     * successful response replaces the whole list.
     */
    ArrayList<UserInfoBean> orgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_government_list_aty);

        // Binding must come before setupListeners, which sets listeners on the bound views.
        ButterKnife.bind(this);
        setupListeners();
        loadOrgList();
    }

    private void setupListeners() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        aty_government_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to this list, so position indexes orgList directly.
                Intent topicIntent = new Intent(GovernmentListAty.this, HomeAty.class);
                topicIntent.putExtra("authroid", orgList.get(position).getUserId());
                startActivity(topicIntent);
            }
        });
    }

    /**
     * 加载机构列表
     */
    private void loadOrgList() {
        // The dialog is dismissed in onFinished.
        LoadingDialog.createDialog(this, "正在加载，请稍后...").show();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        // Only the first page is ever requested, and there is no load-more path.
        params.put("page", 1);
        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().get("/app/neighbor/org-list?" + query)
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String json) {
                // The parsed array replaces orgList instead of being merged into it, and
                // bindAdapter then attaches a fresh adapter over it.
                orgList = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<UserInfoBean>>() {
                }.getType());
                bindAdapter();
                if (orgList.size() > 0) {
                    aty_government_lv.setVisibility(View.VISIBLE);
                    aty_government_null_rl.setVisibility(View.INVISIBLE);
                } else {
                    aty_government_lv.setVisibility(View.INVISIBLE);
                    aty_government_null_rl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinished() {
                LoadingDialog.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(orgList.size() > 0) {
                    aty_government_lv.setVisibility(View.VISIBLE);
                    aty_government_null_rl.setVisibility(View.INVISIBLE);
                }else{
                    aty_government_lv.setVisibility(View.INVISIBLE);
                    aty_government_null_rl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void bindAdapter() {
        // Every call builds a new adapter over the current orgList and replaces the one on the
        // list.
        NeighborListAdapter adapter = new NeighborListAdapter(this, orgList, false, null);
        aty_government_lv.setAdapter(adapter);
    }
}
