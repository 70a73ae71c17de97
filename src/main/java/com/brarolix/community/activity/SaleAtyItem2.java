/*
 * Second screen of the category picker: it reads the same cached category JSON, picks the category
 * whose position arrives in the fp extra, shows its name as the title and lists its enabled
 * subcategories. It joins the activity stack that SaleAtyItem1 started, then wires the list to an
 * adapter and click listener built with this activity.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.FeedType;

import java.util.ArrayList;
import java.util.List;

public class SaleAtyItem2 extends BaseActivity {

    @Bind(R.id.aty_saleitem2_back) ImageView back;
    @Bind(R.id.aty_saleitem2_lv) ListView lv;
    @Bind(R.id.aty_saleitem2_titletv) TextView titletv;

    List<FeedType.GoodcatlistEntity.SBEntity> subItems;
    List<FeedType.GoodcatlistEntity.SBEntity> enabledSubItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_saleitem2);
        ButterKnife.bind(this);
        // Appends to LLApplication.activityStack, which must already be a list; SaleAtyItem1
        // creates it.
        LLApplication.activityStack.add(this);
        loadFeedType();
        back.setOnClickListener(new SaleAtyItem2BackListener(this));
    }

    /**
     *读取类型数据
     */
    private void loadFeedType() {
        Gson gson = new Gson();
        FeedType feedType = gson.fromJson(LLApplication.sharedPreferences.getString("feedtype", ""), FeedType.class);
        titletv.setTypeface(LLApplication.typeface);
        // The fp extra selects the category by position, defaulting to 0 when absent; it must be
        // within the cached list, e.g. fp 2 needs at least three categories.
        titletv.setText(feedType.getGoodcatlist().get(getIntent().getIntExtra("fp", 0)).getCatname());
        subItems = feedType.getGoodcatlist().get(getIntent().getIntExtra("fp", 0)).getSublist();
        //过滤数据,找出所有状态为1的数据
        enabledSubItems = new ArrayList<>();
        for (int i = 0; i < feedType.getGoodcatlist().get(getIntent().getIntExtra("fp", 0)).getSublist().size(); i++) {
            if (feedType.getGoodcatlist().get(getIntent().getIntExtra("fp", 0)).getSublist().get(i).getStatus() == 1) {
                enabledSubItems.add(feedType.getGoodcatlist().get(getIntent().getIntExtra("fp", 0)).getSublist().get(i));
            }
        }

        initListView();
    }

    /**
     * 初始化lv数据
     */
    private void initListView() {
        lv.setAdapter(new SaleAtyItem2Adapter(this));
        lv.setOnItemClickListener(new SaleAtyItem2ItemClickListener(this));
    }


}
