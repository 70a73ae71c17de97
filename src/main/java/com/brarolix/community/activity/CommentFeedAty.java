/*
 * Lets the user write a comment or reply, with emoji input and @-mentions of friends, and posts it
 * to the server. onCreate reads the target ids from the launching intent, binds views and installs
 * listeners; the friend picker returns users through onActivityResult, which inserts blue
 * "@nickname " text and records each mention in beCalledPersons, atNames, atNameUserIds and
 * atUserIds. The click and delete-key listeners read those records to keep the caret out of a
 * mention and to delete a mention as one unit. The send button checks the text and calls
 * submitComment, whose response becomes this activity's result before it finishes.
 */
package com.brarolix.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity2;
import com.brarolix.community.model.BeCalledPersonBean;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.CommonUtil;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 发表评论
 */
public class CommentFeedAty extends BaseActivity2
        implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    @Bind(R.id.aty_commentvoted_back)
    ImageView back;
    @Bind(R.id.aty_commentvoted_mainll)
    RelativeLayout mainll;
    @Bind(R.id.aty_commentvoted_okbut)
    TextView okbut;
    @Bind(R.id.aty_commentvoted_commentedt)
    EmojiconEditText commentedt;
    @Bind(R.id.aty_commentvoted_emojicon)
    ImageView emojicon;
    @Bind(R.id.aty_commentvoted_emojifl)
    FrameLayout emojiFrame;
    @Bind(R.id.aty_commentvoted_textnum)
    TextView number;
    @Bind(R.id.aty_comment_action_ll)
    LinearLayout actionLL;
    @Bind(R.id.aty_comment_select_people_iv)
    ImageView selectPeopleIv;
    @Bind(R.id.comment_send_to_index_iv)
    ImageView sendToIndexIv;
    /**
     * True while the emoji panel is meant to be up; the emoji button sets and clears it, a tap on
     * the text box clears it, and the layout listener reads it to keep actionLL visible while the
     * keyboard is down.
     */
    private boolean emojiShown = false;
    @Bind(R.id.comment_send_to_index_tv)
    TextView sendToIndexTv;
    private int indexId, authorId, parentId, parentUserId; //信息id/作者id/一级回复id/父级用户id
    /**
     * Sent as send_to_index; it only takes 0 or 1, flipped by the icon and by its label.
     */
    private int sendToIndex = 0; //是否关联到首页
    private final int maxCount = 100;
    /**
     * Replaced by each picker result; only read while inserting that result's mentions.
     */
    private ArrayList<UserInfoBean> selectedUsers = new ArrayList<>();
    /**
     * User ids sent as at_list; because it is a set, picking the same user twice sends the id
     * once.
     */
    private HashSet<String> atUserIds = new HashSet<>();
    // 记录每个被@昵称对应的用户id
    private HashMap<String, String> atNameUserIds = new HashMap<>();

    // 用于记录内容中每个被@人的用户昵称，当用户删除昵称的时候，删除@该用户的信息
    private ArrayList<BeCalledPersonBean> beCalledPersons = new ArrayList<>();
    // 用于记录@被@的昵称
    private HashSet<String> atNames = new HashSet<>();
    // 用于高亮显示
    private Map<Integer, Integer> highlightRanges = new HashMap<>();

    /**
     * Binding must follow setContentView, and the icon and listeners must follow binding, because
     * they use the bound fields. Ids missing from the intent default to 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_commentvoted);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        indexId = intent.getIntExtra("index_id", 0);
        authorId = intent.getIntExtra("author_id", 0);
        parentId = intent.getIntExtra("parent_id", 0);
        parentUserId = intent.getIntExtra("parent_user_id", 0);
        if (sendToIndex == 1) {
            sendToIndexIv.setBackgroundResource(R.mipmap.send_to_index_on);
        } else {
            sendToIndexIv.setBackgroundResource(R.mipmap.send_to_index_off);
        }
        initListeners();
        setupKeyboardListener();
        String hinttext = getIntent().getStringExtra("hinttext");
        commentedt.setHint(hinttext);
    }

    private void initListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without setting a result, so the caller sees a cancel.
                finish();
            }
        });

        okbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: over 300 by CommonUtil.countLength, then blank after
                // trimming. Only text passing both shows the loading dialog, which the request's
                // onFinished dismisses.
                if (CommonUtil.countLength(commentedt.getText().toString()) > 300) {
                    ToastUtil.showToast(CommentFeedAty.this, "已超出字数限制范围！");
                } else if (commentedt.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(CommentFeedAty.this, "请填写评论内容！");
                } else {
                    LoadingDialog.create(CommentFeedAty.this, "正在处理，请稍后...").show();
                    submitComment();
                }
            }
        });

        commentedt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap hides the emoji panel and moves the caret past any mention it lands in, so
                // a mention can't be edited from inside. Example: in "hi @Ann x" the mention "@Ann
                // " starts at 3 with length 5; a caret at 5 lies in 3..8, so it jumps to 8.
                emojiFrame.setVisibility(View.GONE);
                emojiShown = false;
                int position = ((EmojiconEditText) v).getSelectionStart();
                int beCallednum = beCalledPersons.size();
                int searchPosition = 0;
                // Each mention is searched from where the previous search stopped, so repeated
                // names match in order; a miss yields -1, which indexOf treats as a start of 0 for
                // the next name.
                for (int i = 0; i < beCallednum; i++) {
                    searchPosition = commentedt.getText().toString().indexOf(beCalledPersons.get(i).getUserName(), searchPosition);
                    if (searchPosition != -1) {
                        if (position >= searchPosition && position <= (searchPosition + beCalledPersons.get(i).getNameLength())) {
                            commentedt.setSelection(searchPosition + beCalledPersons.get(i).getNameLength());
                            return;
                        }
                        searchPosition++;
                    }
                }
            }
        });

        //表情
        emojicon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With the panel up, the soft keyboard is toggled back and the panel hidden.
                if (emojiShown) { //切换为软键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                            0, InputMethodManager.HIDE_NOT_ALWAYS);
                    emojiFrame.setVisibility(View.GONE);
                    emojiShown = false;
                } else { //切换为表情面板
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The keyboard hide is requested first; the panel is shown and its fragment
                    // replaced 200 ms later, through a Handler on the current (main) thread's
                    // looper.
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            emojiFrame.setVisibility(View.VISIBLE);
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.aty_commentvoted_emojifl,
                                            EmojiconsFragment.newInstance(false)).commit();
                            emojiShown = true;
                        }
                    }.sendEmptyMessageDelayed(0, 200);
                }
            }
        });

        commentedt.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Runs before the edit lands, so this count is of the text as it was before the
                // change; a count over 300 turns the number red.
                long numcount = CommonUtil.countLength(commentedt.getText().toString());
                number.setText(numcount + "");

                if (numcount > 300) //超过自己规定的字数限制数目时红色提示
                {
                    number.setTextColor(getResources().getColor(R.color.service_red_tip_text_color));
                } else {
                    number.setTextColor(getResources().getColor(R.color.content_text_color));
                }
            }

            public void onTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                // Runs after the edit and writes the counter as length/300 from plain String
                // length, e.g. 305 chars gives red "305/300".
                int slen = commentedt.getText().toString().length();
                if (slen > 300) {
                    number.setTextColor(0xffff0000);
                    number.setText(slen + "/" + "300");
                } else {
                    number.setTextColor(0xff999999);
                    number.setText(slen + "/" + "300");
                }

            }
        });

        commentedt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On a delete key press with the caret inside a mention or right after it (start <
                // caret <= end), the whole mention is removed instead of one character. Example:
                // in "hi @Ann " with the caret at 8 and the mention at 3 of length 5, 8 is in
                // 4..8, so the text becomes "hi " and the caret goes to 3.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    int position = commentedt.getSelectionStart();
                    int beCallednum = beCalledPersons.size();
                    int searchPosition = 0;
                    for (int i = 0; i < beCallednum; i++) {
                        searchPosition = commentedt.getText().toString().indexOf(beCalledPersons.get(i).getUserName(), searchPosition);
                        if (searchPosition != -1) {
                            if (position > searchPosition && position <= (searchPosition + beCalledPersons.get(i).getNameLength())) {
                                String text = commentedt.getText().toString();
                                // setText with a plain String drops the blue spans of the other
                                // mentions, which is why the highlights are rebuilt below.
                                commentedt.setText(text.substring(0, searchPosition) + text.substring(searchPosition + beCalledPersons.get(i).getNameLength()));
                                String removedName = beCalledPersons.remove(i).getUserName();
                                // The id leaves atUserIds only when no other mention with the same
                                // text remains, so a user mentioned twice stays in at_list until
                                // both are deleted.
                                if (!isStillMentioned(removedName)) {
                                    atUserIds.remove(atNameUserIds.get(removedName));
                                }
                                commentedt.setSelection(searchPosition);

                                // Rebuilds highlightRanges by scanning the new text for every name
                                // in atNames, at most 20 hits per name, mapping each hit's start
                                // to its end; when two names share a start, the one put last wins.
                                ArrayList<String> strNameList = new ArrayList<String>(atNames);
                                String content = commentedt.getText().toString();
                                highlightRanges.clear();

                                int count = strNameList.size();
                                for (int j = 0; j < count; j++) {
                                    int start = 0, nums = 0;
                                    int maxLinks = 20;
                                    while ((start = content.indexOf(strNameList.get(j), start)) != -1) {
                                        if (nums < maxLinks) {
                                            highlightRanges.put(start, start + strNameList.get(j).length());
                                            start = start + strNameList.get(j).length();
                                            nums++;
                                        } else
                                            break;
                                    }
                                }

                                // Spans are applied only if something matched; setting the text
                                // again moves the caret, so it is put back at the deletion point.
                                SpannableString spannableString = new SpannableString(commentedt.getText().toString());
                                if (highlightRanges.size() > 0) {
                                    for (Map.Entry<Integer, Integer> entry : highlightRanges.entrySet()) {
                                        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), entry.getKey(), entry.getValue(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    commentedt.setText(spannableString);
                                    commentedt.setSelection(searchPosition);
                                }

                                // Returning true consumes the key so the default one-character
                                // delete doesn't run as well; the false below lets it run.
                                return true;
                            } else {
                                searchPosition++;
                            }
                        }
                    }
                }
                return false;
            }
        });

        commentedt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // for EditText which has inner scroller, deny the parent intercept event
                if (v.getId() == R.id.aty_commentvoted_commentedt && isScrollable(commentedt)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // if touch event's action is release
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        selectPeopleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the friend picker with request code 100, which onActivityResult handles.
                Intent intent = new Intent(LLApplication.appContext, SelectFriendAty.class);
                startActivityForResult(intent, 100);
            }
        });

        // The icon and its label run the same toggle, keeping sendToIndex and the icon image in
        // step.
        sendToIndexIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendToIndex == 0) {
                    sendToIndex = 1;
                    sendToIndexIv.setBackgroundResource(R.mipmap.send_to_index_on);
                } else {
                    sendToIndex = 0;
                    sendToIndexIv.setBackgroundResource(R.mipmap.send_to_index_off);
                }
            }
        });

        sendToIndexTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendToIndex == 0) {
                    sendToIndex = 1;
                    sendToIndexIv.setBackgroundResource(R.mipmap.send_to_index_on);
                } else {
                    sendToIndex = 0;
                    sendToIndexIv.setBackgroundResource(R.mipmap.send_to_index_off);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 100 is handled; the "userlist" extra replaces
        // selectedUsers.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    selectedUsers = (ArrayList<UserInfoBean>) data.getSerializableExtra("userlist");
                    if (selectedUsers.size() > 0) {
                        for (int i = 0; i < selectedUsers.size(); i++) {
                            UserInfoBean user = selectedUsers.get(i);
                            // Each user is inserted at the caret as blue "@nickname " with the
                            // caret placed after it; the trailing space counts in the length. For
                            // Ann that is "@Ann " of length 5, stored so the click and delete
                            // handlers can span the whole mention.
                            atUserIds.add(String.valueOf(user.getUserId()));
                            String name = String.format("@%s ", user.getNickname());

                            SpannableString htmlSpan = new SpannableString(name);
                            htmlSpan.setSpan(new ForegroundColorSpan(Color.BLUE), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            int cursor = commentedt.getSelectionStart();
                            commentedt.getText().insert(cursor, htmlSpan);
                            commentedt.setSelection(cursor + name.length());

                            beCalledPersons.add(new BeCalledPersonBean(name, name.length()));
                            // Names key the id map, so two users with the same nickname share one
                            // entry and the later id wins.
                            atNameUserIds.put(name, String.valueOf(user.getUserId()));
                            atNames.add(name);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        // The request carries the stored ids, the trimmed text and the flag; user_id comes from
        // the saved prefs, 0 if absent.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("parent_id", parentId);
        params.put("parent_user_id", parentUserId);
        params.put("data_index_id", indexId);
        params.put("data_author_id", authorId);
        params.put("content", commentedt.getText().toString().trim());
        params.put("send_to_index", sendToIndex);
        if (atUserIds != null && atUserIds.size() > 0) {
            // at_list is the set's toString without brackets, e.g. [12, 7] gives "12, 7"; the
            // order follows HashSet iteration, not picking order, and the key is left out when
            // nobody is mentioned.
            String atList = atUserIds.toString().replace("[", "").replace("]", "");
            params.put("at_list", atList);
        }
        // The post runs on the io scheduler, is tied to the activity's lifecycle through
        // bindToLifecycle, and its callbacks run on the main thread so they can touch views.
        ApiClient.getInstance().createService().post("/app/data/add-comment", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String str) {
                        // An empty body or a null parse still finishes the activity, just without
                        // setting a result, so the caller sees a cancel.
                        CommonBean commonBean = null;
                        if (!TextUtils.isEmpty(str)) {
                            commonBean = GsonUtils.getGson().fromJson(str, CommonBean.class);
                        }
                        if (commonBean != null) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("commonBean", commonBean);
                            intent.putExtras(bundle);
                            setResult(Activity.RESULT_OK, intent);
                        }
                        finish();
                    }

                    @Override
                    public void onFinished() {
                        // Closes the dialog the send button opened, after success or failure.
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base handling, this override only shows a toast; it does not
                        // finish the activity, so the typed text stays.
                        ToastUtil.showToast(LLApplication.appContext, "回复失败");
                    }
                });
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // The emoji panel's backspace edits commentedt directly; the mention records are not
        // updated here.
        EmojiconsFragment.backspace(commentedt);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the chosen emoji into commentedt through the library.
        EmojiconsFragment.input(commentedt, emojicon);
    }

    /**
     * 显示隐藏键盘的layout
     */
    private void setupKeyboardListener() {
        // Check whether the keyboard should be shown
        mainll
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // heightDiff is the root height minus mainll's height, and over 100 px is
                        // taken as the keyboard being up. Example: root 1920 and mainll 1100 give
                        // 820, so actionLL shows; otherwise it shows only while the emoji panel is
                        // open.
                        int heightDiff = mainll
                                .getRootView()
                                .getHeight() - mainll
                                .getHeight();

                        if (heightDiff > 100) {
                            actionLL.setVisibility(View.VISIBLE);
                        } else {
                            if (emojiShown) {
                                actionLL.setVisibility(View.VISIBLE);
                                emojiShown = true;
                            } else {
                                actionLL.setVisibility(View.GONE);
                                emojiShown = false;
                            }
                        }
                    }

                });

    }

    /**
     * Linear scan of the remaining mentions, called right after one is removed, so it is true only
     * when another mention with the same text is still listed.
     */
    private boolean isStillMentioned(String name) {
        for (BeCalledPersonBean person : beCalledPersons) {
            if (person.getUserName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * range is the laid-out text height minus the visible content height; a non-zero range gives
     * true when scrollY > 0 or scrollY < range - 1. Example: layout 600, view 400 and paddings of
     * 20 each give range 240, so offset 0 is true; text that fits, with range -100 and offset 0,
     * gives false.
     */
    private boolean isScrollable(EmojiconEditText editText) {
        int offset = editText.getScrollY();
        int range = (editText.getLayout().getHeight() - (editText.getHeight() - editText
                .getCompoundPaddingTop() - editText.getCompoundPaddingBottom()));
        if (range == 0) {
            return false;
        }
        return offset > 0 || offset < range - 1;
    }
}
