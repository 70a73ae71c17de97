/*
 * Hosts one of two settings pages chosen by the intentTag extra, which also becomes the title.
 * onCreate registers the activity in the shared LLApplication.createdActivities list, opens a
 * fragment transaction and passes the tag to switchFragment, which commits a fragment or, for an
 * unverified identity, redirects to ReAuthAty. The back button and the Back key share one exit
 * routine: the identity page finishes every still-alive registered activity, while other pages
 * hide the soft keyboard first.
 */
package com.brarolix.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity2;
import com.brarolix.community.fragment.MeBlackUserFragment;
import com.brarolix.community.fragment.MeRenzTypeFragement;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AllSecondAty extends BaseActivity2 implements View.OnClickListener {
    private String intentTag;

    @Bind(R.id.aty_meitemclick_iv_back)
    ImageView back;
    @Bind(R.id.aty_meitemclick_rl_top)
    RelativeLayout rl_top;
    @Bind(R.id.aty_meitemclick_tv_top)
    TextView topTv;
    private int comeFrom = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_meitemclick);
        ButterKnife.bind(this);

        // The list is created lazily by whichever activity registers first; weak references let
        // finished activities be collected while still listed.
        if (LLApplication.createdActivities == null) {
            LLApplication.createdActivities = new ArrayList<>();
        }
        LLApplication.createdActivities.add(new WeakReference<Activity>(this));

        intentTag = getIntent().getStringExtra("intentTag");
        // rzcomefrom defaults to 0 and is only forwarded to ReAuthAty.
        comeFrom = getIntent().getIntExtra("rzcomefrom", 0);
        topTv.setTypeface(LLApplication.defaultTypeface);
        topTv.setText(intentTag);
        back.setOnClickListener(this);
        // Begun here and committed at most once in switchFragment; the redirect and default
        // branches leave it uncommitted.
        transaction = getSupportFragmentManager().beginTransaction();
        switchFragment(intentTag);
    }

    private FragmentTransaction transaction;

    private void switchFragment(String sign) {
        // intentTag must be non-null, since switching on a null String throws
        // NullPointerException; an unmatched tag shows no fragment.
        switch (sign) {
            case "我的身份":
                // authType 0 or authStatus 4 sends the user to ReAuthAty instead, forwarding
                // rzcomefrom and closing this screen.
                if (LLApplication.configPrefs.getInt("authType", 0) == 0
                        || LLApplication.configPrefs.getInt("authStatus", 0) == 4) {
                    Intent intent = new Intent(this, ReAuthAty.class);
                    intent.putExtra("rzcomefrom", comeFrom);
                    startActivity(intent);
                    finish();
                } else {
                    transaction.replace(R.id.aty_meitemclick_fl_bottom, new MeRenzTypeFragement()).commit();
                    rl_top.setVisibility(View.VISIBLE);
                }
                break;
            case "已屏蔽用户":
                topTv = (TextView) findViewById(R.id.aty_meitemclick_tv_top);
                transaction.replace(R.id.aty_meitemclick_fl_bottom, new MeBlackUserFragment()).commit();
                rl_top.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_meitemclick_iv_back:
                // Finishes each registered activity that is still alive, this one included, then
                // empties the list so stale references are not finished again later.
                if (intentTag.equals("我的身份")) {
                    int size = LLApplication.createdActivities.size();
                    for (int i = 0; i < size; i++) {
                        if (LLApplication.createdActivities.get(i).get() != null) {
                            LLApplication.createdActivities.get(i).get().finish();
                        }
                    }
                    LLApplication.createdActivities.clear();
                } else {
                    // getCurrentFocus can be null when nothing has focus; the resulting exception
                    // is swallowed and finish still runs.
                    try {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                    }
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Mirrors the back-button branch in onClick; returning true keeps the default Back
            // handling from running as well.
            if (intentTag.equals("我的身份")) {
                int size = LLApplication.createdActivities.size();
                for (int i = 0; i < size; i++) {
                    if (LLApplication.createdActivities.get(i).get() != null) {
                        LLApplication.createdActivities.get(i).get().finish();
                    }
                }
                LLApplication.createdActivities.clear();
            } else {
                try {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
