/*
 * Shows the user's system notices in a paged list with pull-to-refresh. loadMessages requests one
 * page using page and lastTime, appends the returned entries to msgList and calls refreshList,
 * which builds the adapter on first use and only notifies it afterwards. Scrolling to the end of a
 * full page raises page and loads again, while the loading flag keeps a second request from
 * starting before the first one answers. systemMsg holds the latest successful response and
 * supplies the icon settings that every row reads.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.SystemMsg;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;
import com.brarolix.community.util.TimeStampUtil;
import com.brarolix.community.util.ToastUtil;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMsgAty extends BaseActivity {

    @Bind(R.id.aty_sysmsg_lv)
    ListView listView;

    /**
     * Accumulates entries across pages; only pull-to-refresh empties it.
     */
    List<SystemMsg.SMListEntity> msgList;
    SystemMsg systemMsg;
    /**
     * page is 1-based and steps back by one when a later page fails. loading is true from the
     * moment a request is built until either response callback runs.
     */
    int page = 1;
    boolean loading;

    @Bind(R.id.aty_sysmsg_srefresh)
    SwipeRefreshLayout srefresh;
    @Bind(R.id.aty_sysmsg_back)
    ImageView tipback;
    @Bind(R.id.aty_sysmsg_kfbut)
    TextView kfbut;

    /**
     * Holds "0" before any response; after that it is the lasttime the server returned, which is
     * sent back with the next request. Infinite scroll stays off while it is still "0".
     */
    String lastTime = "0";

    private BaseAdapter adapter;
    /**
     * Inflated once and reused; loadMessages adds or removes it depending on the server's
     * lasttime.
     */
    View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_systemmsg);
        ButterKnife.bind(this);
        kfbut.setTypeface(LLApplication.typeface);
        footerView = View.inflate(LLApplication.appContext, R.layout.fragment_brarolix_footer, null);
        tipback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        kfbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands a fixed chat URI to whichever installed app handles its scheme.
                Uri uri = Uri.parse("mqq://im/chat?chat_type=wpa&uin=10000&version=1&src_type=web&web_src=support.example");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });

        // The callbacks in loadMessages dismiss this dialog on both success and error.
        LoadingDialog.build(SystemMsgAty.this, "数据加载中，请稍候...").show();
        msgList = new ArrayList<>();
        setupRefresh();
        loadMessages();
    }

    private void setupRefresh() {
        srefresh.setColorSchemeResources(android.R.color.holo_green_light);
        srefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and empties msgList, notifying the adapter at once
                // so stale rows disappear before new data arrives. lastTime keeps its value from
                // the last response.
                page = 1;
                msgList.removeAll(msgList);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadMessages();
            }
        });
    }

    /**
     * The first call creates the header, adapter, animation wrapper and scroll listener. Later
     * calls only notify the existing adapter, so this setup runs once per activity.
     */
    final void refreshList() {
        if (adapter == null) {
            View header = View.inflate(SystemMsgAty.this, R.layout.temp_msg_header, null);
            // The header is added before setAdapter, an order that older ListView versions
            // require.
            listView.addHeaderView(header);
            adapter = new BaseAdapter() {

                @Override
                public int getCount() {
                    return msgList == null ? 0 : msgList.size();
                }

                @Override
                public Object getItem(int position) {
                    return msgList.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    // Views are recycled through the holder stored as the tag, so per-row setup
                    // such as the typeface and image hierarchy runs only when a row is first
                    // inflated.
                    TipViewHolder holder;
                    if (convertView == null) {
                        convertView = View.inflate(SystemMsgAty.this, R.layout.temp_msg, null);
                        holder = new TipViewHolder(convertView);
                        holder.userlogo.setHierarchy(LLApplication.buildNormalHierarchy(LLApplication.appContext.getResources()));
                        holder.content.setTypeface(LLApplication.typeface);
                        holder.time.setTypeface(LLApplication.typeface);
                        convertView.setTag(holder);
                    } else {
                        holder = (TipViewHolder) convertView.getTag();
                    }
                    holder.content.setText(msgList.get(position).getTitle());
                    holder.time.setText(TimeStampUtil.getDate(msgList.get(position).getLastupdate()));
                    // The avatar comes from the community's level icon style in the latest
                    // response, not from the message. Style 0 uses the configured image for key
                    // "0", style 1 builds lvImg + "/0.png", and style 2 joins lvImgHoly and that
                    // image with a dot. Any other style sets no image, so a recycled row keeps its
                    // old one.
                    switch (systemMsg.getSystemConfig().getLevelIconStyle()) {
                        case 0:
                            LLApplication.setImageUrl(holder.userlogo, systemMsg.getCommunity().getConfig().getUserlevelimgs().getImage("0"));
                            break;
                        case 1:
                            LLApplication.setImageUrl(holder.userlogo, (LLApplication.lvImg + "/" + "0") + ".png");
                            break;
                        case 2:
                            LLApplication.setImageUrl(holder.userlogo, LLApplication.lvImgHoly + "." + systemMsg.getCommunity().getConfig().getUserlevelimgs().getImage("0"));
                            break;
                    }

                    LLApplication.setImageUrl(holder.level, LLApplication.getVipLvIcon(systemMsg.getCommunity().getLevelname()));
                    // updatetype 0 to 3 picks one of four bundled drawables through a res:/ URI.
                    // Other values leave the recycled row's previous status icon in place.
                    switch (msgList.get(position).getUpdatetype()) {
                        case 0:
                            holder.status.setImageURI(Uri.parse("res:/" + R.drawable.msg_sticky_icon));
                            break;
                        case 1:
                            holder.status.setImageURI(Uri.parse("res:/" + R.drawable.msg_og));
                            break;
                        case 2:
                            holder.status.setImageURI(Uri.parse("res:/" + R.drawable.msg_essenced_icon));
                            break;
                        case 3:
                            holder.status.setImageURI(Uri.parse("res:/" + R.drawable.msg_lock));
                            break;
                    }
                    return convertView;
                }
            };

            // The adapter is wrapped so rows swing in from the bottom with no initial delay. The
            // wrapper must be given the list through setAbsListView before it is set as the list's
            // adapter.
            com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter animAdapter = new com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter(adapter);
            animAdapter.setAbsListView(listView);
            assert animAdapter.getViewAnimator() != null;
            animAdapter.getViewAnimator().setInitialDelayMillis(0);
            listView.setAdapter(animAdapter);
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(final AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Loads the next page when the last row is visible, the list holds more than
                    // its header and footer, the message count is a multiple of 20, a lastTime has
                    // arrived and no request is pending. For example, 20 messages plus a header
                    // and a footer give totalItemCount 22, and 22 - 1 - 1 = 20 passes; 37 messages
                    // leave a remainder and stop paging.
                    if ((firstVisibleItem + visibleItemCount >= totalItemCount)
                            && totalItemCount != 0
                            && totalItemCount != listView.getHeaderViewsCount() + listView.getFooterViewsCount()
                            && (totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount()) % 20 == 0
                            && !lastTime.equals("0")
                            && !loading) {
                        page++;
                        loadMessages();
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a GET with the signed parameters URL-encoded as the query string and no request body.
     */
    final void loadMessages() {
        loading = true;
        JSONObject jo = new JSONObject();
        try {
            jo.put("communityid", LLApplication.preferences.getInt("communityid", 0));
            jo.put("userid", LLApplication.preferences.getInt("userid", 0));
            jo.put("lasttime", lastTime);
            jo.put("page", page);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JsonObjectRequest jr = new JsonObjectRequest(0, ApiUtil.BASE_URL + "/api/notice/getsystemlist?" + URLEncoder.encode(ApiUtil.signParams(jo).toString()), null, new Listener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject response) {
                if (!response.optString("status").equals("error")) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    Gson gson = new Gson();
                    // Gson parses the body into a plain map. The result entry is cast to a map and
                    // wrapped in SystemMsg, which supplies lasttime, the entries and the row
                    // settings.
                    map = (Map<String, Object>) gson.fromJson(response.toString(), map.getClass());
                    systemMsg = new SystemMsg((Map<String, Object>) map.get("result"));
                    lastTime = systemMsg.getLasttime();
                    // A lasttime equal to this fixed string removes the footer. Any other value
                    // adds the footer back, and the count check keeps it from being added twice.
                    if (lastTime.equals("2012-07-19 11:53:38")) {
                        try {
                            listView.removeFooterView(footerView);
                        } catch (NullPointerException e) {
                        }
                    } else {
                        try {
                            if (listView.getFooterViewsCount() == 0) {
                                listView.addFooterView(footerView);
                            }
                        } catch (NullPointerException e) {
                        }
                    }
                    // A null list means there is nothing more to show. The footer is removed, and
                    // the toast tells a first empty load apart from reaching the end after earlier
                    // pages.
                    if (systemMsg.getList() != null) {
                        msgList.addAll(systemMsg.getList());
                        refreshList();
                    } else {
                        listView.removeFooterView(footerView);
                        if (msgList.size() == 0) {
                            ToastUtil.show(SystemMsgAty.this, "暂无记录");
                        } else {
                            ToastUtil.show(SystemMsgAty.this, "全部消息记录加载完毕");
                        }
                    }
                } else {
                    ToastUtil.show(SystemMsgAty.this, response.optString("error"));
                }
                loading = false;
                LoadingDialog.dismissLoading();
                if (srefresh.isRefreshing()) {
                    srefresh.setRefreshing(false);
                }
            }

            @Override
            public void onError(NetroidError error) {
                ToastUtil.show(SystemMsgAty.this, "网络连接错误！");
                // When some messages are already shown, the failed page number is undone so the
                // next scroll retries it. On a first-load failure, page keeps its value.
                if (msgList.size() != 0 && msgList != null) {
                    listView.removeFooterView(footerView);
                    page--;
                }
                loading = false;
                LoadingDialog.dismissLoading();
                if (srefresh.isRefreshing()) {
                    srefresh.setRefreshing(false);
                }
            }

        });
        RequestManager.getRequestQueue().add(jr);
    }

    /**
     * Holds one row's views, bound from that row by ButterKnife in the constructor and kept as the
     * row's tag.
     */
    static class TipViewHolder {
        public TipViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.tip_fragment_lvitem_content)
        EmojiconTextView content;
        @Bind(R.id.tip_fragment_lvitem_time)
        TextView time;
        @Bind(R.id.tip_fragment_lvitem_status)
        SimpleDraweeView status;
        @Bind(R.id.tip_fragment_lvitem_userlogo)
        SimpleDraweeView userlogo;
        @Bind(R.id.tip_fragment_lvitem_sex)
        SimpleDraweeView sex;
        @Bind(R.id.tip_fragment_lvitem_username)
        TextView username;
        @Bind(R.id.tip_fragment_lvitem_level)
        SimpleDraweeView level;
        @Bind(R.id.tip_fragment_lvitem_tip)
        TextView tip;

    }
}
