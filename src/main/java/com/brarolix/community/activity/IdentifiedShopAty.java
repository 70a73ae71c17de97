/*
 * Shows a paged list of stores for the user's community and opens a store's home screen when one
 * is tapped. onCreate binds the views, wires the listeners and starts the first load under a
 * loading dialog. Pull-to-refresh resets page to 1 and load-more increments it, and both then call
 * loadStoreList. Each parsed response is added to userInfos, which bindAdapter pushes into the
 * list. onFinished closes the dialog and resets the list's header and footer.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.adapter.NeighborListAdapter;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.CustomHeaderListView;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class IdentifiedShopAty extends BaseActivity {
    @Bind(R.id.back_iv)
    ImageView back_iv;
    @Bind(R.id.identified_shop_lv)
    CustomHeaderListView identified_shop_lv;
    /**
     * Created on the first successful load and reused afterwards.
     */
    private BaseAdapter adapter;
    /**
     * 1-based page for the next request; refresh sets it back to 1, and load-more advances it
     * before loading.
     */
    private int page = 1;
    /**
     * Rows from all pages loaded so far; cleared only when page 1 returns, so load-more appends.
     */
    private List<UserInfoBean> userInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identified_shop_aty);
        ButterKnife.bind(this);

        setListeners();
        LoadingDialog.createDialog(this, "正在加载，请稍后...").show();

        loadStoreList();
    }

    private void setListeners() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        identified_shop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows shift positions, so subtract them to index userInfos: with one
                // header, a tap at position 1 selects element 0.
                position -= identified_shop_lv.getHeaderViewsCount();
                // Positions that fall outside userInfos after the shift, such as header rows, open
                // nothing.
                if (position < userInfos.size() && position > -1) {
                    Intent intent = new Intent(IdentifiedShopAty.this, HomeAty.class);
                    intent.putExtra("authroid", userInfos.get(position).getUserId());
                    startActivity(intent);
                }
            }
        });

        identified_shop_lv.setOnRefreshingListener(new CustomHeaderListView.OnRefreshingListener() {
            @Override
            public void onRefreshing() {
                page = 1;
                loadStoreList();
            }

            @Override
            public void onLoadingMore() {
                page++;
                loadStoreList();
            }
        });
    }

    /**
     * 分页加载商家列表
     */
    public void loadStoreList() {
        Map<String, Object> params = new HashMap<>();
        // Both ids come from saved preferences and fall back to 0 when absent.
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("page", page);

        String queryStr = "";
        // The params are signed and then URL-encoded; if encoding throws, the request still goes
        // out with an empty query string.
        try {
            queryStr = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // The request runs on the io scheduler and its callbacks on the main thread, where the
        // list and adapter may be touched.
        ApiClient.getInstance().createService().getRequest("/app/neighbor/store-list?" + queryStr)
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    // Set only after a page has been parsed and added, so onFinished can tell a
                    // successful load from a failed one.
                    private boolean loaded;

                    @Override
                    public void onSuccess(String s) {
                        // Page 1, whether the first load or a refresh, replaces the list; later
                        // pages append to it.
                        if (page == 1) userInfos.clear();
                        ArrayList<UserInfoBean> users = GsonUtils.getGson().fromJson(s, new com.google
                                .gson.reflect.TypeToken<ArrayList<UserInfoBean>>() {
                        }.getType());
                        userInfos.addAll(users);
                        loaded = true;
                        bindAdapter();
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.closeDialog();
                        // A failed load-more gives its page back so the next attempt asks for it
                        // again.
                        if (!loaded && page > 1) page--;
                        identified_shop_lv.resetFooter();
                        identified_shop_lv.resetHeader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void bindAdapter() {
        // Inflated on every call, but only the view built on the first call reaches the adapter.
        View view = View.inflate(this, R.layout.rzshop_noshop_item, null);
        TextView noshopTv = (TextView) view.findViewById(R.id.rzshop_fragment_tv);
        Button secBtn = (Button) view.findViewById(R.id.rzshop_fragment_bt);
        noshopTv.setTypeface(LLApplication.defaultTypeface);
        secBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(IdentifiedShopAty.this, AllSecondAty.class);
                i.putExtra("intentTag", "我的身份");
                startActivity(i);
            }
        });
        // The first call creates the adapter over userInfos; later calls keep it and only notify
        // it that the data changed.
        if (adapter == null) {
            adapter = new NeighborListAdapter(this, userInfos, false, view);
            identified_shop_lv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
