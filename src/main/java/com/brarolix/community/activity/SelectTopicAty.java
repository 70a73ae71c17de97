/*
 * Shows a list of topics fetched from the server, lets the user filter it with a search keyword,
 * and returns the tapped topic's title to the caller under "topic" before closing. onCreate binds
 * the views, wires the listeners and starts an unfiltered load. Each search, from the keyboard
 * search action or a tap on the search area, reloads with the trimmed keyword. Each response
 * replaces topicList, and an unfiltered one is also copied into allTopics, so emptying the search
 * box can restore it without a request. updateAdapter builds the list adapter once and only
 * refreshes it afterwards.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.CustomClearEditText;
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
 * 话题选择器，选中的话题标题通过 "topic" 返回给调用方
 */
public class SelectTopicAty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.select_topic_back_iv)
    ImageView select_topic_back_iv;
    @Bind(R.id.select_topic_lv)
    ListView select_topic_lv;
    @Bind(R.id.searchneighbor_edit)
    CustomClearEditText searchEt;
    @Bind(R.id.search_rl)
    RelativeLayout searchRl;
    /**
     * The list now on screen. Each response replaces this reference, and the adapter reads the
     * field on every call, so a plain refresh picks up the new object.
     */
    ArrayList<CommonBean> topicList;
    BaseAdapter adapter;
    /**
     * Stays true from the start of a request until its onFinished callback; while it is set, both
     * search triggers are ignored.
     */
    private boolean loading = false;
    /**
     * Keyword of the last submitted search, with "" meaning the unfiltered list. A search for text
     * equal to it is skipped, so submitting an empty box at start does nothing.
     */
    private String searchKeyword = "";
    /**
     * Copy of the last unfiltered response. It is a separate list from topicList, so clearing
     * topicList during a restore leaves this cache intact.
     */
    private ArrayList<CommonBean> allTopics = new ArrayList<CommonBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_topic_aty);
        ButterKnife.bind(this);
        initListeners();
        // The first load runs without a loading dialog; only searches show one.
        loadTopics();
    }

    private void loadTopics() {
        loading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        // The answer is cached as the full list only if this request had no keyword.
        final String keyword = searchKeyword;
        params.put("search", keyword);
        String query = "";
        try {
            // If encoding fails, query stays "" and the request is sent without its parameters.
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Network work runs on the io scheduler, and results are delivered on the main thread,
        // where the views are touched.
        ApiClient.getInstance().createService().get("/app/topic/hot-list?" + query)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String entity) {
                        if (!TextUtils.isEmpty(entity)) {
                            try {
                                topicList = GsonUtils.getGson().fromJson(entity, new TypeToken<ArrayList<CommonBean>>() {
                                }.getType());
                            } catch (Exception e) {
                                // A response that fails to parse is dropped, and topicList keeps
                                // its previous value.
                                return;
                            }
                            // A null result changes nothing, so the previous list stays
                            // on screen.
                            if (topicList != null) {
                                // Uses the keyword captured when the request was built, not the
                                // current field, because the user may have searched again in the
                                // meantime.
                                if (keyword.equals("")) {
                                    allTopics.clear();
                                    allTopics.addAll(topicList);
                                }
                                updateAdapter();
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Resetting the flag here reopens searching, and the dialog shown by a
                        // search is dismissed at the same point.
                        loading = false;
                        LoadingDialog.dismiss();
                    }
                });
    }

    private void initListeners() {
        select_topic_back_iv.setOnClickListener(this);
        searchRl.setOnClickListener(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Example: with the keyword "" and the box holding " soup ", the trimmed
                        // "soup" differs, so the dialog shows and a search for "soup" runs.
                        // Pressing search again with "soup" does nothing until the text changes or
                        // the box is emptied.
                        if (!loading && !searchKeyword.equals(searchEt.getText().toString().trim())) {
                            LoadingDialog.create(SelectTopicAty.this, "数据加载中...").show();
                            searchKeyword = searchEt.getText().toString().trim();
                            loadTopics();
                        }
                        break;
                }
                // Returning false lets the editor's default handling of the action continue.
                return false;
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box restores the cached full list in place, with no request, and
                // resets the keyword so the same search can run again. Before the first result
                // arrives, topicList is null and nothing happens.
                if (s.length() == 0 && topicList != null) {
                    searchKeyword = "";
                    topicList.clear();
                    // This works because topicList and allTopics are distinct lists. A search
                    // response still in flight replaces the restored list when it arrives.
                    topicList.addAll(allTopics);
                    updateAdapter();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_topic_back_iv:
                finish();
                break;
            case R.id.search_rl:
                // Same guard and steps as the keyboard search action, so both triggers behave
                // alike.
                if (!loading && !searchKeyword.equals(searchEt.getText().toString().trim())) {
                    LoadingDialog.create(SelectTopicAty.this, "数据加载中...").show();
                    searchKeyword = searchEt.getText().toString().trim();
                    loadTopics();
                }
                break;
        }
    }

    /**
     * Builds the adapter and item click handler on the first result only. Later results
     * just notify the existing adapter.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new BaseAdapter() {
                @Override
                public Object getItem(int position) {
                    return getBean(position);
                }

                @Override
                public int getCount() {
                    return topicList == null ? 0 : topicList.size();
                }

                public CommonBean getBean(int position) {
                    return topicList.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(int position, View view, ViewGroup parent) {
                    ViewHolder viewHolder = null;
                    // Rows are recycled: a new view is inflated, with its ViewHolder stored as the
                    // tag, only when no view is passed in.
                    if (view == null) {
                        view = View.inflate(SelectTopicAty.this, R.layout.select_topic_item, null);
                        viewHolder = new ViewHolder(view);
                        view.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) view.getTag();
                    }
                    CommonBean topicBean = getBean(position);
                    // A null bean, null block data or empty title leaves the row's text empty.
                    viewHolder.topic_desc_tv.setText("");
                    if (topicBean != null && topicBean.getBlockData() != null) {
                        String topicTitle = topicBean.getBlockData().getTitle();
                        if (!TextUtils.isEmpty(topicTitle)) {
                            viewHolder.topic_desc_tv.setText(topicTitle);
                        }
                    }
                    return view;
                }

            };
            select_topic_lv.setAdapter(adapter);
            select_topic_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions count header views, so they are shifted to list indexes; with one
                    // header, a tap at position 1 reads topicList index 0.
                    position = position - select_topic_lv.getHeaderViewsCount();
                    // Taps on headers (negative index), on entries past the end, or on topics
                    // without block data are ignored, and the screen stays open.
                    if (position < topicList.size() && position > -1 && topicList.get(position).getBlockData() != null) {
                        setResult(RESULT_OK, new Intent().putExtra("topic", topicList.get(position).getBlockData().getTitle()));
                        finish();
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    class ViewHolder {
        @Bind(R.id.topic_desc_tv)
        TextView topic_desc_tv;

        public ViewHolder(View convertView) {
            // Binding fills topic_desc_tv from the inflated row, so it has to happen before the
            // typeface is set on that view.
            ButterKnife.bind(this, convertView);
            topic_desc_tv.setTypeface(LLApplication.defaultTypeface);
        }
    }

}
