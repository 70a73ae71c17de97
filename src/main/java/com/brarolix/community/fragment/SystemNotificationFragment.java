/*
 * Shows the system notification list: it requests pages of notices from the server, keeps them in
 * one list and renders each as a row with the sender's avatar, name, time, message and badges. The
 * pull-to-refresh container drives paging. A refresh resets page and lastTime, and a load-more
 * advances page and reuses the lastTime from the previous response. requestList sends the request,
 * and its success callback fills dataList and calls setupListView. That method builds the header
 * and adapter on its first call and only notifies the adapter after that.
 */
package com.brarolix.community.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.activity.HomeAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.RelatedToMeBean;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.pullToRefresh.PullToRefreshLayout;
import com.brarolix.community.ui.pullToRefresh.PullableListView;
import com.brarolix.community.util.GotoRouter;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.TextViewUtil;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SystemNotificationFragment extends BaseFragment {
    @Bind(R.id.pull_to_refresh_layout)
    PullToRefreshLayout pull_to_refresh_layout;
    @Bind(R.id.fragment_system_notification_lv)
    PullableListView fragment_system_notification_lv;
    private BaseAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Page number sent with each request; 1 means the first page, and a successful response for
     * page 1 replaces dataList instead of appending to it.
     */
    private int page = 1;
    /**
     * Set to 0 by every successful response; otherwise it keeps whatever setLoadStatus stored.
     * Nothing else in this class reads it.
     */
    private int loadStatus;

    /**
     * 下一页分页参数
     */
    private String lastTime = "";


    /**
     * Rows shown by the adapter, which reads this list directly; it is cleared and refilled in
     * place, so the adapter never needs a new reference.
     */
    private ArrayList<CommonBean> dataList = new ArrayList<>();

    @Override
    public View createView(ViewGroup container, LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.fragment_system_notification, container, false);
        // Fields must be bound before setupListView and initListeners use the list and layout. The
        // inflater must be stored first, because setupListView inflates the header and rows with
        // it.
        ButterKnife.bind(this, view);
        inflater = layoutInflater;
        setupListView();
        initListeners();
        // The first page is requested as soon as the view exists; its rows appear when the
        // response arrives.
        requestList();
        return view;
    }

    private void initListeners() {
        pull_to_refresh_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A refresh returns to page 1 with an empty lastTime, so the response replaces the
                // whole list.
                page = 1;
                lastTime = "";
                requestList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // lastTime keeps the value the previous response set, so the next page continues
                // from there; if the request fails, onError takes page back down.
                page++;
                requestList();
            }
        });
        fragment_system_notification_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int real_pos = position;
                // Positions include the header rows: with one header, position 0 is the header and
                // gives -1, and position 1 maps to dataList index 0.
                real_pos -= fragment_system_notification_lv.getHeaderViewsCount();
                // Taps on the header, or on anything outside the data, are ignored.
                if (real_pos < dataList.size() && real_pos > -1) {
                    GotoRouter.openGotoLink(getActivity(), dataList.get(real_pos));
                }
            }
        });
    }

    private void setupListView() {
        // Only the first call builds the list; each later call, made after a successful response,
        // just redraws the rows from dataList.
        if (adapter == null) {
            // The header is added before setAdapter, so the list includes it from the start; it is
            // never removed.
            fragment_system_notification_lv.addHeaderView(inflater.inflate(R.layout.temp_msg_header,null));
            adapter = new BaseAdapter() {
                @Override
                public Object getItem(int position) {
                    return getItemBean(position);
                }

                @Override
                public int getCount() {
                    return dataList == null ? 0 : dataList.size();
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                public CommonBean getItemBean(int position) {
                    return dataList.get(position);
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TipViewHolder holder;
                    // Rows are recycled: a new row gets a holder stored in its tag, and a reused
                    // row gets its holder back from the tag.
                    if(convertView == null) {
                        convertView = inflater.inflate(R.layout.tip_fragment_notice_lvitem, null);
                        holder = new TipViewHolder(convertView);
                        convertView.setTag(holder);
                    } else {
                        holder = (TipViewHolder) convertView.getTag();
                    }
                    CommonBean model = getItemBean(position);

                    // The model, its block data and the sender info may each be null; any missing
                    // level falls back to empty text and hidden icons below.
                    CommonBean.BlockDataBean blockData = null;
                    if (model != null) {
                        blockData = model.getBlockData();
                    }

                    UserInfoBean userInfo = null;
                    if (blockData != null) {
                        userInfo = blockData.getFromUserInfo();
                        String msg = blockData.getMsg();
                        // Empty text fields are cleared, so a recycled view never keeps the
                        // previous notice's content.
                        if (!TextUtils.isEmpty(msg)) {
                            holder.content.setText(msg);
                        } else {
                            holder.content.setText("");
                        }
                    } else {
                        holder.content.setText("");
                    }
                    // Every holder field is set on both branches, because a recycled row still
                    // shows the last notice bound to it.
                    if (userInfo != null) {
                        String username = userInfo.getNickname();
                        String userTime = userInfo.getContent();
                        String logo = userInfo.getLogo();
                        if (!TextUtils.isEmpty(username)) {
                            holder.username.setText(username);
                        } else {
                            holder.username.setText("");
                        }
                        if (!TextUtils.isEmpty(userTime)) {
                            holder.time.setText(userTime);
                        } else {
                            holder.time.setText("");
                        }
                        if (!TextUtils.isEmpty(logo)) {
                            ImageLoader.loadWithDefault(getActivity(), logo, holder.userlogo);
                        } else {
                            // An empty address still goes through the loader, so the default image
                            // replaces a recycled row's old avatar.
                            ImageLoader.loadWithDefault(getActivity(), "", holder.userlogo);
                        }
                        // Sex 1 shows the man icon, 2 the woman icon, and any other value hides
                        // the icon.
                        int userSex = userInfo.getSex();
                        if (userSex == 1) {
                            holder.userSex.setVisibility(View.VISIBLE);
                            holder.userSex.setImageResource(R.mipmap.man_icon);
                        } else if (userSex == 2) {
                            holder.userSex.setVisibility(View.VISIBLE);
                            holder.userSex.setImageResource(R.mipmap.woman_icon);
                        } else {
                            holder.userSex.setVisibility(View.GONE);
                        }
                        if (userInfo.getIsLeader() == 1) {
                            holder.isleader.setVisibility(View.VISIBLE);
                            holder.isleader.setImageResource(R.mipmap.house_leader_icon);
                        } else
                            holder.isleader.setVisibility(View.GONE);
                        if (userInfo.getIsPolice() == 1) {
                            holder.ispolice.setVisibility(View.VISIBLE);
                            holder.ispolice.setImageResource(R.mipmap.police_icon);
                        } else
                            holder.ispolice.setVisibility(View.GONE);

                        if (userInfo.getIsBrarolix() == 1) {
                            holder.isoff.setVisibility(View.VISIBLE);
                            holder.isoff.setImageResource(R.mipmap.office_icon);

                        } else
                            holder.isoff.setVisibility(View.GONE);
                        // These four badges only toggle visibility; no image is set for them here.
                        if (userInfo.getIsBBT() == 1) {
                            holder.isbangbangtuan.setVisibility(View.VISIBLE);
                        } else {
                            holder.isbangbangtuan.setVisibility(View.GONE);
                        }
                        if (userInfo.getIsTown() == 1) {
                            holder.istown.setVisibility(View.VISIBLE);
                        } else {
                            holder.istown.setVisibility(View.GONE);
                        }
                        if (userInfo.getIsVillage() == 1) {
                            holder.isvillage.setVisibility(View.VISIBLE);
                        } else {
                            holder.isvillage.setVisibility(View.GONE);
                        }
                        if (userInfo.getIsProperty() == 1) {
                            holder.isPropertyTeam.setVisibility(View.VISIBLE);
                        } else {
                            holder.isPropertyTeam.setVisibility(View.GONE);
                        }
                        // Verification type 1 shows the blue mark, 2 the yellow mark, and any
                        // other value hides the mark.
                        int verifyType = userInfo.getVerifyType();
                        if (verifyType == 1) {
                            holder.level.setVisibility(View.VISIBLE);
                            holder.level.setImageResource(R.mipmap.v_blue);
                        } else if (verifyType == 2) {
                            holder.level.setVisibility(View.VISIBLE);
                            holder.level.setImageResource(R.mipmap.v_yellow);
                        } else {
                            holder.level.setVisibility(View.GONE);
                        }

                        // The id is copied to a final local for the click listener, which opens
                        // the sender's home screen and passes the id under the extra key shown.
                        final int userId = userInfo.getUserId();
                        holder.userlogo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getActivity(), HomeAty.class);
                                i.putExtra("authroid", userId);
                                startActivity(i);
                            }
                        });
                    } else {
                        holder.username.setText("");
                        holder.time.setText("");
                        ImageLoader.loadWithDefault(getActivity(), "", holder.userlogo);
                        holder.userSex.setVisibility(View.GONE);
                        holder.isleader.setVisibility(View.GONE);
                        holder.ispolice.setVisibility(View.GONE);
                        holder.isoff.setVisibility(View.GONE);
                        holder.isbangbangtuan.setVisibility(View.GONE);
                        holder.istown.setVisibility(View.GONE);
                        holder.isvillage.setVisibility(View.GONE);
                        holder.isPropertyTeam.setVisibility(View.GONE);
                        holder.level.setVisibility(View.GONE);
                        // Removing the listener keeps a recycled row from opening the home screen
                        // of the sender it showed before.
                        holder.userlogo.setOnClickListener(null);
                    }
                    return convertView;
                }
            };
            // The plain adapter is wrapped so rows slide in from the bottom as they appear. The
            // list is given to the wrapper before its animator is used, and a zero initial delay
            // starts the first rows at once.
            com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter extAdapter = new com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter(adapter);
            extAdapter.setAbsListView(fragment_system_notification_lv);
            assert extAdapter.getViewAnimator() != null;
            extAdapter.getViewAnimator().setInitialDelayMillis(0);
            fragment_system_notification_lv.setAdapter(extAdapter);
            fragment_system_notification_lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    private void requestList() {
        // The user and community ids come from saved preferences and default to 0 when absent.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("page", page);
        params.put("last_time", lastTime);
        String paramsString = "";
        try {
            // The parameters are signed and query-encoded; if encoding throws, paramsString stays
            // empty and the request goes out with no query.
            paramsString = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        ApiClient.getInstance().createService().get("/app/notice/system-list?" + paramsString)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String result) {
                loadStatus = 0;
                if (!TextUtils.isEmpty(result)) {
                    RelatedToMeBean response = null;
                    try {
                        // A malformed body is swallowed here and leaves response null, so dataList
                        // and lastTime stay unchanged.
                        response = GsonUtils.getGson().fromJson(result, RelatedToMeBean.class);
                    } catch (Exception e) {
                    }
                    if (response != null) {
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        // Page 1 replaces the rows and any later page is appended; after a
                        // refresh, for example, the old rows are cleared before the new ones are
                        // added.
                        if (page == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(response.getList());
                        // The returned lastTime is kept for the next load-more request; a refresh
                        // clears it again.
                        lastTime = response.getLastTime();
                        setupListView();
                    }
                }
            }

            @Override
            public void onFinished() {
                // Both indicators are finished, because this callback does not know whether a
                // refresh or a load-more started the request.
                pull_to_refresh_layout.finishRefresh(0);
                pull_to_refresh_layout.finishLoadMore(0);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Undoes the page++ from a failed load-more: if page 3 fails it goes back to 2, so
                // the next load-more asks for 3 again. Page 1 never drops below 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    static class TipViewHolder {
        @Bind(R.id.tip_fragment_lvitem_userlogo)
        ImageView userlogo;
        @Bind(R.id.tip_fragment_lvitem_level)
        ImageView level;
        @Bind(R.id.tip_fragment_lvitem_time)
        TextView time;
        @Bind(R.id.tip_fragment_lvitem_username)
        TextView username;
        @Bind(R.id.tip_fragment_lvitem_content)
        EmojiconTextView content;
        @Bind(R.id.usersex)
        ImageView userSex;
        @Bind(R.id.isofficial)
        ImageView isoff;
        @Bind(R.id.isleader)
        ImageView isleader;
        @Bind(R.id.ispolice)
        ImageView ispolice;
        @Bind(R.id.isbangbangtuan)
        ImageView isbangbangtuan;
        @Bind(R.id.istown)
        ImageView istown;
        @Bind(R.id.isvillage)
        ImageView isvillage;
        @Bind(R.id.isPropertyTeam)
        ImageView isPropertyTeam;

        public TipViewHolder(View view) {
            // Binding comes first, because the three text views passed to the typeface call are
            // null before it.
            ButterKnife.bind(this, view);
            ArrayList<TextView> listTv = new ArrayList<>();
            listTv.add(username);
            listTv.add(time);
            listTv.add(content);
            TextViewUtil.applyTypeface(listTv);
        }
    }

    /**
     * Shows the refresh indicator and reloads page 1. Like pull-to-refresh, this resets lastTime.
     */
    public void refresh() {
        pull_to_refresh_layout.autoRefresh();
        page = 1;
        lastTime = "";
        requestList();
    }

    /**
     * Stores a status for callers outside this class; the next successful response resets it to 0.
     */
    public void setLoadStatus(int status) {
        loadStatus = status;
    }

    public int getLoadStatus() {
        return loadStatus;
    }


}
