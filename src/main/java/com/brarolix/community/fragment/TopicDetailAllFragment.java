/*
 * Lists the posts of one topic, whose id comes from the fragment arguments. loadData requests a
 * page, merges the returned posts into items and calls setupAdapter. setupAdapter creates the post
 * adapter once, then passes it the list on later calls and shows or hides an empty-state header
 * with a send button. Load-more advances page and lastTime, and handleAction lets other code
 * remove a post, redraw, or reload from the first page. The request's Disposable is kept so
 * onDestroy can cancel it.
 */
package com.brarolix.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.SendCardAty;
import com.brarolix.community.adapter.CommonPostAdapter;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.CommonTimePageBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.ContentViewHost;
import com.brarolix.community.ui.CustomHeaderListView;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.DensityUtil;
import com.brarolix.community.util.GotoRouter;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TopicDetailAllFragment extends BaseScrollFragment implements ContentViewHost.ContentViewProvider {

    @Bind(R.id.topic_detail_all_fragment_lv)
    CustomHeaderListView listView;
    private int topicId;
    private View emptyView;
    private CommonPostAdapter adapter;
    /**
     * Page sent with each request; onError steps it back after a failed load-more.
     */
    private int page = 1;
    /**
     * Posts shown by the adapter; setupAdapter passes this same list to it.
     */
    private List<CommonBean> items = new ArrayList<>();

    /**
     * 下一页分页参数
     */
    private long lastTime = 0L;
    private CommonTimePageBean pageBean;
    /**
     * Subscription of the latest request, replaced on each subscribe; onDestroy disposes only the
     * one held at that time.
     */
    private Disposable disposable;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_detail_all, container, false);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // getArguments must not be null here; a missing topicId key gives 0.
        topicId = bundle.getInt("topicId", 0);
        // initViews must run before loadData, because setupAdapter adds the emptyView that
        // initViews inflates.
        initViews();
        loadData(true);
        return view;
    }

    @Override
    public void onDestroy() {
        // Stops the adapter's auto-scroll and cancels the pending request, so no callback reaches
        // the views of a destroyed fragment.
        if(adapter!=null) {
            adapter.stopAutoScroll();
        }
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void initViews() {
        emptyView = View.inflate(getActivity(), R.layout.topic_detail_fragment_none_show, null);
        TextView sendButton = (TextView) emptyView.findViewById(R.id.topic_detail_fragment_none_send);
        LinearLayout relativeLayout = (LinearLayout) emptyView.findViewById(R.id.topic_detail_fragment_none_rl);

        // Sizes follow the screen width: for a width of 1080 the button is 360 by 72 and the empty
        // area is 1080 by 540.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int buttonW = width / 3;
        int buttonH = buttonW / 5;
        int height = width >> 1;
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        LinearLayout.LayoutParams btnLL = new LinearLayout.LayoutParams(buttonW, buttonH);
        btnLL.setMargins(0, DensityUtil.dip2px(LLApplication.appContext, 40.0F), 0, 0);
        sendButton.setLayoutParams(btnLL);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent messageintent = new Intent(LLApplication.appContext, SendCardAty.class);
                // Each setting for the post screen comes from saved preferences and has its own
                // default when unset.
                messageintent.putExtra("category_id", LLApplication.configPrefs.getInt("category_id", 0));
                messageintent.putExtra("title",LLApplication.configPrefs.getString("title", "话题"));
                messageintent.putExtra("placeholder",LLApplication.configPrefs.getString("placeholder", ""));
                messageintent.putExtra("defaultcontent",LLApplication.configPrefs.getString("defaultcontent", ""));
                messageintent.putExtra("data_type", LLApplication.configPrefs.getInt("data_type", 1));
                messageintent.putExtra("tag_id", LLApplication.configPrefs.getInt("tag_id", 5));
                startActivity(messageintent);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int reeal_pos = position;
                // Header rows, including the empty-state header, shift positions, so only
                // positions that land inside items open a link.
                reeal_pos -= listView.getHeaderViewsCount();
                if (reeal_pos >= 0 && reeal_pos <= items.size() - 1) {
                    GotoRouter.openGotoLink(LLApplication.appContext, items.get(reeal_pos));
                }
            }
        });
    }

    private void setupAdapter() {
        // The first call creates the adapter and the load-more listener; the empty-state header is
        // added only when there are no posts yet.
        if (adapter == null) {
            adapter = new CommonPostAdapter(new WeakReference<>(getActivity()).get(), items, null);
            if (items.size() == 0) {
                listView.addHeaderView(emptyView);
            }
            listView.setAdapter(adapter);
            // Pull-to-refresh does nothing here; only load-more fetches, with page one higher and
            // reset false so new posts are appended.
            listView.setOnRefreshingListener(new CustomHeaderListView.OnRefreshingListener() {
                @Override
                public void onRefreshing() {
                }

                @Override
                public void onLoadingMore() {
                    page += 1;
                    loadData(false);
                }
            });
        } else {
            // Later calls keep the empty header in step with the data, judged by the header count:
            // it is removed once posts exist and added back when the list is empty.
            if (items.size() > 0) {
                if (listView.getHeaderViewsCount() > 0) {
                    listView.removeHeaderView(emptyView);
                }
            } else {
                if (listView.getHeaderViewsCount() == 0) {
                    listView.addHeaderView(emptyView);
                }
            }
            adapter.setData(items);
        }
    }

    /**
     * t selects the action: 2 removes posts with the given indexId, 1 redraws the current posts,
     * and 3 reloads from page 1 and replaces the list. Any other value does nothing, and indexId
     * is used only for 2.
     */
    public void handleAction(int t,int indexId) {
        if(t==2) {
            removeByIndexId(indexId);
        } else if (t==1){
            setupAdapter();
        } else if(t==3) {
            page = 1;
            lastTime = 0L;
            loadData(true);
        }
    }

    private void removeByIndexId(int indexId) {
        try {
            int len = items.size();
            if (len > 0) {
                // Every matching post is removed. After a removal, i and len step back so the post
                // that shifts into slot i is checked too: ids [5,5,7] with indexId 5 leave [7].
                for (int i = 0; i < len; i++) {
                    // Posts with missing block data or data info are kept.
                    if (items.get(i) != null && items.get(i).getBlockData()!=null && items.get(i).getBlockData().getDataInfo() != null) {
                        if (items.get(i).getBlockData().getDataInfo().getIndexId() == indexId) {
                            items.remove(i);
                            i = i - 1;
                            len = len - 1;
                        }
                    }
                }
            }
            // If anything above throws, the exception is swallowed and this redraw is skipped.
            setupAdapter();
        } catch (Exception e) {

        }
    }


    private void loadData(final boolean reset) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("topic_id", topicId);
        params.put("page", page);
        // lastTime is 0 for the first page and otherwise the value from the previous response.
        params.put("last_time", lastTime);
        params.put("channel", 2);
        String paramsString = "";
        try {
            // If encoding throws, paramsString stays empty and the request is sent without a
            // query.
            paramsString = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        ApiClient.getInstance().createService().get("/app/topic/data-list?" + paramsString)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        pageBean = GsonUtils.getGson().fromJson(result, CommonTimePageBean.class);
                    } catch (Exception e) {
                        pageBean = null;
                    }
                    if (pageBean != null) {
                        // lastTime is updated from every parsed response, before any clear.
                        lastTime = pageBean.getLastTime();
                        // reset is true for the first load and for handleAction 3, which replace
                        // the posts; it is false for load-more, which appends.
                        if (reset) {
                            items.clear();
                        }
                        List<CommonBean> datas = pageBean.getList();
                        // An empty or missing page adds nothing, but setupAdapter still runs so
                        // the empty header can appear.
                        if (datas != null && datas.size() > 0) {
                            items.addAll(datas);
                        }
                        setupAdapter();
                    }
                }
            }

            @Override
            public void onFinished() {
                LoadingDialog.dismiss();
                listView.resetFooter();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Undoes the page increment from a failed load-more, so the next one asks for the
                // same page; the redraw keeps the header state in step with items.
                if (page > 1) {
                    page--;
                }
                setupAdapter();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can cancel this request.
                disposable = d;
                super.onSubscribe(d);
            }
        });
    }
    @Override
    public View getListView() {
        return listView;
    }
}
