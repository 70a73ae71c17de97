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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Shows the users returned by /app/neighbor/brarolix-list for the stored community. Tapping a row
 * opens HomeAty for that user.
 */
public class OfficialAccountAty extends BaseActivity {

    @Bind(R.id.aty_official_lv)
    ListView aty_official_lv;
    @Bind(R.id.aty_official_null_rl)
    RelativeLayout aty_official_null_rl;
    @Bind(R.id.back_iv)
    ImageView back_iv;
    /**
     * Starts empty rather than null so onError can call size() even before any load has succeeded.
     */
    ArrayList<UserInfoBean> userList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_account_aty);
        ButterKnife.bind(this);
        bindListeners();
        loadList();
    }

    private void bindListeners(){
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        aty_official_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OfficialAccountAty.this, HomeAty.class);
                // position indexes userList, which must be the same list the current adapter was
                // built from. The extra key must match the key HomeAty reads, spelling included.
                intent.putExtra("authroid",userList.get(position).getUserId());
                startActivity(intent);
            }
        });

    }

    private void loadList(){
        LoadingDialog.create(this, "正在加载，请稍后...").show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        // Only the first page is ever requested. No further pages are fetched.
        params.put("page", 1);
        // Stays empty if encoding throws, and the request then goes out without parameters.
        String s = "";
        try {
            s = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().a("/app/neighbor/brarolix-list?"+s).subscribeOn(Schedulers.io()).compose(this.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onFinished() {
                        LoadingDialog.dismiss();
                    }
                    @Override
                    public void onSuccess(String result) {
                        // A fresh adapter is built on every successful load, so the list and
                        // adapter always hold the same data.
                        userList = GsonUtils.getGson().fromJson(result, new com.google.gson.reflect.TypeToken<ArrayList<UserInfoBean>>() {}.getType());
                        initAdapter();
                        // INVISIBLE rather than GONE keeps the hidden view's space in the layout.
                        if(userList.size() > 0){
                            aty_official_lv.setVisibility(View.VISIBLE);
                            aty_official_null_rl.setVisibility(View.INVISIBLE);
                        }else{
                            aty_official_lv.setVisibility(View.INVISIBLE);
                            aty_official_null_rl.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error, rows from an earlier load stay visible. Only an empty list
                        // shows the placeholder.
                        if(userList.size() > 0){
                            aty_official_lv.setVisibility(View.VISIBLE);
                            aty_official_null_rl.setVisibility(View.INVISIBLE);
                        }else{
                            aty_official_lv.setVisibility(View.INVISIBLE);
                            aty_official_null_rl.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void initAdapter(){
        NeighborListAdapter adapter = new NeighborListAdapter(this, userList, false, null);
        aty_official_lv.setAdapter(adapter);
    }
}
