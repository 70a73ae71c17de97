/*
 * Shows one author's feed in a pull-to-refresh list and lets the user add or remove diggs on its
 * entries. onCreateView reads the author id from the arguments, registers a broadcast receiver,
 * builds the list header and footer, wires the refresh control, and starts loadData. loadData
 * queues a GET to the userhome endpoint and hands the reply to HomepagerDataListener. setupAdapter
 * wires the list on first use and refreshes it afterwards. addDigg and removeDigg post changes for
 * one entry, and FeedActionReceiver edits feedList in place from broadcasts, then refreshes the
 * adapter.
 */
package com.brarolix.community.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.model.FeedBean;
import com.brarolix.community.model.HomeData;
import com.brarolix.community.ui.MyGridView;
import com.brarolix.community.ui.ScrollHelper.ListViewProvider;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomepagerFragment extends BaseFragment implements ListViewProvider
{
    ListView listView;
    BaseAdapter adapter;
    /**
     * Stores the author id in the arguments Bundle, which the framework keeps when it recreates
     * the fragment. onCreateView reads it back and depends on the arguments having been set.
     */
    public static HomepagerFragment newInstance(int authorid)
    {
        HomepagerFragment fragment = new HomepagerFragment();
        Bundle b = new Bundle();
        b.putInt("authorid", authorid);
        fragment.setArguments(b);
        return fragment;
    }
    HomeData homeData;
    ImageView lockIcon, emptyImage;
    private int authorId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // getInt falls back to 0 when the key is absent, and loadData then sends that 0 as
        // authorid.
        authorId = getArguments().getInt("authorid", 0);
        View view = inflater.inflate(R.layout.fragment_homepager, container, false);
        // The receiver is registered on the host activity and removed in onDestroy, or before it is
        // replaced by a later registration here.
        registerFeedReceiver();
        lockIcon = (ImageView) view.findViewById(R.id.fragment_homepager_lock);
        emptyImage = (ImageView) view.findViewById(R.id.fragment_homepager_nullimg);
        listView = (ListView) view.findViewById(R.id.fragment_homepager_lv);
        // Header and footer are inflated once per view and kept in fields. setupAdapter attaches
        // the header only on its first call for each list.
        footerView = View.inflate(LLApplication.context, R.layout.fragment_brarolix_footer, null);
        headerView = View.inflate(LLApplication.context, R.layout.fragment_homepager_title, null);
        headerTitle = (TextView) headerView.findViewById(R.id.fragment_homepager_titletv);
        headerTitle.setTypeface(LLApplication.typeface);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_homepager_swiperefresh);
        initRefresh();
        // The request is only queued here, so the fresh listView has no adapter when onCreateView
        // returns. headerView is already set before setupAdapter can need it.
        loadData();
        return view;
    }

    @Override
    public View getListView()
    {
        return listView;
    }

    private void initRefresh()
    {
        refreshLayout.setColorSchemeResources(android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new HomepagerRefreshListener(this));
    }

    private View headerView;

    /**
     * The first call for each list creates the adapter and wires the list. Later calls only refresh
     * it, so the header and listeners are attached once. The header is added before setAdapter because older
     * ListView versions reject addHeaderView once an adapter is set.
     */
    final void setupAdapter()
    {
        // Example: after the view is recreated, adapter still holds the old instance but the new
        // listView has none. The first branch then runs again, and the new list gets its header,
        // adapter and listeners.
        if (adapter == null || listView.getAdapter() == null)
        {
            adapter = new HomepagerAdapter(this);
            listView.addHeaderView(headerView);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(new HomepagerScrollListener(this));
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            listView.setOnItemClickListener(new HomepagerItemClickListener(this));
        } else
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the page named by the page and lastTime fields, which start at 1 and "0". A caller
     * that wants another page must change them before calling. userid and communityid come from
     * shared preferences and default to 0 when unset.
     */
    public void loadData()
    {
        JSONObject p = new JSONObject();
        try
        {
            p.put("userid", LLApplication.sharedPreferences.getInt("userid", 0));
            p.put("communityid", LLApplication.sharedPreferences.getInt("communityid", 0));
            p.put("authorid", authorId);
            p.put("page", page);
            p.put("lasttime", lastTime);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // method 0 = GET
        JsonObjectRequest request = new JsonObjectRequest(0, ApiUtil.baseUrl + "/api/dataflow/userhome?" + URLEncoder.encode(ApiUtil.buildParams(p).toString()), null, new HomepagerDataListener(this));
        RequestManager.getRequestQueue().add(request);
    }

    /**
     * Posts a digg for the entry identified by datatype and dataid. position is not sent; it goes
     * only to AddDiggListener, which therefore knows which row the request was for.
     */
    final void addDigg(int datatype, int dataid, final int position)
    {
        JSONObject params = new JSONObject();
        try
        {
            params.put("userid", LLApplication.sharedPreferences.getInt("userid", 0));
            params.put("communityid", LLApplication.sharedPreferences.getInt("communityid", 0));
            params.put("datatype", datatype);
            params.put("dataid", dataid);
        } catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        // method 1 = POST
        JsonObjectRequest request1 = new JsonObjectRequest(
                1, ApiUtil.baseUrl + "/api/dataflow/adddigg", ApiUtil.buildParams(params), new AddDiggListener(this, position)
        );
        RequestManager.getRequestQueue().add(request1);
    }

    /**
     * Sends the same parameters as addDigg to the deldigg endpoint. The two methods differ only in
     * path and listener, so a change to the request fields belongs in both.
     */
    final void removeDigg(int datatype, int dataid, final int position)
    {
        JSONObject params = new JSONObject();
        try
        {
            params.put("userid", LLApplication.sharedPreferences.getInt("userid", 0));
            params.put("communityid", LLApplication.sharedPreferences.getInt("communityid", 0));
            params.put("datatype", datatype);
            params.put("dataid", dataid);
        } catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        // method 1 = POST
        JsonObjectRequest request1 = new JsonObjectRequest(
                1, ApiUtil.baseUrl + "/api/dataflow/deldigg", ApiUtil.buildParams(params), new RemoveDiggListener(this, position)
        );
        RequestManager.getRequestQueue().add(request1);

    }

    class HomepagerVH
    {
        @Bind(R.id.fragment_hompager_book_price)        TextView bookprice;
        @Bind(R.id.fragment_hompager_book_total)        TextView booktotal;

        public HomepagerVH(View view)
        {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.fragment_hompager_book)                LinearLayout book;
        @Bind(R.id.fragment_hompager_book_icon)            SimpleDraweeView bookicon;
        @Bind(R.id.fragment_hompager_position)    TextView position;
        @Bind(R.id.fragment_hompager_imggv)    MyGridView imggv;
        @Bind(R.id.fragment_hompager_commentll_digll)        LinearLayout digll;
        @Bind(R.id.fragment_hompager_shareicon)                ImageView shareicon;
        @Bind(R.id.fragment_hompager_msgcontent)            EmojiconTextView msgcontent;
        @Bind(R.id.fragment_hompager_commentll)                LinearLayout commentll;
        @Bind(R.id.fragment_hompager_usersf)                SimpleDraweeView usersf;
        @Bind(R.id.fragment_hompager_usersex)                SimpleDraweeView userSex;
        @Bind(R.id.fragment_hompager_book_peoplenum)        TextView bookpnum;
        @Bind(R.id.fragment_hompager_commentll_icon)        ImageView commenticon;
        @Bind(R.id.fragment_hompager_username)                TextView username;
        @Bind(R.id.fragment_hompager_commentll_com)            TextView commentCount;
        @Bind(R.id.fragment_hompager_time)                    TextView time;
        @Bind(R.id.fragment_hompager_commentll_commenttip)    TextView commenttiptext;
        @Bind(R.id.fragment_hompager_commentll_dig)            TextView digCount;
        @Bind(R.id.fragment_hompager_userlogo)                SimpleDraweeView userlogo;
        @Bind(R.id.fragment_hompager_userlogo_tag)            SimpleDraweeView userlogoTag;
        @Bind(R.id.fragment_hompager_book_time)                TextView booktime;
        @Bind(R.id.fragment_hompager_book_title)            TextView booktitle;
        @Bind(R.id.fragment_hompager_digll_icon)            ImageView digicon;
        @Bind(R.id.fragment_hompager_commentll_prisetip)    TextView prisetiptext;
        @Bind(R.id.fragment_hompager_commentll_comll)        LinearLayout comll;
        @Bind(R.id.fragment_hompager_msgtitle)                LinearLayout msgtitle;
    }

    View footerView;
    SwipeRefreshLayout refreshLayout;
    TextView headerTitle;
    /**
     * feedType is read only when registerFeedReceiver runs, so a later change takes effect at the
     * next registration.
     */
    String feedType = "home";
    /**
     * loadData sends page and lastTime, and nothing in this class assigns them after these initial
     * values.
     */
    int page = 1;
    String lastTime = "0";
    /**
     * FeedActionReceiver ignores every broadcast while this is null, and otherwise uses the
     * broadcast's feedposition directly as an index into it.
     */
    ArrayList<FeedBean.FlowlistEntity> feedList;
    FeedBean.FlowlistEntity.UserinfoEntity userInfo;
    private FeedActionReceiver feedReceiver;

    private void registerFeedReceiver()
    {
        if (feedReceiver != null)
        {
            getActivity().unregisterReceiver(feedReceiver);
        }
        feedReceiver = new FeedActionReceiver();
        IntentFilter filter = new IntentFilter();
        // With feedType "home" the action is "com.brarolix.feed.receiverhome", so changing feedType
        // changes which broadcasts arrive.
        filter.addAction("com.brarolix.feed.receiver" + feedType);
        getActivity().registerReceiver(feedReceiver, filter);
    }

    /**
     * 当前页面处理更新数据的广播
     */
    class FeedActionReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A missing feedposition defaults to 0. The check below drops out-of-range values,
            // such as a position of 5 when feedList holds 5 entries.
            int feedPosition = intent.getIntExtra("feedposition", 0);
            if (feedList == null || feedPosition < 0 || feedPosition >= feedList.size())
            {
                return;
            }
            // The default of -1 marks the extra as absent, so a sender cannot set a comment count
            // of -1.
            if (intent.getIntExtra("commentnum", -1) != -1)
            {
                //更新评论数
                feedList.get(intent.getIntExtra("feedposition", 0)).getRowinfo().setCommentcount(intent.getIntExtra("commentnum", 0));
            }
            if (intent.getIntExtra("dignum", -1) != -1)
            {
                //更新点赞数
                if (intent.getIntExtra("dignum", 0) > feedList.get(intent.getIntExtra("feedposition", 0)).getRowinfo().getDiggcount())
                {
                    feedList.get(intent.getIntExtra("feedposition", 0)).getRowinfo().setDigged(1);
                }
                if (intent.getIntExtra("dignum", 0) < feedList.get(intent.getIntExtra("feedposition", 0)).getRowinfo().getDiggcount())
                {
                    feedList.get(intent.getIntExtra("feedposition", 0)).getRowinfo().setDigged(0);
                }
                feedList.get(intent.getIntExtra("feedposition", 0)).getRowinfo().setDiggcount(intent.getIntExtra("dignum", 0));
            }
            // removeposition's value is only tested against -1; the entry removed is the one at
            // feedposition. The removal comes after the count updates, so any edits from the same
            // broadcast are discarded with the entry.
            if (intent.getIntExtra("removeposition", -1) != -1)
            {
                feedList.remove(intent.getIntExtra("feedposition", 0));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy()
    {
        getActivity().unregisterReceiver(feedReceiver);
        // Cleared so a later registerFeedReceiver does not unregister it a second time.
        feedReceiver = null;
        super.onDestroy();
    }
}
