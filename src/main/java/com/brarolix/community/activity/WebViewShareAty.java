/*
 * Shows a sharing panel for a web page and sends the page's title, link, summary and image to one
 * of four share targets. onCreate reads those values from the launching Intent into a single
 * ShareDataModel and initialises the shared ShareHelper with this activity. It also hides four
 * extra action buttons and their dividers. Each share button hands that same model to ShareHelper,
 * while cancel and the back key both finish with a fade. The helper is released in onDestroy,
 * pairing with the init done in onCreate.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.ShareDataModel;
import com.brarolix.community.util.ShareHelper;

public class WebViewShareAty extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.aty_share_iscollection)
    TextView goneBut1;
    @Bind(R.id.aty_share_settop)
    TextView goneBut2;
    @Bind(R.id.aty_share_report)
    TextView goneBut3;
    @Bind(R.id.aty_share_setgood)
    TextView goneBut4;
    @Bind(R.id.aty_share_iscollection_line)
    View line1;
    @Bind(R.id.aty_share_settop_line)
    View line2;
    @Bind(R.id.aty_share_report_line)
    View line3;
    @Bind(R.id.aty_share_setgood_line)
    View line4;

    @Bind(R.id.aty_share_cancle)
    TextView cancle;
    @Bind(R.id.aty_share_qq)
    TextView qqShare;
    @Bind(R.id.aty_share_weixin)
    TextView wechatShare;
    @Bind(R.id.aty_share_circle)
    TextView friendShare;
    @Bind(R.id.aty_share_sina)
    TextView sinaShare;

    /**
     * Obtained as a singleton and initialised with this activity in onCreate; the release in
     * onDestroy pairs with that init.
     */
    private ShareHelper shareHelper;
    /**
     * Built once per activity. Fields the Intent leaves empty keep whatever default ShareDataModel
     * gives them.
     */
    private ShareDataModel shareData = new ShareDataModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_share);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, since these fields are null until the binder sets them.
        goneBut1.setTypeface(LLApplication.defaultTypeface);
        goneBut2.setTypeface(LLApplication.defaultTypeface);
        goneBut3.setTypeface(LLApplication.defaultTypeface);
        goneBut4.setTypeface(LLApplication.defaultTypeface);
        cancle.setTypeface(LLApplication.defaultTypeface);
        qqShare.setTypeface(LLApplication.defaultTypeface);
        wechatShare.setTypeface(LLApplication.defaultTypeface);
        friendShare.setTypeface(LLApplication.defaultTypeface);
        sinaShare.setTypeface(LLApplication.defaultTypeface);
        shareHelper = ShareHelper.getInstance();
        shareHelper.init(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        String content = intent.getStringExtra("content");
        String imgurl = intent.getStringExtra("imgurl");
        // Empty or missing extras are skipped rather than stored, so an absent title, link or
        // summary is never written into the model as null.
        if (!TextUtils.isEmpty(title)){
            shareData.setTitle(title);
        }
        if (!TextUtils.isEmpty(url)){
            shareData.setUrl(url);
        }
        if (!TextUtils.isEmpty(content)){
            shareData.setContent(content);
        }
        // Only the image has a fallback: with no imgurl extra, a fixed logo image address is
        // shared instead.
        if (TextUtils.isEmpty(imgurl)){
            shareData.setImg("http://picture.example/app/icon/logo.png");
        }else {
            // Reads the same extra again, so getimgurl equals imgurl here.
            String getimgurl = getIntent().getStringExtra("imgurl");
            shareData.setImg(getimgurl);
        }
        // Hides the four extra actions and their divider lines, leaving the four share targets and
        // cancel on screen. None of the hidden views gets a click listener.
        goneBut1.setVisibility(View.GONE);
        goneBut2.setVisibility(View.GONE);
        goneBut3.setVisibility(View.GONE);
        goneBut4.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        line4.setVisibility(View.GONE);
        cancle.setOnClickListener(this);
        sinaShare.setOnClickListener(this);
        qqShare.setOnClickListener(this);
        friendShare.setOnClickListener(this);
        wechatShare.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        shareHelper.release();
        super.onDestroy();
    }

    /**
     * Cancel closes the panel with a fade. Each share case passes the whole model and a null
     * second argument to the helper. Ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_share_cancle://关闭分享
                finish();
                // Called right after finish so the closing animation is a fade rather than the
                // default transition.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.aty_share_circle://微信朋友圈
                shareHelper.shareToWeixinCircle(shareData,null);
                break;
            case R.id.aty_share_qq://qq分享
                shareHelper.shareToQq(shareData,null);
                break;
            case R.id.aty_share_sina://新浪分享
                shareHelper.shareToSina(shareData,null);
                break;
            case R.id.aty_share_weixin://微信分享
                shareHelper.shareToWeixin(shareData,null);
                break;
        }
    }

    /**
     * Back is consumed and closes the panel with the same fade as cancel. Every other key goes to
     * the superclass, and its answer is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://点击了back键
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                flag = true;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }
}
