/*
 * Shows an advert image for a number of seconds given in the launching intent, then opens MainAty.
 * onCreate wires the clicks, then showAdvert loads the bannerImage extra, posts a delayed message
 * to JumpHandler and starts SkipTimer to count down on the skip label. The skip label and the
 * image link both remove that pending message before leaving, so MainAty is not opened a second
 * time.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.util.ImageLoader;

public class AdvertAty extends BaseActivity {
    @Bind(R.id.advert_img)
    ImageView advertImg;
    @Bind(R.id.advert_skip)
    TextView advertSkip;

    private SkipTimer skipTimer;
    private JumpHandler jumpHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_advert);
        ButterKnife.bind(this);
        advertSkip.setTypeface(LLApplication.defaultTypeface);
        advertSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jumpHandler != null)
                    jumpHandler.removeMessages(0);
                Intent intent = new Intent(AdvertAty.this, MainAty.class);
                startActivity(intent);
                finish();
            }
        });
        advertImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or absent pageUrl makes the image click do nothing, so the advert keeps
                // waiting for its timed jump.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("pageUrl"))) {
                    if (jumpHandler != null)
                        jumpHandler.removeMessages(0);
                    Intent intent = new Intent(LLApplication.appContext, NewShopCustomWebViewAty.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("linkurl", getIntent().getStringExtra("pageUrl"));
                    intent.putExtra("action", 1);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // Counts down a fixed 3000 ms in 1000 ms ticks regardless of the showtime extra.
        skipTimer = new SkipTimer(3000, 1000);
        showAdvert();
    }

    private void showAdvert() {
        ImageLoader.load(this, getIntent().getStringExtra("bannerImage"), advertImg);
        jumpHandler = new JumpHandler();
        // The delay is showtime seconds times 1000, e.g. showtime 5 gives 5000 ms; a missing extra
        // defaults to 0, so MainAty opens as soon as the message queue reaches it.
        jumpHandler.sendEmptyMessageDelayed(0, getIntent().getIntExtra("showtime", 0) * 1000);
        skipTimer.start();
    }

    /**
     * Every exit path calls finish, so each one gets the fade transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, leaving only the skip label, the image link or the timed jump as ways
        // out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages stops JumpHandler from starting MainAty after this activity is
        // gone; cancelling the timer stops further ticks writing to the label.
        jumpHandler.removeCallbacksAndMessages(null);
        skipTimer.cancel();
        super.onDestroy();
    }


    private class JumpHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(LLApplication.appContext, com.brarolix.community.activity.MainAty.class);
            startActivity(intent);
            finish();
        }
    }

    class SkipTimer extends CountDownTimer {

        public SkipTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 2400 ms remaining shows 2.
            advertSkip.setText(millisUntilFinished / 1000 + " 跳过>>");
        }

        @Override
        public void onFinish() {
            advertSkip.setText("跳过>>");
        }
    }
}
