/*
 * Shows a community's neighbors in a pull-to-refresh list with two header views above the entries:
 * the first holds search, the leader grid or single-helper card, a hot group-chat list and four
 * category links, and the second holds the resident count. createView binds views, builds the
 * headers, attaches them to the list and then starts three independent requests (a neighbor page,
 * the leader list, the group list), whose results are applied on the main thread. Paging state
 * lives in page and userList, and the list adapter works on userList itself. hasLoadedCount and
 * hasLoadedLeaders record the first response, so refresh and pull-to-refresh repeat only the loads
 * that have not yet answered. Tapping a hot group either sends a join application through the
 * Hyphenate client or asks the server to add the user directly.
 */
package com.brarolix.community.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.brarolix.community.R;
import com.brarolix.community.activity.CustomWebViewAty;
import com.brarolix.community.activity.EffectAty;
import com.brarolix.community.activity.GovernmentListAty;
import com.brarolix.community.activity.HomeAty;
import com.brarolix.community.activity.IdentifiedShopAty;
import com.brarolix.community.activity.InviteAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.MeSearchNeighborAty;
import com.brarolix.community.activity.OfficialAccountAty;
import com.brarolix.community.adapter.GroupListAdapter;
import com.brarolix.community.adapter.MyNeiborTopGvAdapter;
import com.brarolix.community.adapter.NeighborListAdapter;
import com.brarolix.community.model.GroupListInfoBean;
import com.brarolix.community.model.LeaderInfoBean;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.CustomListView;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.ui.MyGridView;
import com.brarolix.community.ui.pullToRefresh.PullToRefreshLayout;
import com.brarolix.community.ui.pullToRefresh.PullableListView;
import com.brarolix.community.util.DensityUtil;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class NeighborFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.pull_to_refresh_layout)
    PullToRefreshLayout pull_to_refresh_layout;
    @Bind(R.id.fragment_neighbor_lv)
    PullableListView fragment_neighbor_lv;
    @Bind(R.id.invite_iv)
    ImageView invite_iv;
    @Bind(R.id.neighbor_num_top_tv)
    TextView neighbor_num_top_tv;


    //区块
    private View headerView;//头部
    private View secondHeaderView;//第二个头部
    //其它
    private TextView neighborNumTv;//小区住着多少小伙伴

    private MyGridView leaderGridView;//团队列表
    //邻助
    private RelativeLayout helperLayout;//邻助布局
    private ImageView helperIv;//邻助头像
    private ImageView helperBannerIv;//邻助Banner
    private TextView helperNameTv;//邻助昵称

    private RelativeLayout hotGroupLayout;//热门群聊布局
    private CustomListView hotGroupListView;//热门群聊列表
    private NeighborListAdapter adapter;//listview适配器
    /**
     * Set on the first successful neighbor response; refresh reloads neighbors only while it is
     * false.
     */
    private boolean hasLoadedCount = false;//是否加载过小区用户数量
    /**
     * Set as soon as a leader response arrives, even one that fails to parse, so pull-to-refresh
     * and refresh stop re-requesting leaders after that.
     */
    private boolean hasLoadedLeaders = false;//是否加载过团长数据
    /**
     * The same instance is handed to NeighborListAdapter, so clearing or appending here changes
     * what the list shows once the adapter is told.
     */
    ArrayList<UserInfoBean> userList = new ArrayList<>();
    /**
     * One-based page index; onRefresh resets it to 1, onLoadMore increments it before requesting,
     * and a failed request steps it back.
     */
    int page = 1;

    public static NeighborFragment newInstance() {
        return new NeighborFragment();
    }

    @Override
    public View createView(ViewGroup container, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_neighbor, container, false);
        // Fills the four @Bind fields through NeighborFragment$$ViewBinder; it must run before
        // initHeaderViews, which uses invite_iv.
        ButterKnife.bind(this, view);


        // Headers must exist before initListView, which attaches them to the list; the three loads
        // that follow run concurrently and finish in any order.
        initHeaderViews();//初始化头部
        initListView();//初始化列表
        loadNeighbors(true);//加载所有邻居数据
        loadLeaders();//加载团长数据
        loadGroupList();//加载热点群聊

        return view;
    }

    /**
     * 加载热点群聊
     */
    private void loadGroupList() {
        Map<String, Object> params = new HashMap<>();
        // User and community ids come from shared preferences, falling back to 0 when not stored.
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));

        // If encoding fails the query stays empty and the request is sent with no parameters.
        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ApiClient.getInstance().createService()
                .get("/app/neighbor/group-list?" + query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String json) {
                        // An empty body leaves the hot-group section's visibility unchanged; only
                        // a non-empty body decides between showing and hiding it.
                        if (!TextUtils.isEmpty(json)) {
                            ArrayList<GroupListInfoBean> groups = null;
                            try {
                                groups = GsonUtils.getGson().fromJson(
                                        json,
                                        new TypeToken<ArrayList<GroupListInfoBean>>() {
                                        }.getType()
                                );
                            } catch (Exception e) {
                            }
                            // A null (unparsable) or empty result hides the whole hot-group
                            // section instead of showing an empty list.
                            if (groups != null && groups.size() > 0) {
                                hotGroupLayout.setVisibility(View.VISIBLE);//显示
                                hotGroupListView.setAdapter(new GroupListAdapter(getActivity(), groups)
                                        .setShowMemberCount(true)
                                        .setLogoSize(37, 10));

                                // A final copy is captured so the click listener indexes the same
                                // list the adapter was built from.
                                final ArrayList<GroupListInfoBean> groupList = groups;
                                hotGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        showJoinDialog(groupList.get(position).getApproval(), groupList.get(position).getGroupId(), groupList.get(position).getGroupName());
                                    }
                                });
                            } else {
                                hotGroupLayout.setVisibility(View.GONE);//隐藏
                            }
                        }
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 显示加入群聊提示框
     */
    private void showJoinDialog(int approval, final String hxGroupId, final String groupName) {
        // An approval value of 1 takes the application path; any other value offers a direct join.
        if (approval == 1) {
            // The dialog shows an input field; its text, read through getInput, is appended to the
            // reason sent with the application.
            final ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.show();
            dialog.setTitle("").setContent("")
                    .setShowInput(true)
                    .setTitleColor(Color.BLACK)
                    .setOkText("").setCancelText("");
            dialog.setOnDialogListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void cancelBtnOnClickLinster() {
                    dialog.dismiss();
                }

                @Override
                public void okBtnOnClickLinster() {
                    dialog.dismiss();
                    LoadingDialog.show(getActivity(), "正在加入,请稍候...").show();
                    // applyJoinToGroup is a blocking network call, so it runs on the io scheduler
                    // and reports 1 for sent or 2 for a HyphenateException, which the consumer
                    // handles on the main thread.
                    Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                            try {
                                String reason = "" + groupName + "" + dialog.getInput();
                                EMClient.getInstance().groupManager().applyJoinToGroup(hxGroupId, reason);
                                e.onNext(1);
                            } catch (HyphenateException e1) {
                                e1.printStackTrace();
                                e.onNext(2);
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    handleResult((Integer) o);
                                }

                                // Either branch dismisses the loading dialog opened before the
                                // request; any other value leaves it showing.
                                public void handleResult(Integer result) throws Exception {
                                    if (result == 1) {
                                        LoadingDialog.dismissLoading();
                                        ToastUtil.showToast(LLApplication.appContext, "发送成功,等待群主同意");
                                    } else if (result == 2) {
                                        LoadingDialog.dismissLoading();
                                        ToastUtil.showToast(LLApplication.appContext, "");
                                    }
                                }
                            });
                }
            });
        } else {
            final ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.show();
            // The confirmation text names the group, for example "是否加入 Neighbors 邻居群" for a group
            // called Neighbors.
            dialog.setTitle("").setContent(String.format("是否加入 %s 邻居群", groupName)).setOkText("").setCancelText("");
            dialog.setOnDialogListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void cancelBtnOnClickLinster() {
                    dialog.cancel();
                }

                @Override
                public void okBtnOnClickLinster() {
                    dialog.cancel();
                    ArrayList<String> ids = new ArrayList<>();
                    // The member list holds only the current user's id, taken from preferences as
                    // a string.
                    ids.add(String.valueOf(LLApplication.configPrefs.getInt("userId", 0)));
                    addGroupMembers(hxGroupId, ids);
                }
            });
        }
    }

    /**
     * 加入群聊
     */
    private void addGroupMembers(String hxGroupId, ArrayList<String> msgIds) {

        // The server adds msg_ids to the group identified by group_id; the map is signed before
        // posting, like the GET requests.
        Map<String, Object> result = new HashMap<>();
        result.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        result.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        result.put("group_id", hxGroupId);
        result.put("msg_ids", msgIds);

        ApiClient.getInstance().createService()
                .post("/app/message/add-member", SignedParams.buildSignedParams(result))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String json) {
                        // Success feedback is shown only when the body is non-empty; failure
                        // feedback goes through onError.
                        if (!TextUtils.isEmpty(json)) {
                            ToastUtil.showToast(LLApplication.appContext, "");
                        }
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast(LLApplication.appContext, "");
                    }
                });
    }

    /**
     * 初始化头部
     */
    private void initHeaderViews() {
        // Routed to this fragment's onClick switch, which opens InviteAty.
        invite_iv.setOnClickListener(this);

        //第二个头部
        secondHeaderView = View.inflate(getActivity(), R.layout.fragment_neighbor_header_second, null);
        neighborNumTv = (TextView) secondHeaderView.findViewById(R.id.neighbor_num_tv);

        //第一个头部
        headerView = View.inflate(getActivity(), R.layout.fragment_neighbor_header, null);
        LinearLayout searchLayout = (LinearLayout) headerView.findViewById(R.id.neighbor_fragment_search_ll);
        leaderGridView = (MyGridView) headerView.findViewById(R.id.neighbor_leader_mgv);
        helperLayout = (RelativeLayout) headerView.findViewById(R.id.neighbor_leader_helper_rl);
        helperIv = (ImageView) headerView.findViewById(R.id.neighbor_leader_helper_iv);
        helperBannerIv = (ImageView) headerView.findViewById(R.id.neighbor_leader_helper_banner_iv);
        helperNameTv = (TextView) headerView.findViewById(R.id.neighbor_leader_helper_name_tv);
        // Sizes the helper avatar as one fifth of the width left after 50dp, minus 6dp; on a
        // 1080px screen at density 3 that is (1080 - 150) / 5 - 18 = 168px square, with a 15dp
        // left margin.
        try {

            int imgLengthWidth = ((getActivity().getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dpToPx(getActivity(), 50.0F)) / 5) - DensityUtil.dpToPx(getActivity(), 6.0F);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imgLengthWidth, imgLengthWidth);
            lp.setMargins(DensityUtil.dpToPx(getActivity(), 15.0F), 0, 0, 0);
            helperIv.setLayoutParams(lp);
        } catch (Exception e) {
        }

        hotGroupLayout = (RelativeLayout) headerView.findViewById(R.id.neighbor_hot_group_rl);//热门群聊
        hotGroupListView = (CustomListView) headerView.findViewById(R.id.neighbor_hot_group_clv);//热门群聊列表


        RelativeLayout influenceLayout = (RelativeLayout) headerView.findViewById(R.id.neighbor_influence_rl);//有影响力的人
        RelativeLayout governmentLayout = (RelativeLayout) headerView.findViewById(R.id.neighbor_government_rl);//政府组织
        RelativeLayout officialLayout = (RelativeLayout) headerView.findViewById(R.id.neighbor_official_rl);//官方公众号
        RelativeLayout shopLayout = (RelativeLayout) headerView.findViewById(R.id.neighbor_shop_rl);//实名店铺

        //影响力的人
        influenceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EffectAty.class);
                startActivity(intent);
            }
        });
        //政府组织
        governmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GovernmentListAty.class);
                startActivity(intent);
            }
        });
        //官方公众号
        officialLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), OfficialAccountAty.class);
                startActivity(intent);
            }
        });
        //实名店铺
        shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IdentifiedShopAty.class);
                startActivity(intent);
            }
        });

        //搜索查找
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LLApplication.appContext, MeSearchNeighborAty.class);
                // actionType 0 selects neighbor search in the search screen.
                intent.putExtra("actionType", 0);//0为邻居搜索
                startActivity(intent);
            }
        });

    }

    /**
     * 初始化列表
     */
    private void initListView() {
        // The first call wires the list; later calls, made after neighbor data arrives, only hand
        // the refreshed list to the adapter.
        if (adapter == null) {

            //初始化
            adapter = new NeighborListAdapter(getActivity(), userList, false, null);
            //设置头部
            fragment_neighbor_lv.addHeaderView(headerView);
            fragment_neighbor_lv.addHeaderView(secondHeaderView);
            fragment_neighbor_lv.setAdapter(adapter);

            fragment_neighbor_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {

                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                    // With two headers the count is 2, so the floating count label appears once
                    // the first visible position is 1 or more, meaning the first header has
                    // scrolled off and the second header's count is about to leave too.
                    if (i >= fragment_neighbor_lv.getHeaderViewsCount() - 1) {
                        neighbor_num_top_tv.setVisibility(View.VISIBLE);
                    } else {
                        neighbor_num_top_tv.setVisibility(View.INVISIBLE);
                    }
                }
            });

            pull_to_refresh_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                    page = 1;
                    loadNeighbors(true);
                    // Leaders are re-requested on pull only until a leader response has arrived
                    // once.
                    if (!hasLoadedLeaders) {
                        loadLeaders();
                    }
                }

                @Override
                public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                    page += 1;
                    loadNeighbors(false);
                }
            });

            fragment_neighbor_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Header rows occupy the first positions, so with two headers a tap at
                    // position 2 opens userList entry 0; the range check ignores taps on headers
                    // (negative) and on any row past the data.
                    int pos = position - fragment_neighbor_lv.getHeaderViewsCount();
                    if (pos < userList.size() && pos > -1) {

                        Intent intent = new Intent(getActivity(), HomeAty.class);
                        intent.putExtra("authroid", userList.get(pos).getUserId());
                        startActivity(intent);
                    }
                }
            });

        } else {
            adapter.setUserList(userList);
        }
    }

    /**
     * 显示团队列表
     */
    private void showLeaders(final List<UserInfoBean> list) {
        // Called only when more than one leader came back; the grid listener keeps the list it was
        // built from.
        final MyNeiborTopGvAdapter adapter = new MyNeiborTopGvAdapter(getActivity(), list);
        leaderGridView.setAdapter(adapter);
        leaderGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions inside the list open that user's home page; any position past the end
                // opens the leader web page from leaderInfo.
                if (position <= list.size() - 1) {
                    Intent intent = new Intent(getActivity(), HomeAty.class);
                    intent.putExtra("authroid", list.get(position).getUserId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), CustomWebViewAty.class);
                    intent.putExtra("linkurl", leaderInfo.getUrl());
                    intent.putExtra("title", "");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 展示邻助信息
     */
    private void showHelper(final List<UserInfoBean> list) {
        // The helper card uses only the first entry, and stays as it was when the list is null or
        // empty.
        if (list != null && list.size() > 0) {
            ImageLoader.loadWithDefault(getActivity(), list.get(0).getLogo(), helperIv);
            helperNameTv.setText(list.get(0).getNickname());
            helperNameTv.setTypeface(LLApplication.defaultTypeface);
            helperIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), HomeAty.class);
                    intent.putExtra("authroid", list.get(0).getUserId());
                    startActivity(intent);
                }
            });
        }
        // The banner comes from leaderInfo independently of the user list, and is shown or made
        // clickable only when its image or link is non-empty.
        if (leaderInfo != null) {

            if (leaderInfo.getBanner() != null && !TextUtils.isEmpty(leaderInfo.getBanner())) {
                ImageLoader.load(getActivity(), leaderInfo.getBanner(), helperBannerIv);
            }
            if (leaderInfo.getUrl() != null && !TextUtils.isEmpty(leaderInfo.getUrl())) {
                helperBannerIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), CustomWebViewAty.class);
                        intent.putExtra("linkurl", leaderInfo.getUrl());
                        intent.putExtra("title", "");
                        startActivity(intent);
                    }
                });
            }

        }
    }

    /**
     * 加载所有邻居数据
     */
    private void loadNeighbors(final boolean init) {

        // The search keyword is always empty here, so the request returns the community's full
        // neighbor list page by page.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));//小区编号
        params.put("page", page);//页数
        params.put("search", "");//搜索关键字

        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ApiClient.getInstance().createService()
                .get("/app/neighbor/list?" + query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {

                    @Override
                    public void onSuccess(String json) {
                        // The resident count is filled once, from the communityUserCount
                        // preference (default 1) rather than from this response, into both the
                        // header and the floating label.
                        if (!hasLoadedCount) {
                            hasLoadedCount = true;
                            neighborNumTv.setText(String.format("本小区已入住%d位邻居", LLApplication.configPrefs.getInt("communityUserCount", 1)));
                            neighbor_num_top_tv.setText(String.format("本小区已入住%d位邻居", LLApplication.configPrefs.getInt("communityUserCount", 1)));
                        }

                        // A first-page load clears before appending, so refresh replaces the list
                        // while load-more adds to it.
                        if (init) {
                            userList.clear();
                        }

                        ArrayList<UserInfoBean> list = null;
                        try {
                            list = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<UserInfoBean>>() {
                            }.getType());
                        } catch (Exception e) {
                        }
                        // An unparsable body leaves userList untouched apart from the clear above,
                        // and initListView is then not called.
                        if (list != null) {
                            userList.addAll(list);
                            //初始化列表
                            initListView();
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Runs after success or failure and ends both the refresh and load-more
                        // indicators, whichever was active.
                        LoadingDialog.dismissLoading();
                        pull_to_refresh_layout.finishRefresh(0);
                        pull_to_refresh_layout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the increment from onLoadMore so the same page is requested next
                        // time; page never drops below 1 here.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Set by the leader response and read later by the click handlers in showLeaders and
     * showHelper.
     */
    LeaderInfoBean leaderInfo;

    /**
     * 加载团队数据
     */
    private void loadLeaders() {

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));//小区编号

        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ApiClient.getInstance().createService()
                .get("/app/neighbor/leader-list?" + query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {

                    @Override
                    public void onSuccess(String json) {
                        hasLoadedLeaders = true;
                        try {
                            leaderInfo = GsonUtils.getGson().fromJson(json, LeaderInfoBean.class);
                        } catch (Exception e) {
                        }
                        ArrayList<UserInfoBean> list = null;
                        if (leaderInfo != null) {
                            list = leaderInfo.getList();
                        }

                        // More than one leader shows the grid; zero or one shows the helper card
                        // instead, so a single leader appears there through showHelper.
                        if (list != null && list.size() > 1) {
                            leaderGridView.setVisibility(View.VISIBLE);
                            helperLayout.setVisibility(View.GONE);
                            showLeaders(list);
                        } else {
                            leaderGridView.setVisibility(View.GONE);
                            helperLayout.setVisibility(View.VISIBLE);
                            showHelper(list);
                        }
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Called from outside the fragment; it repeats only the loads whose flags are still false,
     * starting the refresh indicator before reloading the first neighbor page.
     */
    public void refresh() {

        if (!hasLoadedCount) {
            pull_to_refresh_layout.autoRefresh();
            loadNeighbors(true);
        }
        if (!hasLoadedLeaders) {
            loadLeaders();
        }
    }

    @Override
    public void onClick(View view) {
        // Only invite_iv registers this fragment as its click listener; other ids fall through to
        // default.
        switch (view.getId()) {
            case R.id.invite_iv:
                startActivity(new Intent(getActivity(), InviteAty.class));
                break;
            default:
                break;
        }
    }
}
