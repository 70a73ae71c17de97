/*
 * Builds the message tab's list from the chat SDK's local conversations and fills in display data
 * from the server. createView wires the views and adapter, then calls reset. reset rebuilds and
 * sorts the list, hands it with the two shared maps to the adapter, and fetches only the ids
 * missing from those maps. Fetches run on an io thread, and on the main thread they merge their
 * results into userInfos or groupLogos and notify the adapter. onResume and onHiddenChanged call
 * reset again while the view exists, and setLimit lets a caller close an open swipe row.
 */
package com.brarolix.community.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.MainAty;
import com.brarolix.community.adapter.EMConversationAdapter;
import com.brarolix.community.interfaces.Chainable;
import com.brarolix.community.model.GroupListInfoBean;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.swipelistview.SwipeListView;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * MainAty's tab 5, full screen: the chat conversations on this device, newest first, rows by
 * EMConversationAdapter. Names and logos of single chats come from /app/message/user-info, group
 * logos from /app/neighbor/group-list. The adapter calls back here after a delete.
 */
public class ReceivedMessageFragment extends BaseFragment implements Chainable {

    private SwipeListView listView;
    private TextView emptyTv;
    private EMConversationAdapter adapter;
    /**
     * Replaced, not cleared, on every reset; the adapter receives each new list through
     * setConversations.
     */
    private List<EMConversation> conversations = new ArrayList<>();
    /**
     * Conversation id to user info. Entries are only ever added, and reset does not fetch an id
     * that is already present.
     */
    private Map<String, UserInfoBean> userInfos = new HashMap<>();
    /**
     * Group conversation id to logo, kept across resets like userInfos.
     */
    private Map<String, String> groupLogos = new HashMap<>();

    @Override
    public View createView(ViewGroup container, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_received_message, container, false);
        listView = (SwipeListView) view.findViewById(R.id.received_message_lv);
        emptyTv = (TextView) view.findViewById(R.id.received_message_empty_tv);
        TextView titleTv = (TextView) view.findViewById(R.id.received_message_title_tv);
        titleTv.setTypeface(LLApplication.defaultTypeface);
        emptyTv.setTypeface(LLApplication.defaultTypeface);
        // Back selects MainAty's tab 0; the cast requires the hosting activity to be MainAty.
        view.findViewById(R.id.received_message_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainAty) getActivity()).selectTab(0);
            }
        });
        adapter = new EMConversationAdapter(getActivity(), conversations, userInfos, groupLogos, this);
        listView.setAdapter(adapter);
        // reset uses adapter and emptyTv, so it must run after both are set.
        reset();
        return view;
    }

    /**
     * Reads the conversations again and fetches the names and logos not known yet.
     */
    @Override
    public Chainable reset() {
        conversations = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations without a last message are dropped, because the comparator below reads
            // getLastMessage on every entry.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime();
                long tb = b.getLastMessage().getMsgTime();
                // Newest first. For example, times 200 and 100 give -1, so the conversation at 200
                // comes first; equal times give 0.
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        // The maps are the same objects the fetch callbacks fill later, so rows pick up their
        // entries on the next notifyDataSetChanged.
        adapter.setConversations(conversations, userInfos, groupLogos);
        emptyTv.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);

        List<String> unknownUsers = new ArrayList<>();
        boolean unknownGroup = false;
        for (EMConversation conversation : conversations) {
            String id = conversation.conversationId();
            // Only single chats look up users. Any other type marks the group list as needed, and
            // one request covers all such conversations.
            if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                if (!userInfos.containsKey(id)) {
                    unknownUsers.add(id);
                }
            } else if (!groupLogos.containsKey(id)) {
                unknownGroup = true;
            }
        }
        // A single request carries all unknown ids; none is sent when every user is already known.
        if (!unknownUsers.isEmpty()) {
            fetchUserInfos(unknownUsers);
        }
        if (unknownGroup) {
            fetchGroupLogos();
        }
        return this;
    }

    /**
     * limit 0 closes the row slid open to show its delete button.
     */
    @Override
    public Chainable setLimit(int limit) {
        // Any other limit does nothing here.
        if (limit == 0) {
            listView.closeOpenedItems();
        }
        return this;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab re-reads the conversations. getView is null before createView runs, when
        // listView and adapter don't exist yet.
        if (!hidden && getView() != null) {
            reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden; onHiddenChanged handles the tab becoming visible again.
        if (!isHidden() && getView() != null) {
            reset();
        }
    }

    /**
     * Adds the stored user and community ids (0 when unset), signs the params and encodes them as
     * a query string. On an encoding failure the query is empty, so the request goes out with no
     * params.
     */
    private String query(Map<String, Object> params) {
        // The caller's map is changed in place.
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        try {
            return QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void fetchUserInfos(List<String> msgIds) {
        Map<String, Object> params = new HashMap<>();
        // The ids go as one list value; how a list is written into the query is up to
        // QueryEncoder.
        params.put("msg_ids", msgIds);
        ApiClient.getInstance().createService().get("/app/message/user-info?" + query(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty body leaves userInfos unchanged.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            // The body is read as a JSON object keyed by id. putAll then
                            // overwrites any earlier entry for the same id.
                            Map<String, UserInfoBean> users = GsonUtils.getGson().fromJson(result,
                                    new TypeToken<HashMap<String, UserInfoBean>>() {
                                    }.getType());
                            userInfos.putAll(users);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    private void fetchGroupLogos() {
        // No params of its own: the whole group list for the stored user and community is fetched,
        // and every group's logo is stored, not just the unknown ones.
        ApiClient.getInstance().createService().get("/app/neighbor/group-list?" + query(new HashMap<String, Object>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String result) {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            List<GroupListInfoBean> groups = GsonUtils.getGson().fromJson(result,
                                    new TypeToken<ArrayList<GroupListInfoBean>>() {
                                    }.getType());
                            // Each group id maps to its logo; if an id repeats, the last logo
                            // wins.
                            for (GroupListInfoBean group : groups) {
                                groupLogos.put(group.getGroupId(), group.getLogo());
                            }
                            // Rows redraw with the new logos; the conversation list itself is not
                            // rebuilt.
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }
}
