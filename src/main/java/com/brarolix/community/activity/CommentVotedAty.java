/*
 * Lets the user write a comment on a feed item, or a reply to one of its comments, and posts it to
 * the server. onCreate reads the ids of the feed row, its author and the optional target comment
 * from intent extras. The send button picks the row type from those ids, and submitComment builds
 * and sends the request, closing the screen on success. An emoji panel can replace the keyboard,
 * and its clicks come back into commentedt through the two emoji callbacks. A global layout
 * listener tracks whether the soft keyboard is shown by comparing the visible window area with the
 * root view height.
 */
package com.brarolix.community.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.brarolix.community.R;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentVotedAty extends FragmentActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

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
    /**
     * Updated only by the layout listener, which sets it to true or false.
     */
    Boolean keyboardVisible = false;
    /**
     * Filled from intent extras; each one is 0 when its extra is missing.
     */
    private int feedRowId, feedUserId, commentUserId, commentRowId;
    private String hintText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_commentvoted);
        // Binding must follow setContentView so the ids in aty_commentvoted exist.
        ButterKnife.bind(this);
        okbut.setTypeface(LLApplication.typeface);
        commentedt.setTypeface(LLApplication.typeface);
        number.setTypeface(LLApplication.typeface);

        setupClicks();
        setupKeyboardListener();
        feedRowId = getIntent().getIntExtra("feedrowid", 0);
        feedUserId = getIntent().getIntExtra("feeduserid", 0);
        commentUserId = getIntent().getIntExtra("commentuserid", 0);
        commentRowId = getIntent().getIntExtra("commentrowid", 0);
        hintText = getIntent().getStringExtra("hinttext");
        commentedt.setHint(hintText);
    }

    private void setupClicks() {
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        okbut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A reply needs both the comment's author id and row id. If either is 0 or
                // missing, the text is posted as a comment on the feed instead.
                if (commentUserId > 0 && commentRowId > 0) {
                    submitComment(2);
                } else {
                    // comment on the feed itself
                    submitComment(1);
                }
            }
        });
        commentedt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the input hides the emoji panel so the keyboard can take its place.
                emojiFrame.setVisibility(View.GONE);
            }
        });
        emojicon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                emojiFrame.setVisibility(View.VISIBLE);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden so it does not cover the panel; each tap puts a new emoji
                // fragment in the frame.
                inputMethodManager.hideSoftInputFromWindow(commentedt.getWindowToken(), 0);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.aty_commentvoted_emojifl, EmojiconsFragment.newInstance(false));
                ft.commit();
            }
        });
        commentedt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length after every change. length() counts UTF-16 units, so an
                // emoji outside the basic plane counts as 2.
                number.setText(String.valueOf(s.length()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
            }
        });
    }

    /**
     * rowtype 1 posts on the feed row itself; rowtype 2 replies to the comment named by
     * commentRowId and commentUserId. datatype is always 2 here. The comment ids are sent with
     * rowtype 1 as well, where they may be 0.
     */
    final void submitComment(int rowtype) {
        JSONObject data = new JSONObject();
        try {
            data.put("userid", LLApplication.prefs.getInt("userid", 0));
            data.put("communityid", LLApplication.prefs.getInt("communityid", 0));
            data.put("datatype", 2);
            data.put("dataid", feedRowId);
            data.put("dataauthorid", feedUserId);
            data.put("content", commentedt.getText().toString().trim());
            data.put("rowtype", rowtype);
            data.put("rowid", commentRowId);
            data.put("rowauthorid", commentUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiUtil.baseUrl + "/api/dataflow/addcomment"
                , ApiUtil.sign(data), new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // A result of 0 shows an error and keeps the screen open for another try. A
                    // result of 1 hides the keyboard and closes the screen. Any other value does
                    // nothing.
                    switch (jsonObject.getInt("result"))
                    {
                        case 0:
                            Toast.makeText(CommentVotedAty.this, "回复失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            Toast.makeText(CommentVotedAty.this, "回复成功", Toast.LENGTH_SHORT).show();
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(commentedt.getWindowToken(), 0);
                            finish();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetroidError netroidError) {
                // The screen stays open with the text kept, so the user can send again.
                Toast.makeText(CommentVotedAty.this, "回复失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
        RequestManager.getQueue().add(request);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(commentedt);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(commentedt, emojicon);
    }

    /**
     * Rechecks after every layout pass of mainll whether the soft keyboard is up.
     */
    private void setupKeyboardListener() {
        mainll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mainll.getWindowVisibleDisplayFrame(r);
                // The root view's height stands for the full window height.
                int screenHeight = mainll.getRootView().getHeight();

                // r.bottom moves up while the soft keyboard covers the window
                int keypadHeight = screenHeight - r.bottom;

                // A hidden part larger than 15% of the height counts as the keyboard being shown.
                // Example: a root height of 1920 and a visible bottom of 1100 give 820, above 288,
                // so keyboardVisible becomes true. A bottom of 1860 gives 60, so it becomes false.
                if (keypadHeight > screenHeight * 0.15) {
                    if (!keyboardVisible) {
                        keyboardVisible = true;
                    }
                } else {
                    if (keyboardVisible) {
                        keyboardVisible = false;
                    }
                }
            }
        });
    }
}
