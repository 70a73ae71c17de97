/*
 * Shows a paged list of topics for the stored user and community, fetched as a signed GET query to
 * the topic list endpoint. Each response is parsed into a page bean whose items replace the list
 * on refresh or are appended on load-more, and then the single adapter is refreshed. The page
 * number and last-time cursor are shared between requests: pull-to-refresh resets both, while
 * load-more advances the page and rolls it back if nothing loaded. Tapping a row opens that
 * topic's link through the router, after offsetting for list headers.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.CommonTimePageBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.CustomHeaderListView;
import com.brarolix.community.util.GotoRouter;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.LayoutParamsUtils;
import com.brarolix.community.util.SignedParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TopicListAty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.topic_list_back)
    ImageView back;
    @Bind(R.id.topic_list_title)
    TextView title;
    @Bind(R.id.topic_list_lv)
    CustomHeaderListView listView;

    /**
     * One instance of each is built once and reused by every row, so all rows share the same
     * sizing.
     */
    private RelativeLayout.LayoutParams bannerLayoutParams;
    private RelativeLayout.LayoutParams descLayoutParams;

    private CommonTimePageBean pageBean;
    private List<CommonBean> topics = new ArrayList<>();
    /**
     * Paging state sent with each request; lastTime is taken from the previous response.
     */
    private int page = 1;
    private long lastTime;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list_aty);
        ButterKnife.bind(this);
        initListeners();
        initLayoutParams();
        bindAdapter();
        // The first load counts as a refresh, so it starts from an empty list.
        loadTopics(true);
    }

    private void initLayoutParams() {
        bannerLayoutParams = LayoutParamsUtils.createScreenRatioRelativeParams(this, 2.14);
        // The description strip gets a screen-ratio height like the banner, and below it is pinned
        // to the row's bottom edge.
        descLayoutParams = LayoutParamsUtils.createScreenRatioRelativeParams(this, 12.5);
        descLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    }

    private void loadTopics(final boolean isRefresh) {
        Map<String, Object> maps = new HashMap<>();
        // A missing preference is sent as 0.
        maps.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        maps.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        maps.put("page", page);
        maps.put("last_time", lastTime);
        String query = "";
        // If signing or encoding throws, query stays empty and the request goes out with no
        // parameters.
        try {
            Map<String, Object> signedParams = SignedParams.buildSignedParams(maps);
            query = QueryEncoder.encode(signedParams);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The request runs on the IO scheduler, is tied to the activity lifecycle and delivers to
        // the main thread, so the callbacks may touch views and the topics list directly.
        ApiClient.getInstance().createService().get("/app/topic/list?" + query)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    // Per-request flag read in onFinished to decide whether a failed load-more
                    // must be undone.
                    private boolean loaded;

                    @Override
                    public void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                // Malformed JSON is treated the same as no page at all.
                                pageBean = GsonUtils.getGson().fromJson(data, CommonTimePageBean.class);
                            } catch (Exception e) {
                                pageBean = null;
                            }
                            if (pageBean != null) {
                                loaded = true;
                                lastTime = pageBean.getLastTime();
                                List<CommonBean> list = pageBean.getList();
                                // The list is cleared only after a page parsed, so a failed
                                // refresh keeps the old rows on screen.
                                if (isRefresh) {
                                    topics.clear();
                                }
                                if (list != null && list.size() > 0) {
                                    topics.addAll(list);
                                }
                                // the list may have been cleared even when nothing was added
                                bindAdapter();
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Both indicators are reset whether the request succeeded or not.
                        listView.resetHeader();
                        listView.resetFooter();
                        // Example: load-more moves page from 2 to 3; if page 3 does not parse,
                        // page returns to 2 so the next load-more asks for 3 again.
                        if (!isRefresh && !loaded && page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Creates the adapter and attaches it on the first call only; later calls just notify it that
     * the topics list changed.
     */
    private void bindAdapter() {
        if (adapter == null) {
            adapter = new BaseAdapter() {
                @Override
                public Object getItem(int position) {
                    return getBean(position);
                }

                @Override
                public int getCount() {
                    return topics.size();
                }

                public CommonBean getBean(int position) {
                    return topics.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ViewHolder holder;
                    if (convertView == null) {
                        // Inflated without a parent, so the row's size comes from the shared
                        // params set below.
                        convertView = View.inflate(TopicListAty.this, R.layout.activity_topic_list_item, null);
                        holder = new ViewHolder();
                        holder.banner = (ImageView) convertView.findViewById(R.id.topic_list_item_banner);
                        holder.title = (TextView) convertView.findViewById(R.id.topic_list_item_title);
                        holder.content = (TextView) convertView.findViewById(R.id.topic_list_item_content);
                        holder.descLayout = (LinearLayout) convertView.findViewById(R.id.topic_list_item_desc_ll);
                        holder.banner.setLayoutParams(bannerLayoutParams);
                        holder.descLayout.setLayoutParams(descLayoutParams);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    CommonBean bean = getBean(position);
                    // Recycled rows are blanked first so that missing fields do not show the
                    // previous topic's data.
                    holder.banner.setImageDrawable(null);
                    holder.title.setText("");
                    holder.content.setText("");
                    if (bean != null) {
                        CommonBean.BlockDataBean blockDataBean = bean.getBlockData();
                        if (blockDataBean != null) {
                            String banner = blockDataBean.getImageUrl();
                            String title = blockDataBean.getTitle();
                            String content = blockDataBean.getContent();
                            if (!TextUtils.isEmpty(banner)) {
                                // The image is requested only for a non-empty URL; otherwise the
                                // banner stays cleared.
                                ImageLoader.load(TopicListAty.this, banner, holder.banner);
                            }
                            if (!TextUtils.isEmpty(title)) {
                                holder.title.setText(title);
                            }
                            if (!TextUtils.isEmpty(content)) {
                                holder.content.setText(content);
                            }
                        }
                    }
                    return convertView;
                }
            };
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void initListeners() {
        back.setOnClickListener(this);
        listView.setOnRefreshingListener(new CustomHeaderListView.OnRefreshingListener() {
            @Override
            public void onRefreshing() {
                // Refresh restarts paging from the first page with no time cursor.
                page = 1;
                lastTime = 0;
                loadTopics(true);
            }

            @Override
            public void onLoadingMore() {
                // The page is advanced before the request; onFinished steps it back if the request
                // loaded nothing.
                page++;
                loadTopics(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header rows; with one header, tapped position 3 maps to
                // topics index 2.
                int newPos = position - listView.getHeaderViewsCount();
                // Taps on the header (negative index) or footer (index past the end) are ignored.
                if (newPos < topics.size() && newPos > -1) {
                    GotoRouter.openGotoLink(TopicListAty.this, topics.get(newPos));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; it closes the screen.
        switch (v.getId()) {
            case R.id.topic_list_back:
                finish();
                break;
        }
    }

    /**
     * Caches a row's child views in its tag so recycled rows skip repeated view lookups.
     */
    class ViewHolder {
        ImageView banner;
        TextView title;
        TextView content;
        LinearLayout descLayout;
    }
}
