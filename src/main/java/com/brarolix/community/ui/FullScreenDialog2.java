/*
 * Shows a full-width dialog with one of two panels, chosen by the isnewpeople flag in
 * LLApplication.commonPrefs. New users see a prompt with a button and a cancel icon. Everyone else
 * sees a feed-detail image with its own cancel icon. Each click writes a flag to the same
 * preferences and then opens an activity or just dismisses. Either new-user click sets isnewpeople
 * to false, so a later dialog shows the other panel.
 */
package com.brarolix.community.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.activity.FeedDeatilAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.TaskAty;

public class FullScreenDialog2 extends Dialog implements View.OnClickListener {
    @Bind(R.id.aty_main_new_old) RelativeLayout new_old;
    @Bind(R.id.aty_main_new_old_btn) Button new_old_btn;
    @Bind(R.id.aty_main_new_old_iv_cancle) ImageView new_old_iv_cancle;
    @Bind(R.id.aty_main_new_old_temp_bg) ImageView new_old_temp_bg;
    @Bind(R.id.aty_main_new_old_tofeeddetail_bg_iv) ImageView new_old_tofeeddetail_bg;
    @Bind(R.id.aty_main_new_old_tofeeddetail_cancel_iv) ImageView new_old_tofeeddetail_cancel;
    private Context context;

    public FullScreenDialog2(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setContentView(R.layout.dialog_fullscreen_new);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //设置大小
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        new_old_btn.setOnClickListener(this);
        new_old_iv_cancle.setOnClickListener(this);
        new_old_tofeeddetail_bg.setOnClickListener(this);
        new_old_tofeeddetail_cancel.setOnClickListener(this);
        // A missing key reads as false, which shows the panel for users who are not new.
        boolean isnewpeople = LLApplication.commonPrefs.getBoolean("isnewpeople", false);
        if (isnewpeople) {// 新用户
            // The timestamp is written again on every creation while isnewpeople stays true, so it
            // holds the latest showing.
            LLApplication.commonPrefs.edit()
                    .putLong("becometime", System.currentTimeMillis())
                    .apply();
            new_old_temp_bg.setVisibility(View.VISIBLE);
            ((View) new_old_iv_cancle.getParent()).setVisibility(View.VISIBLE);
            new_old_btn.setVisibility(View.VISIBLE);
            new_old_tofeeddetail_bg.setVisibility(View.GONE);
            ((View) new_old_tofeeddetail_cancel.getParent()).setVisibility(View.GONE);
        } else {// 老用户
            new_old_temp_bg.setVisibility(View.GONE);
            ((View) new_old_iv_cancle.getParent()).setVisibility(View.GONE);
            new_old_btn.setVisibility(View.GONE);
            new_old_tofeeddetail_bg.setVisibility(View.VISIBLE);
            ((View) new_old_tofeeddetail_cancel.getParent()).setVisibility(View.VISIBLE);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_main_new_old_btn:
                // apply() saves the flag in the background before TaskAty starts with the context
                // passed to the constructor.
                LLApplication.commonPrefs.edit().putBoolean("isnewpeople", false).apply();
                Intent intent = new Intent(context, TaskAty.class);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.aty_main_new_old_iv_cancle:
                LLApplication.commonPrefs.edit().putBoolean("isnewpeople", false).apply();
                this.dismiss();
                break;
            case R.id.aty_main_new_old_tofeeddetail_bg_iv: {
                LLApplication.commonPrefs.edit().putBoolean("isoldpeople", true).apply();
                // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed
                // for startActivity. A fixed index_id extra picks what FeedDeatilAty opens.
                Intent feeddetailintent =
                        new Intent(LLApplication.appContext, FeedDeatilAty.class);
                feeddetailintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                feeddetailintent.putExtra("index_id", 329882);
                LLApplication.appContext.startActivity(feeddetailintent);
                dismiss();
            }
            break;
            case R.id.aty_main_new_old_tofeeddetail_cancel_iv:
                // Closing the feed-detail panel records isoldpeople just as tapping the image
                // does, but opens nothing.
                LLApplication.commonPrefs.edit().putBoolean("isoldpeople", true).apply();
                this.dismiss();
                break;
            default:
                break;
        }
    }
}
