/*
 * First screen of a two-level category picker: it reads the category data cached as JSON in shared
 * preferences, keeps the full category list and a filtered list of enabled ones, then attaches an
 * adapter and click listener built with this activity. It also starts a new activity stack holding
 * itself.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.FeedType;

import java.util.ArrayList;
import java.util.List;

public class SaleAtyItem1 extends BaseActivity {

    @Bind(R.id.aty_saleitem1_back) ImageView back;
    @Bind(R.id.aty_saleitem1_lv) ListView lv;

    List<FeedType.GoodcatlistEntity> goodCategories;
    List<FeedType.GoodcatlistEntity> enabledItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_saleitem1);
        ButterKnife.bind(this);
        // Replaces the shared stack with a fresh list, discarding whatever it held, so this screen
        // becomes its first entry and later screens append after it.
        LLApplication.activityStack = new ArrayList<>();
        LLApplication.activityStack.add(this);
        loadFeedType();
        back.setOnClickListener(new SaleAtyItem1BackListener(this));
    }

    /**
     *加载类型数据
     */
    private void loadFeedType() {
        Gson gson = new Gson();
        FeedType feedType = gson.fromJson(LLApplication.sharedPreferences.getString("feedtype", ""), FeedType.class);
        goodCategories = feedType.getGoodcatlist();
        //过滤数据,找出所有状态为1的数据
        enabledItems = new ArrayList<>();
        for (int i = 0; i < feedType.getGoodcatlist().size(); i++) {
            if (feedType.getGoodcatlist().get(i).getStatus() == 1) {
                enabledItems.add(feedType.getGoodcatlist().get(i));
            }
        }
        // Runs last, after both lists are filled.
        initListView();
    }

    /**
     * 初始化lv数据
     */
    private void initListView() {
        lv.setAdapter(new SaleAtyItem1Adapter(this));
        lv.setOnItemClickListener(new SaleAtyItem1ItemClickListener(this));
    }
}
