/*
 * Shows one poll post with its voting options, praise state and comment list, and sends the user's
 * votes, praises, reports, favourites, pins and deletions to the server. onCreate reads the post
 * id, list position and broadcast suffix from the intent and calls loadDetail. The first
 * successful page stores feedDetail, poll and author; setupList then builds the comment adapter
 * and, through initHeader, the header with its option list, and bindClicks wires the bottom bar.
 * Pull-to-refresh raises page and calls loadDetail again to append comments. Network callbacks and
 * click handlers share the comments, diggs, poll, author, page and lastTime fields, and changed
 * counts go out through sendUpdateBroadcast.
 */
package com.brarolix.community.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.FeedDetail;
import com.brarolix.community.model.ReportTypeModel;
import com.brarolix.community.ui.CustomClearEditText;
import com.brarolix.util.CustomDialog;
import com.brarolix.community.ui.CustomListView;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.ui.OnPositiveClick;
import com.brarolix.community.ui.RadioGroup;
import com.brarolix.activity.util.ActionSheetDialog;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;
import com.brarolix.community.util.ToastUtil;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VotedDetailAty extends BaseActivity {

    @Bind(R.id.aty_votedetail_lv)
    ListView listView;
    @Bind(R.id.aty_votedetail_more)
    ImageView more;
    @Bind(R.id.aty_votedetail_prisell)
    LinearLayout prisell;
    @Bind(R.id.aty_votedetail_commentll)
    LinearLayout commentll;
    @Bind(R.id.aty_votedetail_votell)
    LinearLayout votell;
    @Bind(R.id.aty_votedetail_swipe)
    SwipeRefreshLayout swipe;
    @Bind(R.id.aty_votedetail_votebut)
    TextView votebut;
    @Bind(R.id.aty_votedetail_comment)
    TextView commentbut;
    @Bind(R.id.aty_votedetail_prise)
    TextView prisebut;
    @Bind(R.id.aty_votedetail_back)
    ImageView back;//返回按钮

    /**
     * Backing list of commentAdapter. The page-1 response sets it, later pages extend it,
     * onActivityResult inserts at index 0 and deleteComment removes from it. It is null until the
     * first page arrives.
     */
    List<FeedDetail.CommentlistEntity> comments;
    /**
     * Praise entries from the most recent page. addDigg appends an entry for the current user and
     * removeDigg removes the first entry with that user id.
     */
    List<FeedDetail.FeedDigListEntity> diggs;

    /**
     * Created by initHeader and added to listView as its header, which shifts every comment row
     * down by one list position.
     */
    private View headerView;
    BaseAdapter headerAdapter, commentAdapter;
    View footerView;
    ImageView leftIcon, rightIcon;
    /**
     * Header views for the participant, comment and praise counts. onActivityResult reads
     * commentNumView's text back as an integer, so that view must keep holding a plain number.
     */
    TextView participantNumView, commentNumView, praiseNumView;
    FeedDetail.UserEntity author;
    /**
     * feedPosition is echoed in every count broadcast. lastLoadedCount is the comment count of the
     * newest page and gates refreshes. commentOffset is reset to the list's row count after each
     * loaded page and moved by one on praise changes. A positive pendingCount blocks refreshes.
     */
    int feedPosition, pendingCount, dataId, lastLoadedCount, commentOffset;
    /**
     * lastTime starts at "0" and is sent with every detail request; the response's lastdata ctime
     * replaces it, as does lastvisitetime from praise and comment-deletion responses. menuType is
     * set on page 1 and picks the action sheet in showMoreMenu. broadcastSuffix comes from the
     * "addstr" extra and is appended to the broadcast action.
     */
    String lastTime = "0", menuType, broadcastSuffix;
    /**
     * One-based page of comments requested by loadDetail. It is raised before a refresh request
     * and lowered again when that request fails or returns no detail.
     */
    int page = 1;
    FeedDetail feedDetail;
    private final int noId = -1;
    /**
     * Sentinel for selectedIndex meaning that no option has been picked yet in single-choice mode.
     * It is negative, so it can never equal a real option index.
     */
    private final int noPosition = -2;
    int selectedIndex = noPosition;//选中的选项
    /**
     * Keyed by option index. An option gets an entry only when its row is tapped, and submitVote
     * sends only the indices mapped to true. Options that arrive preselected from the server but
     * are never tapped have no entry.
     */
    HashMap<Integer,Boolean> checkedAnswers = new HashMap<>();//各选项是否选中
    /**
     * The pattern "0" prints no decimal places, so 38.0 is printed as "38".
     */
    private DecimalFormat percentFormat;
    /**
     * Taken from feedDetail on every loaded page. The option rows read and flip its answers'
     * userchoiceds flags directly.
     */
    FeedDetail.PollEntity poll;

    /**
     * Missing extras fall back to 0 for the ints and to null for the suffix. LoadingDialog.confirm
     * in either loadDetail callback closes the loading dialog shown here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_votedetail);
        // Binding has to follow setContentView, because the views are looked up in the layout just
        // set. It must also come before the setTypeface calls that use those fields.
        ButterKnife.bind(this);
        //设置图标
        votebut.setTypeface(LLApplication.typeface);
        commentbut.setTypeface(LLApplication.typeface);
        prisebut.setTypeface(LLApplication.typeface);

        LoadingDialog.create(VotedDetailAty.this, "正在加载，请稍后...").show();
        // Every request except submitVote sends this value as dataid.
        dataId = getIntent().getIntExtra("rowid", 0);
        feedPosition = getIntent().getIntExtra("feedposition", 0);
        // Null when the caller passes no "addstr" extra; string concatenation in
        // sendUpdateBroadcast then appends the text "null" to the action.
        broadcastSuffix = getIntent().getStringExtra("addstr");
        percentFormat= new DecimalFormat("0");

        footerView = View.inflate(this, R.layout.fragment_brarolix_footer, null);
        initSwipe();
        // Requests page 1 with lastTime "0". The response builds the list, so no code may rely on
        // comments, poll or author until it has arrived.
        loadDetail();

    }

    /**
     * Pull-to-refresh here loads the next page of comments rather than reloading the first. When a
     * refresh is not allowed the spinner is stopped at once; otherwise the loadDetail callbacks
     * stop it.
     */
    private void initSwipe() {

        swipe.setColorSchemeResources(android.R.color.holo_green_light);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A positive pendingCount cancels the pull before any request is made.
                if (pendingCount > 0) {

                    swipe.setRefreshing(false);
                    return;

                }
                // A page shorter than 20 comments ends paging. For example, page 1 returned 20, so
                // a pull asks for page 2; if page 2 returned 7, every later pull just stops the
                // spinner. Before the first response lastLoadedCount is 0, so early pulls also
                // stop here.
                if (lastLoadedCount < 20) {

                    swipe.setRefreshing(false);
                    return;
                }
                // Raised before the request because loadDetail sends page as a parameter; the
                // callbacks undo the increase if the page fails.
                page += 1;
                loadDetail();
            }
        });
    }

    /**
     * Runs after every successful detail response, so the listeners are set again on each page.
     * Each setter replaces the previous listener, so handlers do not pile up. The handlers read
     * author, which only that response sets.
     */
    final void bindClicks() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // Opens the comment screen for a top-level comment. Request code 4 brings the new comment
        // back through onActivityResult.
        commentll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VotedDetailAty.this,CommentFeedAty.class);
                intent.putExtra("index_id",dataId);
                // author is the one from the latest detail response.
                intent.putExtra("author_id",author.getUserid());
                startActivityForResult(intent,4);

            }
        });
        votell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVote();
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();
            }
        });
        // The glyph currently on prisebut holds the praise state. loadDetail sets one glyph when
        // the user is already in diggs, and addDigg and removeDigg switch it after a successful
        // call. The glyph that removeDigg sets makes the next tap call addDigg.
        prisell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String sign = prisebut.getText().toString();

                if (sign.equals("\ue63d")) {

                    addDigg();
                } else {

                    removeDigg();
                }
            }
        });
    }

    /**
     * Sends a GET request with the wrapped JSON parameters URL-encoded into the query string. The
     * same method serves the first load and every refresh, and the page field decides whether the
     * response replaces or extends comments.
     */
    final void loadDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both ids default to 0 when the preferences hold no value.
            jsonObject.put("userid", LLApplication.preferences.getInt("userid",0));
            jsonObject.put("communityid",LLApplication.preferences.getInt("communityid",0));
            jsonObject.put("datatype", 2);
            jsonObject.put("lasttime", lastTime);
            jsonObject.put("dataid", dataId);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The single-argument URLEncoder.encode uses the platform's default charset.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, ApiUtil.baseUrl + "/api/dataflow/getdetail?" + URLEncoder.encode(ApiUtil.wrapParams(jsonObject).toString()), null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // Closes the loading dialog for every response, including those whose code is not
                // 1.
                LoadingDialog.confirm();
                // A missing code, a code other than 1 or a missing result changes nothing, not
                // even page. Only a missing detail rolls page back. The spinner is stopped below
                // in every case.
                if (!response.isNull("code")) {
                    try {
                        if (response.getInt("code") == 1) {
                            if (!response.isNull("result")) {
                                JSONObject object = response.getJSONObject("result");
                                if (!object.isNull("detail")) {
                                    Gson gson = new Gson();
                                    // Gson maps the detail object onto FeedDetail. The broadcast
                                    // right after it passes -1 in the praise slot and the server's
                                    // comment total.
                                    feedDetail = gson.fromJson(object.getJSONObject("detail").toString(), new TypeToken<FeedDetail>() {
                                    }.getType());
                                    //更新评论总数
                                    sendUpdateBroadcast(-1, feedDetail.getCommentcount());
                                    // The next statement takes lastTime from
                                    // detail.lastdata.ctime. If lastdata is absent, getJSONObject
                                    // throws JSONException, which the catch below prints, and the
                                    // rest of this update is skipped.
                                    poll = feedDetail.getPoll();
                                    //gettime
                                    lastTime = gson.fromJson(object.getJSONObject("detail").getJSONObject("lastdata").get("ctime").toString(), new TypeToken<String>() {
                                    }.getType());
                                    // Page 1 sets the comments and later pages add theirs.
                                    if (page == 1) {
                                        comments = feedDetail.getCommentlist();
                                    } else {
                                        // Later pages append to the list object the adapter
                                        // already holds, so notifyDataSetChanged below is enough
                                        // to show them.
                                        comments.addAll(feedDetail.getCommentlist());
                                    }
                                    diggs = feedDetail.getDigglist();
                                    // Counts only this page's comments, which is what the
                                    // 20-comment check in the refresh listener tests.
                                    lastLoadedCount = feedDetail.getCommentlist().size();
                                    author = feedDetail.getUser();

                                    // Praise state, menu type, the list and its header are set up
                                    // once, from the first page. Later pages only replace
                                    // lastTime, diggs and author, and add to comments.
                                    if (page == 1) {
                                        // Sets the already-praised glyph if any praise entry
                                        // carries the current user's id. With no match, prisebut
                                        // keeps its layout text.
                                        for (int i = 0; i < diggs.size(); i++) {
                                            if (diggs.get(i).getUserid() == (LLApplication.preferences.getInt("userid",0))) {
                                                prisebut.setText("\ue641");
                                            }
                                        }
                                        // The post's owner gets the sheet whose first item
                                        // deletes; every other user gets the one whose first item
                                        // reports.
                                        if (feedDetail.getUser().getUserid() == (LLApplication.preferences.getInt("userid",0))) {
                                            menuType = "删除";
                                        } else {
                                            menuType = "举报";
                                        }
                                        // Runs only on page 1 and builds the adapter, the header
                                        // and the list listeners.
                                        setupList();
                                    } else {
                                        // Later pages reuse the adapter built on page 1.
                                        commentAdapter.notifyDataSetChanged();
                                    }
                                    bindClicks();
                                    // getCount includes the header row, so with 15 comments this
                                    // is 16.
                                    commentOffset = listView.getCount();
                                } else {
                                    // Rolling back when the detail is missing makes the next pull
                                    // ask for the same page again.
                                    if (page > 1) {
                                        page--;
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // A JSON error keeps whatever fields were assigned before it and then
                        // falls through to stop the spinner.
                        e.printStackTrace();
                    }
                }
                swipe.setRefreshing(false);

            }

            @Override
            public void onError(NetroidError error) {
                LoadingDialog.confirm();
                // Example: a failed request for page 3 sets page back to 2, so the next pull asks
                // for page 3 again. Page 1 is never lowered to 0.
                if (page > 1) {

                    page -= 1;
                }
                swipe.setRefreshing(false);
                ToastUtil.defaultToast("网络不给力");
            }

        });
        RequestManager.getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * On its first call, creates the comment adapter, the header and the list listeners; later
     * calls only refresh the adapter. It must run after comments, author, poll and feedDetail are
     * set, because initHeader reads them.
     */
    final void setupList() {
        if (commentAdapter == null) {

            commentAdapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return comments.size();
                }

                @Override
                public Object getItem(int position) {
                    return comments.get(position);
                }

                @Override
                public long getItemId(int position) {
                    // Every row has id 0; the click handler below works from position, not id.
                    return 0;
                }

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    // Rows are recycled through a ViewHolder stored as the view's tag, so the
                    // child lookups and typeface setup happen only when a row is first inflated.
                    ViewHolder viewHolder = null;
                    if (convertView == null) {
                        convertView = View.inflate(VotedDetailAty.this, R.layout.feed_comment_list_item, null);
                        viewHolder = new ViewHolder();
                        viewHolder.contentView = (TextView) convertView.findViewById(R.id.comment_tvcontent);
                        viewHolder.emojiContent = (EmojiconTextView) convertView.findViewById(R.id.comment_etvcommentcontent);
                        viewHolder.timeView = (TextView) convertView.findViewById(R.id.comment_time);
                        viewHolder.dateView = (TextView) convertView.findViewById(R.id.comment_time_top);
                        viewHolder.replyView = (TextView) convertView.findViewById(R.id.comment_reply_note);
                        viewHolder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.comment_userhead);
                        viewHolder.sexIcon = (SimpleDraweeView) convertView.findViewById(R.id.comment_sex);
                        viewHolder.flagIcon = (SimpleDraweeView) convertView.findViewById(R.id.comment_flag);
                        viewHolder.contentView.setTypeface(LLApplication.typeface);
                        viewHolder.timeView.setTypeface(LLApplication.typeface);
                        viewHolder.dateView.setTypeface(LLApplication.typeface);
                        viewHolder.replyView.setTypeface(LLApplication.typeface);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) convertView.getTag();
                    }

                    viewHolder.contentView.setText(comments.get(position).getComment().getContent());
                    viewHolder.timeView.setText(comments.get(position).getComment().getTimetip());
                    viewHolder.dateView.setText(comments.get(position).getComment().getTimetip());
                    // The reply note shows when the comment is flagged as a reply or has a
                    // non-null hiders value. Each branch sets visibility explicitly because a
                    // recycled row may still carry another row's state.
                    if (comments.get(position).getComment().getISRELPY() == 0 && comments.get(position).getHiders() == null) {
                        viewHolder.replyView.setVisibility(View.GONE);
                    } else {
                        viewHolder.replyView.setVisibility(View.VISIBLE);
                    }
                    // Row 0 always shows the date line. A later row shows it only when its timetip
                    // differs from the row above. For timetips A, A, B, the date line appears on
                    // rows 0 and 2 and the inline time on rows 1 and 2.
                    if (position == 0) {
                        viewHolder.timeView.setVisibility(View.GONE);
                        viewHolder.dateView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.timeView.setVisibility(View.VISIBLE);
                        if (comments.get(position).getComment().getTimetip().equals(comments.get(position - 1).getComment().getTimetip())) {
                            viewHolder.dateView.setVisibility(View.GONE);
                        } else {
                            viewHolder.dateView.setVisibility(View.VISIBLE);
                        }
                    }
                    // The avatar address is built from the user's logo key plus a fixed size
                    // suffix.
                    viewHolder.avatarView.setImageURI(Uri.parse("http://static.example/" + comments.get(position).getUser().getLogo() + "-ll120png"));

                    // A sex value above 0 selects an icon file named after that value; 0 or below
                    // hides the icon.
                    if (comments.get(position).getUser().getSex() > 0) {

                        final String uri = "http://static.example/app/icon/sex/" + comments.get(position).getUser().getSex() + ".png";
                        viewHolder.sexIcon.setVisibility(View.VISIBLE);
                        viewHolder.sexIcon.setImageURI(Uri.parse(uri));
                    } else {
                        viewHolder.sexIcon.setVisibility(View.GONE);
                    }
                    // An authtype above 0 selects a badge file named after that value; otherwise
                    // the badge is hidden.
                    if (comments.get(position).getUser().getAuthtype() > 0) {
                        final String uri = "http://static.example/app/icon/auth/v" + comments.get(position).getUser().getAuthtype() + ".png";
                        viewHolder.flagIcon.setVisibility(View.VISIBLE);
                        viewHolder.flagIcon.setImageURI(Uri.parse(uri));
                    } else {
                        viewHolder.flagIcon.setVisibility(View.GONE);
                    }
                    // A new listener is set on every bind, so it captures this row's position
                    // rather than the position the recycled view first had.
                    viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(VotedDetailAty.this, HomeAty.class);
                            intent.putExtra("authroid", comments.get(position).getUser().getUserid());
                            startActivityForResult(intent, 1);
                        }
                    });

                    return convertView;
                }
            };

            // initHeader must run first because it creates headerView. The header is added before
            // setAdapter, the order ListView requires on older Android releases.
            initHeader();
            listView.addHeaderView(headerView);
            listView.setAdapter(commentAdapter);
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the header, so list position p is comment p - 1. Tapping
                    // position 3 opens the comment screen for comments.get(2); taps on the header
                    // or on any row past the comments are ignored.
                    if (position - 1 < comments.size() && position - 1 >= 0) {
                        Intent intent = new Intent(VotedDetailAty.this, CommentFeedAty.class);
                        intent.putExtra("index_id", dataId);
                        intent.putExtra("author_id", author.getUserid());
                        // Unlike the bottom-bar comment button, this also passes the tapped
                        // comment's id and its author's id.
                        intent.putExtra("parent_id", comments.get(position - 1).getComment().getCommentid());
                        intent.putExtra("parent_user_id", comments.get(position - 1).getUser().getUserid());
                        startActivityForResult(intent, 4);
                    }


                }
            });
            // The swipe layout is enabled only when the list rests at its very top, so a pull in
            // the middle of the list scrolls instead of loading a page.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // 0 is AbsListView.SCROLL_STATE_IDLE, so the check runs only once scrolling
                    // stops.
                    if (scrollState == 0) {
                        // Being within 10 pixels of the top counts as being at the top;
                        // getChildAt(0) is the first visible row.
                        if (view.getFirstVisiblePosition() == 0 && Math.abs(view.getChildAt(0).getTop()) < 10) {
                            swipe.setEnabled(swipe.getChildAt(0).getTop() == 0);
                        } else {
                            swipe.setEnabled(false);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        } else {
            commentAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Fills the header from author, poll and feedDetail, so it can run only after the first
     * response. The option list inside it is a separate CustomListView with its own adapter and
     * selection logic.
     */
    private void initHeader() {
        headerView = View.inflate(this, R.layout.aty_voteddetail_header, null);
        leftIcon = (ImageView) headerView.findViewById(R.id.aty_vdheader_ivleft);
        rightIcon = (ImageView) headerView.findViewById(R.id.aty_vdheader_ivright);
        SimpleDraweeView avatarView = (SimpleDraweeView) headerView.findViewById(R.id.aty_vdheader_userlogo);
        final SimpleDraweeView flagView = (SimpleDraweeView) headerView.findViewById(R.id.aty_vdheader_userflag);
        final SimpleDraweeView sexView = (SimpleDraweeView) headerView.findViewById(R.id.aty_vdheader_usersex);
        final SimpleDraweeView sfView = (SimpleDraweeView) headerView.findViewById(R.id.aty_vdheader_usersf);
        final SimpleDraweeView officialView = (SimpleDraweeView) headerView.findViewById(R.id.aty_vdheader_off);
        CustomListView headerListView = (CustomListView) headerView.findViewById(R.id.aty_vdheader_lv);
        // These local prisell and commentll are the header's own rows, not the bottom-bar fields
        // of the same names. Both pairs trigger the same actions.
        LinearLayout prisell =(LinearLayout)headerView.findViewById(R.id.aty_vdheader_prisell);
        LinearLayout commentll =(LinearLayout)headerView.findViewById(R.id.aty_vdheader_commentll);
        TextView username = (TextView) headerView.findViewById(R.id.aty_vdheader_username);
        TextView content = (TextView) headerView.findViewById(R.id.aty_vdheader_content);
        TextView timearea = (TextView) headerView.findViewById(R.id.aty_vdheader_timearea);
        TextView position = (TextView) headerView.findViewById(R.id.aty_vdheader_position);
        TextView feedtime = (TextView) headerView.findViewById(R.id.aty_vdheader_feedtime);
        final TextView pricetiptext = (TextView)headerView.findViewById(R.id.aty_vdheader_prisetiptext);
        final TextView commenttiptext = (TextView)headerView.findViewById(R.id.aty_vdheader_commenttiptext);

        participantNumView = (TextView) headerView.findViewById(R.id.aty_vdheader_jobnum);
        commentNumView = (TextView) headerView.findViewById(R.id.aty_vdheader_commentnum);
        praiseNumView = (TextView) headerView.findViewById(R.id.aty_vdheader_prisenum);

        username.setTypeface(LLApplication.typeface);
        content.setTypeface(LLApplication.typeface);
        timearea.setTypeface(LLApplication.typeface);
        position.setTypeface(LLApplication.typeface);
        feedtime.setTypeface(LLApplication.typeface);
        pricetiptext.setTypeface(LLApplication.typeface);
        commenttiptext.setTypeface(LLApplication.typeface);
        participantNumView.setTypeface(LLApplication.typeface);
        commentNumView.setTypeface(LLApplication.typeface);
        praiseNumView.setTypeface(LLApplication.typeface);
        // Overrides the typeface set above, so the comment tab starts bold and the praise tab
        // starts plain.
        commenttiptext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VotedDetailAty.this, HomeAty.class);
                // Unlike the comment rows' avatars, this opens the profile without a request code,
                // so no result comes back.
                intent.putExtra("authroid", author.getUserid());
                startActivity(intent);
            }
        });
        commentll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VotedDetailAty.this,CommentFeedAty.class);
                intent.putExtra("index_id",dataId);
                intent.putExtra("author_id",author.getUserid());
                startActivityForResult(intent, 4);
                // Tapping also makes the comment tab bold and the praise tab plain; the praise row
                // below does the reverse.
                pricetiptext.setTypeface(LLApplication.typeface);
                commenttiptext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            }
        });
        prisell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same glyph test as the bottom bar's praise button and reads the shared
                // prisebut.
                String sign = prisebut.getText().toString();
                if (sign.equals("\ue63d")) {
                    addDigg();
                } else {
                    removeDigg();
                }
                pricetiptext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                commenttiptext.setTypeface(LLApplication.typeface);
            }
        });

        // Same sex-icon rule as the comment rows: a value above 0 shows the icon and any other
        // value hides it.
        if (author.getSex() > 0) {

            final String uri = "http://static.example/app/icon/sex/" + author.getSex() + ".png";
            sexView.setVisibility(View.VISIBLE);
            sexView.setImageURI(Uri.parse(uri));
        } else {
            sexView.setVisibility(View.GONE);
        }
        // The leader and police badges share sfView, and police is checked last, so when both
        // flags are 1 the police icon is the one shown. Neither branch hides the view, so with
        // both flags at 0 it keeps its layout visibility.
        if (author.getIsleader() == 1) {
            sfView.setVisibility(View.VISIBLE);
            sfView.setImageURI(Uri.parse("http://static.example/app/icon/lz.png"));
        }
        if (author.getIsofficial() == 1) {
            officialView.setVisibility(View.VISIBLE);
            officialView.setImageURI(Uri.parse("http://static.example/app/icon/gm.png"));
        }
        if (author.getPolice() == 1) {
            sfView.setVisibility(View.VISIBLE);
            sfView.setImageURI(Uri.parse("http://static.example/app/icon/jc.png"));
        }

        position.setText(author.getCommunityname());
        avatarView.setImageURI(Uri.parse("http://static.example/" + author.getLogo() + "-ll120png"));


        if (author.getAuthtype() > 0) {

            final String uri = "http://static.example/app/icon/auth/v" + author.getAuthtype() + ".png";
            flagView.setVisibility(View.VISIBLE);
            flagView.setImageURI(Uri.parse(uri));
        } else {
            flagView.setVisibility(View.GONE);
        }
        feedtime.setText(poll.getCtime());//投票活动发起时间
        username.setText(author.getNickname());
        content.setText(poll.getTitle());
        // End date and channel description, separated by three spaces.
        timearea.setText(poll.getDateendstr() + "   " + poll.getChanneldes());
        participantNumView.setText(poll.getUsercount() + "人参与");
        commentNumView.setText(feedDetail.getCommentcount() + "");
        praiseNumView.setText(feedDetail.getDiggcount() + "");

        // One row per poll answer. The check box mirrors the answer's userchoiceds flag, and the
        // percent is that answer's votes over the poll's usercount.
        headerAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return poll.getAnswers().size();
            }

            @Override
            public Object getItem(int position) {
                return poll.getAnswers().get(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // There is no view holder here, so the three child views are looked up on every
                // bind.
                if (convertView == null) {
                    convertView = View.inflate(VotedDetailAty.this, R.layout.aty_votedetail_item, null);
                }
                CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.aty_votedetail_item_cb);
                TextView answerView = (TextView) convertView.findViewById(R.id.aty_votedetail_item_content);
                TextView percentView = (TextView) convertView.findViewById(R.id.aty_votedetail_item_percent);

                checkBox.setTypeface(LLApplication.typeface);
                checkBox.setText("\ue628");
                // the row click toggles the option, so the box itself only shows the state
                checkBox.setClickable(false);
                checkBox.setFocusable(false);
                // setChecked is called on every bind, so a recycled row never keeps another
                // option's state.
                checkBox.setChecked(poll.getAnswers().get(position).isUserchoiceds());
                percentView.setTypeface(LLApplication.typeface);
                answerView.setText(poll.getAnswers().get(position).getTitle());
                // Example: 3 votes with usercount 8 gives formatPercent(3, 8) = "38", and the row
                // shows "38%". A usercount of 0 skips the division, which would otherwise throw,
                // and shows "0%". In a multi-choice poll one user counts toward several options,
                // so the row percentages can add up to more than 100.
                double cnt = poll.getUsercount();
                double votecnt = poll.getAnswers().get(position).getVotecount();
                percentView.setText((cnt > 0 ? formatPercent(votecnt, cnt) : "0") + "%");

                return convertView;
            }
        };
        headerListView.setAdapter(headerAdapter);
        // Tapping a row toggles that option; in single-choice mode the previous pick is cleared
        // first.
        headerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // single choice: clear the previously chosen option first
                if (poll.getMulti() == 0) {
                    // The previous pick is cleared only when its title differs from the tapped
                    // one, so tapping the same option again just toggles it. Example: with option
                    // 1 chosen, tapping option 2 clears 1, records 2 in selectedIndex and turns 2
                    // on. Tapping 2 again turns it off while selectedIndex stays 2.
                    if (selectedIndex != (noPosition) && !poll.getAnswers().get(selectedIndex).getTitle().equals(poll.getAnswers().get(position).getTitle())) {
                        poll.getAnswers().get(selectedIndex).setUserchoiceds(false);
                        // Recording false keeps submitVote from sending the cleared option.
                        checkedAnswers.put(selectedIndex,false);
                    }
                    selectedIndex = position;
                }
                // The toggle applies in both modes, and checkedAnswers records each tap so
                // submitVote knows which options the user set.
                if (poll.getAnswers().get(position).isUserchoiceds()) {
                    poll.getAnswers().get(position).setUserchoiceds(false);
                    checkedAnswers.put(position,false);

                } else {

                    poll.getAnswers().get(position).setUserchoiceds(true);
                    checkedAnswers.put(position,true);
                }
                // Redraws the rows so the check boxes follow the flags just changed.
                headerAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Sends the options marked true in checkedAnswers for this poll. Only a toast reports the
     * outcome; the header counts are not reloaded.
     */
    final void submitVote() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid",LLApplication.preferences.getInt("userid",0));
            jsonObject.put("communityid",LLApplication.preferences.getInt("communityid",0));
            jsonObject.put("datatype",2);
            // The vote targets the poll's own id rather than the dataId used by the other
            // requests.
            jsonObject.put("dataid",poll.getPollid());
            // Builds the array as text. With answers 11 and 13 marked, the loop yields "[11,13,",
            // and the substring drops the trailing comma before "]" is appended, giving the JSON
            // array [11,13].
            StringBuffer anwserids = new StringBuffer("[");
            // Walks every option; one that was never tapped has no entry and is not sent.
            for (int i = 0; i < poll.getAnswers().size(); i++) {
                if (Boolean.TRUE.equals(checkedAnswers.get(i))) {
                    anwserids.append(poll.getAnswers().get(i).getAnswerid()+",");
                }
            }
            String jsonStr = anwserids.toString();

            // A JSONException from any put or from this parse is printed, and the request below is
            // still queued with the fields added so far.
            jsonObject.put("answerids",new JSONArray(jsonStr.substring(0,jsonStr.length()-1)+"]"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiUtil.baseUrl + "/api/dataflow/addvote", ApiUtil.wrapParams(jsonObject), new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // A missing code shows a permission message. Code 1 with a result reports success,
                // code 1 without one reports failure, and any other code shows the server's
                // message. A JSON error while reading shows nothing.
                if (!response.isNull("code")) {
                    try {
                        if (response.getInt("code") == 1) {
                            if (!response.isNull("result")) {
                                ToastUtil.defaultToast("投票成功");

                            } else {
                                ToastUtil.defaultToast("投票失败");

                            }
                        } else {
                            ToastUtil.defaultToast("服务器错误信息:" + response.getString("message"));

                        }
                    } catch (JSONException e) {
                    }

                } else {
                    ToastUtil.defaultToast("需要网络可见权限");

                }
            }

            @Override
            public void onError(NetroidError error) {
                ToastUtil.defaultToast("网络不给力");

            }
        });
        RequestManager.getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes used on this screen (1 for the profile screen, 4 for the comment screen)
        // arrive here; only results that carry data change the list.
        if (data != null) {

            // The comment screen's result is placed at index 0, so it appears as the first row
            // under the header.
            FeedDetail.CommentlistEntity c =(FeedDetail.CommentlistEntity) data.getSerializableExtra("commentlistEntity");
            comments.add(0,c);
            // Example: a header showing "12" becomes "13", and 13 is broadcast as the new comment
            // total with -1 in the praise slot.
            commentNumView.setText(""+(Integer.parseInt(commentNumView.getText().toString())+1));
            sendUpdateBroadcast(-1, Integer.parseInt(commentNumView.getText().toString()));
            commentAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Praises the post. On success it switches the glyph, broadcasts the server's new praise count
     * and adds a local entry for the current user so removeDigg can find it later. The header's
     * praise count text is not changed here.
     */
    final void addDigg() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", LLApplication.preferences.getInt("userid",0));
            jsonObject.put("communityid",LLApplication.preferences.getInt("communityid",0));
            jsonObject.put("datatype", 2);
            jsonObject.put("dataid", dataId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiUtil.baseUrl + "/api/dataflow/adddigg", ApiUtil.wrapParams(jsonObject), new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (!response.isNull("code")) {
                    try {
                        if (response.getInt("code") == 1) {
                            if (!response.isNull("result")) {
                                prisebut.setText("\ue641");
                                // lastvisitetime is read from the top level of the response, not
                                // from result. If it is missing, getString throws and the
                                // remaining steps are skipped after the glyph has already changed.
                                lastTime = response.getString("lastvisitetime");
                                // The server's diggcount string is parsed as an int, and -1 fills
                                // the comment slot.
                                sendUpdateBroadcast(
                                        Integer.parseInt(response.getJSONObject("result").getString("diggcount")),
                                        -1);
                                FeedDetail.FeedDigListEntity temp = new FeedDetail.FeedDigListEntity();
                                temp.setUserid(LLApplication.preferences.getInt("userid",0));
                                // The local entry carries only the user id, which is all that
                                // removeDigg's search compares.
                                diggs.add(temp);
                                // Moves commentOffset by one for the added praise; removeDigg
                                // takes it back.
                                commentOffset += 1;
                            }
                        }
                    } catch (JSONException e) {
                    }

                }
            }

            // Failures show nothing and leave the glyph as it was, so the next tap tries addDigg
            // again.
            @Override
            public void onError(NetroidError error) {

            }
        });
        RequestManager.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Removes the praise. Success restores the glyph that makes the next tap call addDigg,
     * broadcasts the server's praise count and drops the user's entry from diggs. Unlike addDigg,
     * it leaves lastTime alone.
     */
    final void removeDigg() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", LLApplication.preferences.getInt("userid",0));
            jsonObject.put("communityid",LLApplication.preferences.getInt("communityid",0));
            jsonObject.put("datatype", 2);
            jsonObject.put("dataid", dataId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiUtil.baseUrl + "/api/dataflow/deldigg", ApiUtil.wrapParams(jsonObject), new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (!response.isNull("code")) {
                    try {
                        if (response.getInt("code") == 1) {
                            if (!response.isNull("result")) {
                                prisebut.setText("\ue63d");
                                sendUpdateBroadcast(
                                        Integer.parseInt(response.getJSONObject("result").getString("diggcount")),
                                        -1);
                                // Only the first entry with the user's id is removed. If none
                                // matches, diggs stays as it was and commentOffset still drops by
                                // one.
                                int pos = -1;
                                for (int i = 0; i < diggs.size(); i++) {
                                    if (diggs.get(i).getUserid() == LLApplication.preferences.getInt("userid",0)) {
                                        pos = i;
                                        break;
                                    }
                                }
                                if (pos != -1) {
                                    diggs.remove(pos);
                                }

                                commentOffset -= 1;
                             }
                        }
                    } catch (JSONException e) {
                    }

                }
            }

            @Override
            public void onError(NetroidError error) {

            }
        });
        RequestManager.getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * Deletes the comment at the given index of comments. The success callback removes by the same
     * index, so it relies on the list keeping its order until the reply arrives.
     */
    private void deleteComment(final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", LLApplication.preferences.getInt("userid",0));
            jsonObject.put("communityid", LLApplication.preferences.getInt("communityid",0));
            jsonObject.put("datatype", 2);
            jsonObject.put("dataid", dataId);
            jsonObject.put("commentid", this.comments.get(position).getComment().getCommentid());
            // dataauthorid is the post's author, while commentauthorid is the current user.
            jsonObject.put("dataauthorid", this.author.getUserid());
            jsonObject.put("commentauthorid", LLApplication.preferences.getInt("userid",0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiUtil.baseUrl + "/api/dataflow/delcomment", ApiUtil.wrapParams(jsonObject), new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (!response.isNull("code")) {
                    try {
                        if (response.getInt("code") == 1) {
                            if (!response.isNull("result")) {
                                comments.remove(position);
                                // The count broadcast is the size of the loaded list after the
                                // removal, not a figure from the server.
                                sendUpdateBroadcast(-1, comments.size());
                                lastTime = response.getString("lastvisitetime");
                                commentAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.defaultToast("服务器错误信息:" + response.getString("message"));
                        }
                    } catch (JSONException e) {
                    }

                } else {
                    ToastUtil.defaultToast("需要网络可见权限");
                }
            }

            @Override
            public void onError(NetroidError error) {
                ToastUtil.defaultToast("网络不给力");
            }
        });
        RequestManager.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Broadcasts the two counts and feedPosition on an action made from a fixed prefix plus
     * broadcastSuffix. Callers pass -1 for a count they are not reporting, and deleteFeed passes
     * -2 for both.
     */
    private void sendUpdateBroadcast(int dignum, int commentnum) {
        Intent refresh = new Intent();
        refresh.putExtra("dignum", dignum);
        refresh.putExtra("commentnum", commentnum);
        refresh.putExtra("feedposition", feedPosition);
        // Example: a suffix of "X" gives the prefix followed directly by "X", with no separator.
        refresh.setAction("com.brarolix.feed.receiver" + broadcastSuffix);
        sendBroadcast(refresh);
    }


    /**
     * Holds one comment row's child views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    static class ViewHolder {
        TextView contentView, timeView, dateView, replyView;
        SimpleDraweeView avatarView, sexIcon, flagIcon;
        EmojiconTextView emojiContent;

    }
    /**
     * Returns a/b as a whole-number percent. The division keeps two decimals with half-up rounding
     * before scaling, so 3/8 = 0.375 becomes 0.38 and prints "38", and 1/3 becomes 0.33 and prints
     * "33". b must not be zero, because BigDecimal.divide would throw ArithmeticException; the
     * only caller checks cnt > 0 first.
     */
    private String formatPercent(double a,double b){
        BigDecimal data1 = new BigDecimal(a);
        BigDecimal data2 = new BigDecimal(b);
        return percentFormat.format(data1.divide(data2,2, BigDecimal.ROUND_HALF_UP).doubleValue()*100);
    }

    /**
     * Opens one of two action sheets that differ only in their first item: report for other users'
     * posts, delete for the user's own. isFavourite is read from poll when the sheet opens and
     * decides both the label and which request the favourite item sends.
     */
    final void showMoreMenu() {
        final boolean isFavourite = poll.getIsfav() == 1;
        // menuType is set on page 1 of loadDetail; matching the report text selects the sheet for
        // users who do not own the post.
        if (menuType.equals("举报")) {
            new ActionSheetDialog(VotedDetailAty.this)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Gray,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    showReportDialog();
                                }
                            })
                    .addSheetItem(isFavourite ? "取消收藏" : "收藏", ActionSheetDialog.SheetItemColor.Gray,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    setFavourite(!isFavourite);
                                }
                            }).addSheetItem("置顶", ActionSheetDialog.SheetItemColor.Gray,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            showTopDialog();
                        }
                    }).show();
        } else {

            new ActionSheetDialog(VotedDetailAty.this)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Gray,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    deleteFeed();
                                }
                            })
                    .addSheetItem(isFavourite ? "取消收藏" : "收藏", ActionSheetDialog.SheetItemColor.Gray,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    setFavourite(!isFavourite);
                                }
                            }).addSheetItem("置顶", ActionSheetDialog.SheetItemColor.Gray,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            showTopDialog();
                        }
                    }).show();
        }
    }

    /**
     * Kept as a field so the OK and cancel handlers can dismiss the dialog they belong to.
     */
    AlertDialog reportDialog;
    private RadioGroup reportTypeGroup;

    /**
     * Shows the report form with up to six reason buttons taken from the saved report types. On OK
     * it sends the checked button's id and the typed reason.
     */
    protected void showReportDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(VotedDetailAty.this, R.style.ActionSheetDialogStyle);
        View alertView = View.inflate(VotedDetailAty.this, R.layout.aty_loulireport_alert, null);
        TextView title = (TextView) alertView.findViewById(R.id.alert_title);
        title.setTypeface(LLApplication.typeface);
        title.setText("确定举报该信息？");
        reportDialog = builder.create();
        // Zero spacing lets the custom view fill the dialog.
        reportDialog.setView(alertView, 0, 0, 0, 0);
        reportDialog.show();
        reportDialog.setCanceledOnTouchOutside(true);

        reportTypeGroup = (RadioGroup) alertView.findViewById(R.id.loulireport_radiogorup_btn);
        RadioButton r0 = (RadioButton) alertView.findViewById(R.id.radio0);
        RadioButton r1 = (RadioButton) alertView.findViewById(R.id.radio1);
        RadioButton r2 = (RadioButton) alertView.findViewById(R.id.radio2);
        RadioButton r3 = (RadioButton) alertView.findViewById(R.id.radio3);
        RadioButton r4 = (RadioButton) alertView.findViewById(R.id.radio4);
        RadioButton r5 = (RadioButton) alertView.findViewById(R.id.radio5);

        Gson gson = new Gson();
        // The report types come from the "reporttype" preference, parsed by Gson as a JSON array
        // of ReportTypeModel.
        String reportTypeStr = LLApplication.preferences.getString("reporttype","");
        ArrayList<ReportTypeModel> typeArray = new ArrayList<>();
        typeArray = gson.fromJson(reportTypeStr, new TypeToken<ArrayList<ReportTypeModel>>() {
        }.getType());
        RadioButton[] rBtn = {r0, r1, r2, r3, r4, r5};
        int a;
        // At most six types fit the six buttons. With 8 saved types the first 6 are shown; with 3,
        // only r0 to r2 are filled and the others keep their layout state.
        a = typeArray.size() > 6 ? 6 : typeArray.size();

        for (int i = 0; i < a; i++) {
            rBtn[i].setVisibility(View.VISIBLE);
            rBtn[i].setText(typeArray.get(i).getDescription());
            // Each button's id becomes its report type's contenttype, so the group's checked id is
            // that type value directly.
            rBtn[i].setId(typeArray.get(i).getContenttype());

        }
        reportTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });

        final EditText reportContent = (CustomClearEditText) alertView.findViewById(R.id.loulireport_content_btn);
        TextView OK = (TextView) alertView.findViewById(R.id.loulireport_OK_btn);
        TextView cancle = (TextView) alertView.findViewById(R.id.loulireport_cancle_btn);
        OK.setTypeface(LLApplication.typeface);
        cancle.setTypeface(LLApplication.typeface);
        reportContent.setTypeface(LLApplication.typeface);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialog.dismiss();
            }
        });

        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes as soon as the request is queued, whatever the server later
                // answers.
                sendReport(reportTypeGroup.getCheckedRadioButtonId(), reportContent.getText().toString());
                reportDialog.dismiss();
            }
        });

    }

    /**
     * Files a report on this post's author with the chosen type and the reason text. Only a
     * success toast or the server's message reports the result.
     */
    private void sendReport(int contentType, String reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authorid", author.getUserid());
            jsonObject.put("contentype", contentType);
            jsonObject.put("reason", reason);
            jsonObject.put("type", 5);
            jsonObject.put("userid", LLApplication.preferences.getInt("userid",0));
            // rowid carries the author's user id, the same value as authorid.
            jsonObject.put("rowid", author.getUserid());
            jsonObject.put("communityid", LLApplication.preferences.getInt("communityid",0));
            jsonObject.put("lifeid", LLApplication.preferences.getInt("lifeid",0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiUtil.baseUrl + "/api/secure/report", ApiUtil.wrapParams(jsonObject), new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (!response.isNull("code")) {
                    try {
                        if (response.getInt("code") == 1) {
                            if (!response.isNull("result")) {
                                ToastUtil.defaultToast("举报成功");
                             }
                        } else {
                            ToastUtil.defaultToast("服务器错误信息:" + response.getString("message"));
                        }
                    } catch (JSONException e) {
                    }

                } else {
                    ToastUtil.defaultToast("需要网络可见权限");
                }
            }

            @Override
            public void onError(NetroidError error) {
                ToastUtil.defaultToast("网络不给力");
            }
        });
        RequestManager.getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * Deletes the post. On success the screen closes and -2 is broadcast for both counts.
     */
    final void deleteFeed() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", LLApplication.preferences.getInt("userid",0));
            jsonObject.put("communityid", LLApplication.preferences.getInt("communityid",0));
            jsonObject.put("datatype", 2);
            jsonObject.put("dataid", dataId);
            jsonObject.put("dataauthorid", author.getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiUtil.baseUrl + "/api/dataflow/deldata", ApiUtil.wrapParams(jsonObject), new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (!response.isNull("code")) {
                    try {
                        if (response.getInt("code") == 1) {
                            if (!response.isNull("result")) {
                                // finish only schedules the close, so the broadcast on the next
                                // line is still sent.
                                finish();
                                sendUpdateBroadcast(-2, -2);
                            }
                        } else {
                            ToastUtil.defaultToast("服务器错误信息:" + response.getString("message"));
                        }
                    } catch (JSONException e) {
                    }

                } else {
                    ToastUtil.defaultToast("需要网络可见权限");
                }
            }

            @Override
            public void onError(NetroidError error) {
                ToastUtil.defaultToast("网络不给力");
            }
        });
        RequestManager.getRequestQueue().add(jsonObjectRequest);
    }

    final void showTopDialog() {
        // Only a current user whose authtype is 8 or 9 gets the pin dialog. Others get a dialog
        // whose positive button opens the leader page.
        int authtype = LLApplication.preferences.getInt("authtype",0);
        if (authtype==8 || authtype==9) {
            CustomDialog topDialog = new CustomDialog(VotedDetailAty.this);
            topDialog.show();

            // When the post is already pinned, the positive button gets a text other than the
            // plain confirm text, so the handler below calls setTop(1) to unpin. Otherwise the
            // button reads the confirm text and the handler calls setTop(0) to pin.
            if (poll.getTop() == 1) {
                topDialog.setTitleText("提醒").setPositiveText("确定取消").setNegativeText("关闭").setMessageText("每人每天有且仅有一次置顶？");

            } else {
                topDialog.setTitleText("提醒").setPositiveText("确定").setNegativeText("取消").setMessageText("确定将当前帖子置顶吗？");

            }

            topDialog.setOnPositiveClick(new OnPositiveClick() {
                @Override
                public void onClick(Dialog dialog, String text) {
                    // The choice between pinning and unpinning is made from the positive button's
                    // text.
                    if (text.equals("确定")) {
                        setTop(0);
                    } else {

                        setTop(1);
                    }
                    dialog.dismiss();
                }
            });
        } else {
            CustomDialog leaderOnlyDialog = new CustomDialog(VotedDetailAty.this);
            leaderOnlyDialog.show();
            leaderOnlyDialog.setTitleText(" ").setMessageText("抱歉，该功能仅限楼长使用").setMessageStyle(getApplicationContext(), 15, 1).setNegativeText("取消").setPositiveText("我要当楼长");
            leaderOnlyDialog.setOnPositiveClick(new OnPositiveClick() {
                @Override
                public void onClick(Dialog dialog, String text) {
                    // Only the positive button text opens the web page at leaderPageUrl from
                    // configPrefs, which is empty if unset.
                    if (text.equals("我要当楼长")) {
                        Intent intent = new Intent(VotedDetailAty.this, CustomWebViewAty.class);
                        intent.putExtra("linkurl", LLApplication.configPrefs.getString("leaderPageUrl", ""));
                        startActivity(intent);
                    }
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * An op of 0 posts to the pin endpoint and any other value to the unpin endpoint, with the
     * same parameters. Unlike the other requests it sends datatype 3. A successful pin sends the
     * feed broadcast with no count or position extras, and a successful unpin shows nothing.
     */
    final void setTop(int op) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", LLApplication.preferences.getInt("userid",0));
            jsonObject.put("communityid", LLApplication.preferences.getInt("communityid",0));
            jsonObject.put("datatype", 3);
            jsonObject.put("dataid", dataId);
            jsonObject.put("dataauthorid", author.getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Assigned in both branches before being queued below.
        JsonObjectRequest jsonObjectRequest;
        if (op == 0) {
            jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiUtil.baseUrl + "/api/common/addtop", ApiUtil.wrapParams(jsonObject), new Listener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (!response.isNull("code")) {
                        try {
                            if (response.getInt("code") == 1) {
                                if (!response.isNull("result")) {

                                    Intent refresh = new Intent();
                                    // Same action as sendUpdateBroadcast, but with no extras.
                                    refresh.setAction("com.brarolix.feed.receiver" + broadcastSuffix);
                                    sendBroadcast(refresh);
                                }

                            } else {
                                ToastUtil.defaultToast("服务器错误信息:" + response.getString("message"));
                            }
                        } catch (JSONException e) {
                        }

                    } else {
                        ToastUtil.defaultToast("需要网络可见权限");
                    }
                }

                @Override
                public void onError(NetroidError error) {
                    ToastUtil.defaultToast("网络不给力");
                }
            });
        } else {
            jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiUtil.baseUrl + "/api/common/deltop", ApiUtil.wrapParams(jsonObject), new Listener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (!response.isNull("code")) {
                        try {
                            if (response.getInt("code") != 1) {
                                ToastUtil.defaultToast("服务器错误信息:" + response.getString("message"));
                            }
                        } catch (JSONException e) {
                        }

                    } else {
                        ToastUtil.defaultToast("需要网络可见权限");
                    }
                }

                @Override
                public void onError(NetroidError error) {
                    ToastUtil.defaultToast("网络不给力");
                }
            });
        }

        RequestManager.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * A true argument posts to the add-favourite endpoint and false to the remove endpoint, with
     * the same parameters. Each shows a success toast, the server's message or a network message.
     */
    private void setFavourite(boolean add) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", LLApplication.preferences.getInt("userid",0));
            jsonObject.put("communityid", LLApplication.preferences.getInt("communityid",0));
            jsonObject.put("datatype", 2);
            jsonObject.put("dataid", dataId);
            jsonObject.put("dataauthorid", author.getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (add) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiUtil.baseUrl + "/api/favourite/adddata", ApiUtil.wrapParams(jsonObject), new Listener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (!response.isNull("code")) {
                        try {
                            if (response.getInt("code") == 1) {
                                ToastUtil.defaultToast("收藏成功");
                             } else {
                                ToastUtil.defaultToast("服务器错误信息:" + response.getString("message"));
                            }
                        } catch (JSONException e) {
                        }

                    } else {
                        ToastUtil.defaultToast("需要网络可见权限");
                    }
                }

                @Override
                public void onError(NetroidError error) {
                    ToastUtil.defaultToast("网络不给力");
                }
            });
            RequestManager.getRequestQueue().add(jsonObjectRequest);
        } else {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiUtil.baseUrl + "/api/favourite/deldata", ApiUtil.wrapParams(jsonObject), new Listener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (!response.isNull("code")) {
                        try {
                            if (response.getInt("code") == 1) {
                                ToastUtil.defaultToast("取消收藏成功");
                             } else {
                                ToastUtil.defaultToast("服务器错误信息:" + response.getString("message"));
                            }
                        } catch (JSONException e) {
                        }

                    } else {
                        ToastUtil.defaultToast("需要网络可见权限");
                    }
                }

                @Override
                public void onError(NetroidError error) {
                    ToastUtil.defaultToast("网络不给力");
                }
            });
            RequestManager.getRequestQueue().add(jsonObjectRequest);
        }
    }
}
