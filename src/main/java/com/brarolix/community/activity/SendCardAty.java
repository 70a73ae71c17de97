/*
 * Runs the post-composing screen: the user writes text, inserts @-mentions and topics returned
 * from picker screens, attaches up to nine photos, and picks visibility and sharing before
 * publishing. Mentions and topics are tracked in calledPersons, atNames and atNameIds, so taps and
 * the delete key treat each one as a single unit and its blue highlight can be rebuilt. Publishing
 * follows a fixed order: the send button locks itself through canSend, and each chosen photo is
 * uploaded through uploadManager. submitCard posts the form only when the count of successful
 * uploads reaches the number of selected paths; without photos it runs at once. On success, share
 * data is written to shareDataPrefs before the activity closes.
 */
package com.brarolix.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity2;
import com.brarolix.community.model.BeCalledPersonBean;
import com.brarolix.community.model.SendCardResultBean;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.BitmapUtils;
import com.brarolix.community.util.ChatApi;
import com.brarolix.community.util.CommonUtil;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Receives emoji taps and backspace presses from the EmojiconsFragment shown in the emojicons
 * frame, and applies both to the content editor.
 */
public class SendCardAty extends BaseActivity2 implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    @Bind(R.id.aty_sendcard_emojicons)
    FrameLayout emojicons;
    @Bind(R.id.aty_sendcard_mainll)
    RelativeLayout mainll;
    @Bind(R.id.aty_sendcard_addition_ll)
    LinearLayout aty_sendcard_addition_ll;
    @Bind(R.id.aty_sendcard_iv_emojiicon)
    ImageView emojiIcon;
    /**
     * True while the emoji panel is showing. The emoji button uses it to choose between opening
     * the panel and returning to the keyboard, and tapping the editor resets it to false.
     */
    private boolean emojiVisible = false;

    @Bind(R.id.aty_sendcard_gv_photo)
    GridView photoGv;
    private BaseAdapter photoAdapter;
    /**
     * The grid adapter reads this field on every call, so onActivityResult can replace the whole
     * list and then just notify the adapter.
     */
    ArrayList<String> selectedImagePaths = new ArrayList<>();  // 图片路径
    /**
     * Upload keys, built per index by buildImagePath and kept in the same order as the paths.
     * submitCard joins them into img_list, and the share image uses the first one.
     */
    private ArrayList<String> uploadedImageNames;  // 上传的图片文件名
    /**
     * Counts successful uploads for the current send; submitCard runs when this count equals the
     * number of selected paths.
     */
    private int uploadedCount = 0;

    private ArrayList<UserInfoBean> selectedUsers = new ArrayList<>();   // 至相关人员
    /**
     * User ids sent as at_list. Because this is a set, choosing the same user twice adds the id
     * only once.
     */
    private HashSet<String> atUserIds = new HashSet<>();
    /**
     * Every inserted mention and topic string. The delete-key handler re-highlights each
     * occurrence of these in blue.
     */
    private HashSet<String> atNames = new HashSet<>();
    private HashMap<String, String> atNameIds = new HashMap<>();

    private SendCardResultBean sendCardResult;
    private int categoryId; // 版面id
    /**
     * Sent as data_type. It is read from the intent with a default of 1, and onCreate turns 0 into
     * 1.
     */
    private int dataType;
    /**
     * Sent as tag_id. The default is 5, and a value of 4 starts the screen with sharing switched
     * on.
     */
    private int tagId;

    /**
     * Shared by the back icon and the back key to ask before edits are discarded.
     */
    private ConfirmDialog confirmDialog;

    @Bind(R.id.aty_sendcard_iv_back)
    ImageView back;
    @Bind(R.id.aty_sendcard_title_tv)
    TextView tv_title;

    @Bind(R.id.aty_sendcard_et_content)
    EmojiconEditText content;
    @Bind(R.id.aty_sendcard_tv_num)
    TextView number;        // 输入字数
    private String lastContent;     // 上一次输入内容
    @Bind(R.id.aty_sendcard_tv_send)
    TextView send;

    @Bind(R.id.select_topic_in_iv)
    ImageView select_topic_in_iv;      //@话题
    @Bind(R.id.select_people_iv)
    ImageView select_people_iv;        //@人
    @Bind(R.id.select_photo_iv)
    ImageView select_photo_iv;         //@照片

    @Bind(R.id.aty_sendcard_share_iv)
    ImageView shareIv;  // 分享开关图标

    @Bind(R.id.aty_sendcard_scope_tv)
    TextView scopeTv;

    /**
     * 发帖范围
     * 1.本小区  2.生活圈
     */
    private int scope = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_sendcard);
        // Must run after setContentView so the @Bind fields are filled before the typeface calls
        // and listeners below use them.
        ButterKnife.bind(this);
        send.setTypeface(LLApplication.defaultTypeface);
        number.setTypeface(LLApplication.defaultTypeface);
        content.setTypeface(LLApplication.defaultTypeface);
        tv_title.setTypeface(LLApplication.defaultTypeface);
        scopeTv.setTypeface(LLApplication.defaultTypeface);

        // Created before any send can start, because uploadImages clears and refills it.
        uploadedImageNames = new ArrayList<>();

        bindListeners();

        setupKeyboardListener();

        Intent intent = getIntent();
        // Intent extras configure the screen; each missing extra falls back to the default passed
        // here.
        tagId = intent.getIntExtra("tag_id", 5);
        String placeHolder = intent.getStringExtra("placeholder");
        defaultContent = intent.getStringExtra("defaultcontent");
        // Kept non-null because the send and back handlers call defaultContent.equals(...) to
        // treat unchanged default text as empty.
        if (defaultContent == null) {
            defaultContent = "";
        }

        String title = intent.getStringExtra("title");
        dataType = intent.getIntExtra("data_type", 1);
        categoryId = intent.getIntExtra("category_id", 0);

        if (!TextUtils.isEmpty(title))
            tv_title.setText(title);
        if (!TextUtils.isEmpty(placeHolder))
            content.setHint(placeHolder);
        if (!TextUtils.isEmpty(defaultContent)) {
            content.setText(defaultContent);
        }

        if (dataType == 0) {
            dataType = 1;
        }
        // Sharing starts on only for tag 4. The flag lives in shareDataPrefs, so the share toggle
        // and submitCard read the same value.
        if (tagId == 4) {
            LLApplication.shareDataPrefs.edit().putBoolean("isShare", true).apply();
            shareIv.setImageResource(R.mipmap.share_yes_icon);
        } else {
            LLApplication.shareDataPrefs.edit().putBoolean("isShare", false).apply();
            shareIv.setImageResource(R.mipmap.share_no_icon);
        }
        if (content.getText().length() > 0) {
            // Places the cursor after any default text so that typing appends to it.
            content.setSelection(content.length());
        }
        setupPhotoGrid();

        confirmDialog = new ConfirmDialog(this);
        ChatApi.fetchDynamicConfig();
    }

    /**
     * Only attaches listeners, so it can run before the intent extras are read.
     */
    private void bindListeners() {
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canSend is false from the moment a send starts until an upload fails or
                // onFinished resets it, so repeated taps do not post the same card twice.
                if (!canSend) {
                    return;
                }
                // 发帖内容为空
                if ("".equals(content.getText().toString().trim()) || defaultContent.equals(content.getText().toString().trim())) {
                    // Reached when the trimmed text is blank or equals defaultContent, so
                    // untouched default text cannot be posted.
                    ToastUtil.showToast(SendCardAty.this, "帖子内容不能为空");
                    return;
                }
                // The limit counts Java chars, the same measure the counter shows; for example,
                // 301 chars is refused.
                if (content.getText().toString().length() > 300) {
                    ToastUtil.showToast(SendCardAty.this, "帖子内容超出限制");
                    return;
                }
                // From here the button stays locked until the upload failure path in uploadImages
                // or the callbacks in submitCard unlock it.
                canSend = false;
                send.setText("正在发布");
                LoadingDialog.create(SendCardAty.this, "正在发送，请稍候...").show();
                // With photos, the form is posted only after every upload succeeds; without photos
                // it is posted at once.
                if ((selectedImagePaths != null && selectedImagePaths.size() > 0)) {
                    uploadImages(selectedImagePaths);
                } else {
                    submitCard();
                }
            }
        });
        // Leaving with edits beyond the default text, or with any photo, needs confirmation.
        // Confirming resets the isShare and send flags before the screen closes.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出编辑
                if ((content.length() > 0 && !defaultContent.equals(content.getText().toString().trim()))
                        || selectedImagePaths.size() > 0) {
                    if (confirmDialog != null) {
                        confirmDialog.show();
                        confirmDialog.setTitle("退出编辑？").setContent("已编辑内容将被丢弃").setCancelText("取消").setOkText("确定");
                        confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void okBtnOnClickLinster() {
                                LLApplication.shareDataPrefs.edit().putBoolean("isShare", false).apply();
                                LLApplication.shareDataPrefs.edit().putBoolean("send", false).apply();
                                confirmDialog.cancel();
                                finish();
                            }

                            @Override
                            public void cancelBtnOnClickLinster() {
                                confirmDialog.cancel();
                            }
                        });
                    } else {
                        LLApplication.shareDataPrefs.edit().putBoolean("isShare", false).apply();
                        LLApplication.shareDataPrefs.edit().putBoolean("send", false).apply();
                        finish();
                    }
                } else {
                    // With nothing to lose, the keyboard is hidden (when a focused window exists)
                    // before the screen closes.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (SendCardAty.this.getCurrentFocus() != null && SendCardAty.this.getCurrentFocus().getWindowToken() != null)
                        imm.hideSoftInputFromWindow(SendCardAty.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    finish();
                }
            }
        });
        // Switches between the soft keyboard and the emoji panel in the emojicons frame.
        emojiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // When the panel is showing, toggleSoftInput brings the keyboard back and the
                // panel is hidden.
                if (emojiVisible) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    emojicons.setVisibility(View.GONE);
                    emojiVisible = false;
                } else {
                    // When opening, a Handler on the current thread's looper runs the fragment
                    // swap 200 ms later, so the panel appears after the keyboard-hide request
                    // above.
                    new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            // replace() puts a fresh EmojiconsFragment in the frame each time the
                            // panel opens.
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.aty_sendcard_emojicons, EmojiconsFragment.newInstance(false))
                                    .commit();
                            emojicons.setVisibility(View.VISIBLE);
                            emojiVisible = true;
                        }
                    }.sendEmptyMessageDelayed(0,200);

                }
            }
        });
        // A tap inside a mention or topic moves the cursor to its end, so the inserted string
        // cannot be edited in the middle.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojicons.setVisibility(View.GONE);
                emojiVisible = false;
                EmojiconEditText et = (EmojiconEditText) v;
                int position = et.getSelectionStart();
                int index = 0;
                // Each search starts at the previous match, so names are matched in the order they
                // sit in calledPersons. A miss leaves index at -1, which indexOf treats as 0.
                // Example: in 'hi @Ann x', '@Ann ' sits at 3 with length 5; a tap at 5 falls
                // within 3..8 and moves the cursor to 8.
                for (int i = 0; i < calledPersons.size(); i++) {
                    index = content.getText().toString().indexOf(calledPersons.get(i).getUserName(), index);
                    if (index == -1) {
                        continue;
                    }

                    if (position >= index && position <= index + calledPersons.get(i).getNameLength()) {
                        content.setSelection(index + calledPersons.get(i).getNameLength());
                        return;
                    }
                    // Steps past this match so the next search does not find the same spot again.
                    index++;
                }
            }
        });
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before each edit and sees the old text. The count and colour set here are
                // overwritten by afterTextChanged for the same edit.
                lastContent = content.getText().toString();
                long charCount = CommonUtil.getCharCount(lastContent);
                number.setText(charCount + "");

                if (charCount > 300) {
                    number.setTextColor(getResources().getColor(R.color.service_red_tip_text_color));
                } else {
                    number.setTextColor(getResources().getColor(R.color.content_text_color));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter finally shows the String length over 300, in red above the limit.
                // For example, 305 chars shows '305/300' in red, and 120 shows '120/300' in grey.
                int characterCount = content.getText().toString().length();
                if (characterCount > 300) {
                    number.setTextColor(0xffff0000);
                    number.setText(characterCount + "/300");
                } else {
                    number.setTextColor(0xff999999);
                    number.setText(characterCount + "/300");
                }
            }
        });
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.aty_sendcard_et_content) {
                    // When the editor's text can scroll, the parent is asked not to intercept the
                    // gesture so the editor scrolls itself; the request is released on ACTION_UP.
                    // Returning false keeps the editor's own touch handling.
                    if (isContentScrollable(content)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        /**
         * 监听删除键
         */
        content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only delete-key presses are handled here, and the key is consumed only when the
                // cursor sits inside a mention or topic.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    {
                        // Acting on ACTION_DOWN alone means one press removes a name only once.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            int position = content.getSelectionStart();
                            int index = 0;
                            for (int i = 0; i < calledPersons.size(); i++) {
                                index = content.getText().toString().indexOf(calledPersons.get(i).getUserName(), index);
                                if (index == -1) {
                                    continue;
                                }
                                // The start is exclusive here, unlike in the tap handler, so a
                                // cursor right before a name deletes normally. Example: in 'a@Ann
                                // b', '@Ann ' sits at 1 with length 5; with the cursor at 6, 6 > 1
                                // and 6 <= 6, so the text becomes 'ab' and the cursor moves to 1.
                                if (position > index && position <= index + calledPersons.get(i).getNameLength()) {
                                    String old = content.getText().toString();
                                    // Setting a plain String drops every span in the editor, which
                                    // is why the highlights are recomputed below.
                                    content.setText(old.substring(0, index) + old.substring(index + calledPersons.get(i).getNameLength()));
                                    String removedName = calledPersons.remove(i).getUserName();
                                    // The id leaves atUserIds only if no other copy of the same
                                    // name remains in the text, so a user mentioned twice stays in
                                    // at_list.
                                    if (atNameIds.containsKey(removedName) && !content.getText().toString().contains(removedName)) {
                                        atUserIds.remove(atNameIds.get(removedName));
                                    }
                                    content.setSelection(index);

                                    // Rescans the text for every name in atNames, up to 20
                                    // occurrences each, recording start to end in highlightSpans.
                                    // A later name starting at the same offset overwrites the
                                    // earlier entry.
                                    ArrayList<String> names_bank = new ArrayList<String>(atNames);
                                    int maxTopicCount = 20;
                                    String editable = content.getText().toString();

                                    highlightSpans.clear();
                                    for (int k = 0; k < names_bank.size(); k++) {
                                        int t = -1;
                                        int topicCount = 0;
                                        int fromIndex = 0;
                                        while ((t = editable.indexOf(names_bank.get(k), fromIndex)) != -1) {
                                            if (topicCount >= maxTopicCount) {
                                                break;
                                            }
                                            highlightSpans.put(t, t + names_bank.get(k).length());
                                            fromIndex = t + names_bank.get(k).length();
                                            topicCount++;
                                        }
                                    }
                                    SpannableString sp = new SpannableString(content.getText().toString());

                                    // Spans are reapplied only if at least one name was found;
                                    // otherwise the plain text set above remains.
                                    if (highlightSpans.size() > 0) {
                                        for (Map.Entry entry : highlightSpans.entrySet()) {
                                            sp.setSpan(new ForegroundColorSpan(Color.BLUE), (Integer) entry.getKey(), (Integer) entry.getValue(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                        content.setText(sp);
                                        content.setSelection(index);
                                    }
                                    // Consuming the key stops the default handler from also
                                    // deleting one character.
                                    return true;
                                }
                                index++;
                            }
                        }
                    }
                }
                return false;
            }
        });
        // Turning sharing on stores isShare. Turning it off clears all of shareDataPrefs, not just
        // this flag.
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LLApplication.shareDataPrefs.getBoolean("isShare", false)) {
                    shareIv.setImageResource(R.mipmap.share_yes_icon);
                    LLApplication.shareDataPrefs.edit().putBoolean("isShare", true).apply();

                } else {
                    shareIv.setImageResource(R.mipmap.share_no_icon);
                    LLApplication.shareDataPrefs.edit().clear().apply();
                }
            }
        });
        scopeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the value that submitCard sends as channel, and updates the label to match
                // the new value.
                if (scope == 2) {
                    scope = 1;
                    scopeTv.setText("本小区可见");
                } else {
                    scope = 2;
                    scopeTv.setText("生活圈可见");
                }
            }
        });

        select_topic_in_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker results come back in onActivityResult under topicRequestCode and
                // peopleRequestCode.
                Intent i = new Intent(LLApplication.appContext, SelectTopicAty.class);
                startActivityForResult(i, topicRequestCode);
            }
        });
        select_people_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SendCardAty.this, SelectFriendAty.class);
                startActivityForResult(intent, peopleRequestCode);
            }
        });

        select_photo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the selector with a limit of 9 and passes the current paths as
                // default_list, so the returned list replaces the whole selection. Results come
                // back under request code 99.
                Intent intent = new Intent(SendCardAty.this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 9);
                intent.putExtra("select_count_mode", 1);

                if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
                    intent.putExtra("default_list", selectedImagePaths);
                }
                startActivityForResult(intent, 99);
            }
        });

    }

    /**
     * 刷新图片界面
     */
    private void setupPhotoGrid() {
        // The adapter is built once; later calls only notify it, since it reads selectedImagePaths
        // on every call.
        if (photoAdapter == null) {
            photoAdapter = new BaseAdapter() {

                @Override
                public int getCount() {
                    // While fewer than nine photos are chosen, an extra empty cell follows them.
                    // For example, 3 photos give 4 cells, 9 photos give 9 cells, and none gives an
                    // empty grid.
                    return selectedImagePaths.size() == 0 ? 0 : (selectedImagePaths.size() < 9 ? selectedImagePaths.size() + 1 : selectedImagePaths.size());
                }

                @Override
                public Object getItem(int position) {
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    // A fresh item is inflated on every call. Only cells whose index falls inside
                    // the path list get an image, so the trailing cell stays blank.
                    View view = View.inflate(SendCardAty.this, R.layout.aty_sendcard_gvitem, null);
                    if (selectedImagePaths != null && position < selectedImagePaths.size()) {
                        ImageView photo = (ImageView) view.findViewById(R.id.aty_sendcard_gvitem_iv_photo);
                        ImageLoader.load(SendCardAty.this, "file://" + selectedImagePaths.get(position), photo);
                    }
                    return view;
                }
            };
            photoGv.setAdapter(photoAdapter);
        } else {
            photoAdapter.notifyDataSetChanged();
        }
        // Any cell, photo or blank, reopens the selector with the current paths preselected.
        photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SendCardAty.this, MultiImageSelectorActivity.class);

                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 9);
                // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选/MultiImageSelectorActivity.MODE_MULTI)
                intent.putExtra("select_count_mode", 1);
                // 默认选择图片,回填选项(支持String ArrayList)
                if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
                    intent.putExtra("default_list", selectedImagePaths);
                }
                startActivityForResult(intent, 99);
            }
        });
    }

    /**
     * Called back when an emojicon in the emojicon menus is clicked
     *
     * @param emojicon the emoji that was clicked
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(content, emojicon);
    }

    /**
     * Called back when the backspace button in the emojicon menus is clicked
     *
     * @param v the backspace button View
     */
    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(content);
    }

    private void uploadImages(final List<String> paths) {
        // Runs on a new thread so that decoding and re-saving each bitmap stays off the UI thread.
        new Thread() {
            public void run() {
                // Reset for each send, so a retry after a failure counts and names uploads from
                // zero.
                uploadedCount = 0;
                uploadedImageNames.clear();
                for (int i = 0; i < paths.size(); i++) {
                    String path = paths.get(i);
                    // Each key comes from buildImagePath with the photo's index and is stored
                    // before its upload starts, so uploadedImageNames keeps path order whatever
                    // order the uploads finish in.
                    final String imageName = LLApplication.buildImagePath(i);
                    uploadedImageNames.add(imageName);

                    // The upload token is read from configPrefs for each photo, falling back to an
                    // empty string if it was never stored.
                    String token = LLApplication.configPrefs.getString("qnImageToken", "");
                    // Each photo is downscaled by decodeSampledBitmap and written to a file, and
                    // that file is uploaded under imageName.
                    LLApplication.uploadManager.put(BitmapUtils.saveBitmapToFile(BitmapUtils.decodeSampledBitmap(path, SendCardAty.this), SendCardAty.this), imageName, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            if (info.isOK()) {
                                uploadedCount++;
                                // The last success triggers submitCard. For example, with 3
                                // photos, the third completed upload brings the count to 3 and
                                // posts the card.
                                if (uploadedCount == selectedImagePaths.size()) {
                                    submitCard();
                                }
                            } else {
                                // Any failed upload shows an error and unlocks the send button on
                                // the UI thread; the card is not posted.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(SendCardAty.this, "消息发送失败，请重新发送");
                                        LoadingDialog.dismiss();
                                        send.setText("发布");
                                        canSend = true;
                                    }
                                });
                            }
                        }
                    }, null);
                }
            }
        }.start();
    }

    /**
     * 发布帖子
     */
    private void submitCard() {

        // Builds the form from configPrefs and the screen's state. user_id and community_id fall
        // back to 0 when absent.
        Map<String, Object> params = new HashMap<String, Object>() {
            {
                put("user_id", LLApplication.configPrefs.getInt("userId", 0));
                put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
                put("data_type", dataType);
                put("tag_id", tagId);
                put("category_id", categoryId);
                put("content", content.getText().toString());
            }
        };
        if (atUserIds != null && atUserIds.size() > 0) {
            // The set's toString gives '[12, 34]', and stripping the brackets sends '12, 34'.
            params.put("at_list", atUserIds.toString().replace("[", "").replace("]", ""));
        }
        if (selectedImagePaths != null && selectedImagePaths.size() != 0) {
            // Sent only when photos were chosen, in the same bracket-stripped form, so the keys
            // follow upload order.
            params.put("img_list", uploadedImageNames.toString().replace("[", "").replace("]", ""));
        }
        params.put("channel", scope);
        // The signed form is posted on the io scheduler and handled on the main thread, and
        // bindToLifecycle ties the request to this activity's lifecycle.
        ApiClient.getInstance().createService().post("/app/data/add", SignedParams.buildSignedParams(params)).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String value) {            // 发帖成功
                // indexId stays 0 if the response is not JSON or lacks the field; the share link
                // then ends in id=0.
                int indexId = 0;
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    indexId = jsonObject.getInt("indexId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Share data is stored only when the toggle is on: a send flag, a title, the text,
                // an image and a link.
                if (LLApplication.shareDataPrefs.getBoolean("isShare", false)) {

                    LLApplication.shareDataPrefs.edit().putBoolean("send", true).apply();
                    // The title joins the community name, nickname and text. For example,
                    // community 'Oak', nickname 'nick' and text 'hi' give '【Oak】nick:hi'.
                    LLApplication.shareDataPrefs.edit().putString("title", "【" + LLApplication.configPrefs.getString("communityName", "") + "】" + LLApplication.configPrefs.getString("nickname", "") + ":" + SendCardAty.this.content.getText().toString()).apply();
                    LLApplication.shareDataPrefs.edit().putString("content", content.getText().toString()).apply();
                    if (uploadedImageNames != null && uploadedImageNames.size() > 0) {
                        // The share image is imageBaseUrl followed by the first uploaded key;
                        // without photos a fixed logo address is used instead.
                        LLApplication.shareDataPrefs.edit().putString("img", LLApplication.configPrefs.getString("imageBaseUrl", "") + uploadedImageNames.get(0)).apply();

                    } else {
                        LLApplication.shareDataPrefs.edit().putString("img", "http://picture.community-app.example/app/icon/logo.png").apply();
                    }
                    String url = LLApplication.configPrefs.getString("dataShareBaseUrl", "");
                    if (!TextUtils.isEmpty(url)) {
                        // A '?' is added only when missing, followed by type=1 and the post id.
                        // For example, a base 'host/share' and id 42 give
                        // 'host/share?type=1&id=42'.
                        if (!url.endsWith("?")) {
                            url = String.format("%s%s", url, "?");
                        }
                        LLApplication.shareDataPrefs.edit().putString("url", url + "type=1&id=" + indexId).apply();
                    } else {
                        // Without a share base address, all share data is cleared, including the
                        // flags written above.
                        LLApplication.shareDataPrefs.edit().clear().apply();
                    }
                }
                // The success toast, the broadcast announcing a new post, and finish() run 200 ms
                // later on this thread's looper.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        LoadingDialog.dismiss();
                        ToastUtil.showToast(SendCardAty.this, "发布成功！");
                        sendBroadcast(new Intent().setAction("broadcast.post.add.changed"));

                        finish();
                    }
                }.sendEmptyMessageDelayed(0, 200);
            }

            @Override
            public void onFinished() {
                // Restores the send lock, so the button works again if the screen is still open.
                canSend = true;
                send.setText("发布");
                LoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LoadingDialog.dismiss();
                // On error the share data is cleared and the screen closes, so nothing is left to
                // share for a post that failed.
                LLApplication.shareDataPrefs.edit().clear().apply();
                ToastUtil.showToast(SendCardAty.this, "发布失败，请重新发布！");
                finish();
            }
        });
    }

    /**
     * Mentions and topics in insertion order, each with its text and length. The tap and delete
     * handlers search the editor for them in this order.
     */
    private ArrayList<BeCalledPersonBean> calledPersons = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results change state; the media scan at the end runs after every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 99:
                    // The returned list replaces the selection, since the selector was given the
                    // old list as default_list.
                    selectedImagePaths = data.getStringArrayListExtra("select_result");
                    if (selectedImagePaths.size() > 9) {
                        for (int i = 0; i < selectedImagePaths.size() - 9; i++) {
                            selectedImagePaths.remove(i);
                        }
                    }
                    photoAdapter.notifyDataSetChanged();
                    break;
                case peopleRequestCode:
                    selectedUsers = (ArrayList<UserInfoBean>) data.getSerializableExtra("userlist");
                    // Each chosen user is inserted at the cursor as '@nickname ' in blue, with the
                    // trailing space counted in its length. For example, nickname 'Bo' gives '@Bo
                    // ' of length 4, and the cursor moves 4 places. The string is tracked in
                    // calledPersons, atNames and atNameIds, and the id joins atUserIds.
                    if (selectedUsers.size() > 0) {
                        for (int i = 0; i < selectedUsers.size(); i++) {
                            UserInfoBean userInfoBean = selectedUsers.get(i);
                            atUserIds.add(String.valueOf(userInfoBean.getUserId()));

                            String name = String.format("@%s ", userInfoBean.getNickname());
                            SpannableString spanned = new SpannableString(name);
                            spanned.setSpan(new ForegroundColorSpan(Color.BLUE), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            int index1 = content.getSelectionStart();
                            Editable editable = content.getText();
                            editable.insert(index1, spanned);
                            content.setSelection(index1 + name.length());
                            calledPersons.add(new BeCalledPersonBean(name, name.length()));
                            atNames.add(name);
                            atNameIds.put(name, String.valueOf(userInfoBean.getUserId()));
                        }
                    }
                    break;
                case topicRequestCode:
                    // A topic is inserted and highlighted the same way but has no id, so it enters
                    // only calledPersons and atNames.
                    String topic = data.getStringExtra("topic");
                    SpannableString spanned = new SpannableString(topic);
                    spanned.setSpan(new ForegroundColorSpan(Color.BLUE), 0, topic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int index1 = content.getSelectionStart();
                    Editable editable = content.getText();
                    editable.insert(index1, spanned);
                    content.setSelection(index1 + topic.length());
                    calledPersons.add(new BeCalledPersonBean(topic, topic.length()));
                    atNames.add(topic);
                    break;
            }
        }

        // Runs after every result, including cancelled ones, once for each currently selected
        // path.
        for (int i = 0; i < selectedImagePaths.size(); i++) {
            // 通知相册刷新图片
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + selectedImagePaths.get(i))));
        }
    }

    /**
     * 软件屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Any text, the default text included, or any photo makes this ask before leaving.
            // Confirming closes the screen without touching shareDataPrefs, unlike the back icon.
            if (content.length() > 0 || selectedImagePaths.size() > 0) {
                confirmDialog.show();
                confirmDialog.setTitle("退出编辑？").setContent("已编辑内容将被丢弃").setCancelText("取消").setOkText("确定");
                confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void okBtnOnClickLinster() {
                        finish();
                    }

                    @Override
                    public void cancelBtnOnClickLinster() {
                        confirmDialog.cancel();
                    }
                });
            } else {
                finish();
            }
        }
        // The back key is reported as handled here; other keys keep their default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Request codes matched in onActivityResult; the photo selector uses 99.
     */
    private final int topicRequestCode = 200, peopleRequestCode = 100;

    /**
     * Maps the start offset to the end offset of each highlighted name. The delete-key handler
     * refills it before reapplying spans.
     */
    private Map<Integer, Integer> highlightSpans = new HashMap<>();

    /**
     * 监听布局变化，设置附加栏LinearLayout的显示
     */
    private void setupKeyboardListener() {
        final int minHeight = 100;//最小高度差
        mainll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // heightDiff is the root view's height minus this layout's height, and a keyboard
                // that shrinks the layout raises it. For example, 1920 minus 1100 is 820, which is
                // above minHeight. In every branch the addition bar ends up visible.
                int heightDiff = mainll.getRootView().getHeight() - mainll.getHeight();
                if (heightDiff > minHeight) {
                    aty_sendcard_addition_ll.setVisibility(View.VISIBLE);
                } else {
                    if (emojiVisible) {
                        aty_sendcard_addition_ll.setVisibility(View.VISIBLE);
                        emojiVisible = true;
                    } else {
                        aty_sendcard_addition_ll.setVisibility(View.VISIBLE);
                        emojiVisible = false;
                    }
                }
            }
        });
    }

    private boolean isContentScrollable(EmojiconEditText editText) {
        // Compares the laid-out text height with the editor's inner height. Example: text 600 px
        // tall in a 400 px box gives a difference of 200, and scrollY 0 < 199 returns true. Text
        // 300 px tall gives -100, and scrollY 0 returns false.
        int cursorPos = editText.getScrollY();
        Layout layout = editText.getLayout();
        //editText内文字的总高度
        int lines = layout.getHeight();
        //editText可显示区域的高度
        int lineHeight = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = lines - lineHeight;
        if (scrollDifference != 0) {
            if (cursorPos > 0 || cursorPos < (scrollDifference - 1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Send lock: cleared when a send starts, and restored on upload failure or by onFinished.
     */
    private boolean canSend = true;

    /**
     * Default text from the intent. It is never null after onCreate, and text equal to it counts
     * as empty.
     */
    private String defaultContent = "";
}
