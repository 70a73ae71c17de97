/*
 * Shows a paged list of comment notices for the stored user and lets the user reply to one of
 * them, with an emoji panel for the reply text. onCreate binds views, shows a loading dialog and
 * sends the first page request. Each successful response appends entries to commentList and calls
 * initListView. On its first call initListView builds the header, adapter and scroll listener;
 * after that it only refreshes the list. The paging state (lastTime, page, loading) is shared by
 * the response callback and the scroll listener, so the next page is requested only when the list
 * is idle at its end and no request is pending. Tapping a row stores it in replyEntity, which the
 * send button needs before it posts a reply.
 */
package com.brarolix.community.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.brarolix.community.R;
import com.brarolix.community.base.CommunityActivity;
import com.brarolix.community.model.SystemMsg;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAty extends CommunityActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /**
     * Holds the last parsed response; replaced on every successful page request.
     */
    SystemMsg systemMsg;
    @Bind(R.id.comment_fragment_lv)
    ListView listView;
    @Bind(R.id.comment_fragment_srefresh)
    SwipeRefreshLayout srefresh;
    @Bind(R.id.comment_fragment_commenttext)
    EmojiconEditText commenttext;
    @Bind(R.id.comment_fragment_sendcomment)
    Button sendcomment;
    @Bind(R.id.comment_fragment_ll)
    LinearLayout ll;
    @Bind(R.id.comment_fragment_emojifl)
    FrameLayout emojifl;
    @Bind(R.id.comment_fragment_openemoji)
    ImageView openEmoji;
    @Bind(R.id.comment_fragment_back)
    ImageView back;
    /**
     * Plain adapter over commentList. It stays null until the first successful response, which is
     * how initListView tells its first call from later ones.
     */
    private BaseAdapter adapter;
    /**
     * Holds all entries received so far, in arrival order; pages are only appended, never cleared.
     */
    List<SystemMsg.SMListEntity> commentList;
    /**
     * Creation time of the last received entry, sent as "lasttime" with the next request; "0"
     * before any page arrives.
     */
    String lastTime = "0";
    /**
     * Number of the next page to request; starts at 1 and grows by one with each non-empty page.
     */
    int page = 1;
    /**
     * While this is true the scroll listener sends no request. It is set while a page request is
     * pending and once an empty page arrives, and reset when a non-empty page arrives or a
     * request fails.
     */
    boolean loading = false;
    /**
     * Row chosen by the last tap on the list. It is null until a row is tapped, and while it is
     * null the send button does nothing.
     */
    SystemMsg.SMListEntity replyEntity;
    /**
     * Inflated once in onCreate and reused for the end-of-list message.
     */
    View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_fragment);
        // Binding must follow setContentView so the ids in comment_fragment can be found.
        ButterKnife.bind(this);
        commenttext.setTypeface(LLApplication.typeface);
        footerView = View.inflate(LLApplication.context, R.layout.fragment_brarolix_footer, null);
        // The dialog stays up until the first request succeeds or fails; both callbacks dismiss
        // it.
        LoadingDialog.create(this, "数据加载中，请稍候...").show();
        // The list must exist before requestCommentList runs, because its success callback appends
        // to it.
        commentList = new ArrayList<>();
        setupListeners();
        setupRefresh();
        // The scroll listener only exists after initListView, so this is the only page request not
        // started by scrolling.
        requestCommentList();
    }

    private void setupRefresh() {
        srefresh.setColorSchemeResources(android.R.color.holo_green_light);
        srefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srefresh.setRefreshing(false);
            }
        });
    }

    private void setupListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition counts the header row, so position 0 is the header and
                // position 1 is the first comment. Going through the parent instead of indexing
                // commentList keeps this offset right.
                Object item = parent.getItemAtPosition(position);
                // header and footer rows carry no comment
                if (!(item instanceof SystemMsg.SMListEntity)) {
                    return;
                }
                replyEntity = (SystemMsg.SMListEntity) item;
                commenttext.requestFocus();
                // The hint shows whom the reply goes to; any text already typed is left as it is.
                commenttext.setHint("@" + replyEntity.getUserinfo().getNickname() + ": ");
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Focus is requested first so the keyboard opens for this input; flag 0 asks for
                // no extra options.
                inputMethodManager.showSoftInput(commenttext, 0);
            }
        });
        sendcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no tapped row there is no target to reply to, so the click is ignored.
                if (replyEntity != null)
                    sendComment(replyEntity);
            }
        });
        openEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden first so it does not cover the emoji panel.
                inputMethodManager.hideSoftInputFromWindow(commenttext.getWindowToken(), 0);
                emojifl.setVisibility(View.VISIBLE);
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transation = manager.beginTransaction();
                // Each tap puts a new emoji fragment in the frame, replacing any earlier one. Its
                // clicks come back through onEmojiconClicked and onEmojiconBackspaceClicked.
                transation.replace(R.id.comment_fragment_emojifl, EmojiconsFragment.newInstance(false));
                transation.commit();
            }
        });
    }

    /**
     * Called after every successful page response. The first call (adapter still null) adds the
     * header, creates the adapter, wraps it in the swing-in animation adapter and installs the
     * scroll listener. Later calls only notify the adapter so that new entries in commentList
     * appear.
     */
    final void initListView() {
        if (adapter == null) {
            // The header is added before setAdapter, as ListView requires on older Android
            // versions; it shifts every comment's list position up by one.
            listView.addHeaderView(View.inflate(this, R.layout.temp_msg_header, null));
            adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    // Counts comments only; ListView places the header and any footer around them.
                    return commentList.size();
                }

                @Override
                public Object getItem(int position) {
                    return commentList.get(position);
                }

                @Override
                public long getItemId(int position) {
                    // The position doubles as the id, because the shown code only appends entries
                    // and never reorders them.
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    CommentViewHolder holder;
                    // Rows are recycled. A new row is inflated and bound only when no old row is
                    // offered; otherwise the holder comes back from the row's tag.
                    if (convertView == null) {
                        convertView = View.inflate(LLApplication.context, R.layout.comment_fragment_lvitem, null);
                        holder = new CommentViewHolder(convertView);
                        convertView.setTag(holder);
                    } else {
                        holder = (CommentViewHolder) convertView.getTag();
                    }
                    SystemMsg.SMListEntity entity = commentList.get(position);
                    holder.comment.setText(entity.getContent());
                    // Appends a fixed query to the logo URL that asks for a 100 by 100 image.
                    holder.userlogo.setImageURI(Uri.parse(entity.getUserinfo().getLogo() + "?imageView2/1/w/100/h/100"));
                    holder.username.setText(entity.getUserinfo().getNickname());

                    // Any rowtype other than exactly "comment" is treated as a reply: callto shows
                    // the nickname of the person replied to, and content shows that row's text.
                    // For "comment", callto is hidden (its text is still set) and content shows
                    // the text of the commented data.
                    if (!entity.getRowinfo().getRowtype().equals("comment")) {
                        holder.callto.setVisibility(View.VISIBLE);
                        String callto = " 回复 " + entity.getRowinfo().getRowuserinfo().getNickname() + ":";
                        holder.callto.setText(callto);
                        holder.callto.setTypeface(LLApplication.typeface);
                        holder.content.setText(entity.getRowinfo().getRowcontent());
                        holder.content.setTypeface(LLApplication.typeface);
                    } else {
                        holder.callto.setVisibility(View.GONE);
                        String callto = " 评论了你的" + entity.getRowinfo().getDatatype() + ":";
                        holder.callto.setText(callto);
                        holder.callto.setTypeface(LLApplication.typeface);
                        holder.content.setText(entity.getRowinfo().getDatacontent());
                        holder.content.setTypeface(LLApplication.typeface);
                    }

                    // createtime is in seconds; multiplying by 1000 gives milliseconds that can be
                    // compared with currentTimeMillis.
                    long createtime = entity.getCreatetime() * 1000;
                    long now = System.currentTimeMillis();
                    long during = now - createtime;
                    // Picks the largest unit that fits and divides with integers. Example: an
                    // entry 90 minutes old gives during = 5,400,000 ms. That fails the one-hour
                    // test but passes the one-day test, so the label is 5,400,000 / 3,600,000 = 1
                    // hour.
                    if (during < 3600 * 1000) {
                        // An entry less than one minute old shows 0 minutes. A createtime in the
                        // future makes during negative and also lands here.
                        holder.time.setText(during / (60 * 1000) + "分钟前");
                    } else {
                        if (during < 24 * 3600 * 1000) {
                            holder.time.setText(during / (3600 * 1000) + "小时前");
                        } else {
                            // The L suffix is needed because 30 days is 2,592,000,000 ms, beyond
                            // the int range, so the product must be computed as a long.
                            if (during < 30L * 24 * 3600 * 1000) {
                                holder.time.setText(during / (24 * 3600 * 1000) + "天前");
                            } else {
                                // Entries 30 days or older show their calendar date in the
                                // device's default time zone instead of a relative label.
                                Date date = new Date(createtime);
                                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                                holder.time.setText(format.format(date));
                            }
                        }
                    }

                    holder.username.setTypeface(LLApplication.typeface);
                    holder.content.setTypeface(LLApplication.typeface);
                    holder.comment.setTypeface(LLApplication.typeface);
                    holder.time.setTypeface(LLApplication.typeface);
                    return convertView;
                }
            };
            // animated wrapper around the list adapter
            com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter animAdapter = new com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter(adapter);
            // The animation adapter needs the list view to run its item animations; an initial
            // delay of 0 starts the first rows at once.
            animAdapter.setAbsListView(listView);
            assert animAdapter.getViewAnimator() != null;
            animAdapter.getViewAnimator().setInitialDelayMillis(0);
            listView.setAdapter(animAdapter);
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // load the next page once the end of the list is reached
                    if (!loading && scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                        // loading is set before the request so that repeated idle events at the
                        // list's end cannot send the same page twice.
                        loading = true;
                        requestCommentList();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        } else {
            // Later responses only refresh the rows; the header and scroll listener stay from the
            // first call.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the next page with a GET. The query string is the URL-encoded text of the object
     * that ApiUtil.sign returns for these parameters, and lastTime and page select the page. A
     * preference that is missing is sent as 0.
     */
    final void requestCommentList() {
        JSONObject data = new JSONObject();
        try {
            data.put("communityid", LLApplication.prefs.getInt("communityid", 0));
            data.put("userid", LLApplication.prefs.getInt("userid", 0));
            data.put("lasttime", lastTime);
            data.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, ApiUtil.baseUrl + "/api/notice/getcommentlist?" + URLEncoder.encode(ApiUtil.sign(data).toString())
                , null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LoadingDialog.dismiss();
                srefresh.setRefreshing(false);
                Gson gson = new Gson();
                // Parses the whole response; its entry list may be null or empty, and both cases
                // are handled below.
                systemMsg = gson.fromJson(jsonObject.toString(), SystemMsg.class);
                if (systemMsg.getList() != null && systemMsg.getList().size() > 0) {
                    commentList.addAll(systemMsg.getList());
                    // Example: after a page whose last entry has createtime 1500, lastTime becomes
                    // "1500" and page goes from 1 to 2, so the next request continues after that
                    // entry.
                    lastTime = commentList.get(commentList.size() - 1).getCreatetime() + "";
                    page++;
                    // This is the only place that clears the flag after a page, which lets the
                    // scroll listener ask for another one.
                    loading = false;
                } else {
                    // An empty first page shows no footer. From the second page on, the footer is
                    // shown with the end message and without its progress view; it is removed
                    // first so it appears only once.
                    if (page > 1) {
                        listView.removeFooterView(footerView);
                        ((TextView) footerView.findViewById(R.id.fragment_brarolix_tip)).setText("已经没有更多数据啦~");
                        footerView.findViewById(R.id.fragment_brarolix_progress).setVisibility(View.GONE);
                        listView.addFooterView(footerView);
                    }
                    // loading stays true, so further scrolling sends no more requests while this
                    // screen lives.
                    loading = true;
                }
                // This also runs for empty pages, so the first response always sets up the list
                // even when it has no comments.
                initListView();
            }

            @Override
            public void onError(NetroidError netroidError) {
                // Clearing loading lets the next scroll to the end retry the same page, since
                // lastTime and page are unchanged.
                LoadingDialog.dismiss();
                srefresh.setRefreshing(false);
                loading = false;
                Toast.makeText(LLApplication.context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
        RequestManager.getQueue().add(request);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Callback from the emoji fragment; it passes a backspace on to commenttext.
        EmojiconsFragment.backspace(commenttext);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Callback from the emoji fragment; it inserts the chosen emoji into commenttext.
        EmojiconsFragment.input(commenttext, emojicon);
    }

    /**
     * Posts a reply (rowtype 2) to the given entry. The data and row ids come from its rowinfo,
     * the row author from its userinfo, and the text from commenttext, trimmed. Only a result of 1
     * shows a success message; other results and JSON errors show nothing, and a network failure
     * shows an error toast. The typed text is not cleared.
     */
    final void sendComment(SystemMsg.SMListEntity replyEntity) {
        JSONObject data = new JSONObject();
        try {
            data.put("userid", LLApplication.prefs.getInt("userid", 0));
            data.put("communityid", LLApplication.prefs.getInt("communityid", 0));
            data.put("datatype", replyEntity.getRowinfo().getDatatype());
            data.put("dataid", replyEntity.getRowinfo().getDataid());
            data.put("dataauthorid", LLApplication.prefs.getInt("userid", 0));
            data.put("content", commenttext.getText().toString().trim());
            data.put("rowtype", 2);
            data.put("rowid", replyEntity.getRowinfo().getRowid());
            data.put("rowauthorid", replyEntity.getUserinfo().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiUtil.baseUrl + "/api/dataflow/addcomment"
                , ApiUtil.sign(data), new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("result") == 1) {
                        Toast.makeText(LLApplication.context, "回复成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetroidError netroidError) {
                Toast.makeText(LLApplication.context, "回复失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
        RequestManager.getQueue().add(request);
    }

    /**
     * Holds the views of one list row. It is created once per inflated row and kept in the row's
     * tag, so recycled rows skip the id lookups.
     */
    static class CommentViewHolder {

        @Bind(R.id.comment_fragment_lvitem_userlogo)
        SimpleDraweeView userlogo;

        @Bind(R.id.comment_fragment_lvitem_level)
        SimpleDraweeView level;

        @Bind(R.id.comment_fragment_lvitem_sex)
        SimpleDraweeView sex;

        @Bind(R.id.comment_fragment_lvitem_status)
        SimpleDraweeView status;

        @Bind(R.id.comment_fragment_lvitem_time)
        TextView time;

        @Bind(R.id.comment_fragment_lvitem_username)
        TextView username;

        @Bind(R.id.comment_fragment_lvitem_content)
        EmojiconTextView content;

        @Bind(R.id.comment_fragment_lvitem_comment)
        EmojiconTextView comment;

        @Bind(R.id.comment_fragment_lvitem_callto)
        TextView callto;

        public CommentViewHolder(View view) {
            // Fills the fields from the row's children through the matching ViewBinder.
            ButterKnife.bind(this, view);
        }
    }
}
