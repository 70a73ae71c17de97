/*
 * Shows a panel of share targets and sends a title, image, text and link, all received as intent
 * extras, to the chosen platform through ShareHelper. onCreate reads the extras, wires the cancel
 * button and the blank area to finish, wires the four platform buttons to onClick, and then
 * obtains and initialises the helper, which onDestroy releases. Each platform click builds a fresh
 * ShareDataModel from the stored strings before handing it on. Results from login screens started
 * during a share come back through onActivityResult and are routed to the matching SSO handler.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.ShareDataModel;
import com.brarolix.community.util.ShareHelper;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Desc 第三方分享面板
 */
public class ShareOnlyAty extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.aty_share_only_cancle) TextView cancle;
    @Bind(R.id.aty_share_only_nullspace) View nullspace;
    @Bind(R.id.aty_share_only_qq) TextView qq_share;
    @Bind(R.id.aty_share_only_weixin) TextView weixin_share;
    @Bind(R.id.aty_share_only_circle) TextView circle_share;
    @Bind(R.id.aty_share_only_sina) TextView sina_share;
    /**
     * Set from the boolean that each share call returns.
     */
    private boolean shareBusy;
    /**
     * Rebuilt by fillShareData on every platform click, and null until the first click.
     */
    private ShareDataModel shareData = null;
    ShareHelper shareManager;
    /**
     * These defaults are replaced in onCreate by getStringExtra, which yields null for any extra
     * the caller did not supply.
     */
    private String shareContent = "";
    private String shareImage = "";
    private String shareLink = "";
    private String shareTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_only_aty);
        // Binding must follow setContentView, because the fields are looked up in the inflated
        // layout, and must precede the setTypeface calls below, which would otherwise hit null
        // fields.
        ButterKnife.bind(this);
        cancle.setTypeface(LLApplication.defaultTypeface);
        qq_share.setTypeface(LLApplication.defaultTypeface);
        weixin_share.setTypeface(LLApplication.defaultTypeface);
        circle_share.setTypeface(LLApplication.defaultTypeface);
        sina_share.setTypeface(LLApplication.defaultTypeface);
        shareContent = getIntent().getStringExtra("sharecontent");
        shareImage = getIntent().getStringExtra("shareimg");
        shareLink = getIntent().getStringExtra("sharelink");
        shareTitle = getIntent().getStringExtra("sharetitle");
        bindCancelListeners();
        bindShareTargets();
        // The helper must be initialised with this activity before any platform click reaches
        // onClick; onDestroy pairs this with release.
        shareManager = ShareHelper.getInstance();
        shareManager.init(this);
    }

    @Override
    protected void onDestroy() {
        shareManager.release();
        super.onDestroy();
    }

    private void bindShareTargets() {
        qq_share.setOnClickListener(this);
        weixin_share.setOnClickListener(this);
        circle_share.setOnClickListener(this);
        sina_share.setOnClickListener(this);
    }

    private void bindCancelListeners() {
        cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShareOnlyAty.this.finish();
            }
        });
        // 点击空白区域 关闭 activity
        nullspace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShareOnlyAty.this.finish();
            }
        });
    }

    /**
     * Back finishes the activity through the overridden finish, so it fades out, and the event is
     * still passed on to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // The model is rebuilt from the four stored strings before each share, so every platform
        // receives the same title, image, text and link.
        this.fillShareData();
        // Only the four platform buttons are given this listener in bindShareTargets; cancel and
        // the blank area have their own listeners.
        switch (view.getId()) {
            // 朋友圈
            case R.id.aty_share_only_circle:
                this.shareBusy = this.shareManager.shareToWeixinCircle(this.shareData, null);
                break;
            // QQ
            case R.id.aty_share_only_qq:
                this.shareBusy = this.shareManager.shareToQq(this.shareData, null);
                break;
            // 新浪
            case R.id.aty_share_only_sina:
                this.shareBusy = this.shareManager.shareToSina(this.shareData, null);
                break;
            // 微信
            case R.id.aty_share_only_weixin:
                this.shareBusy = this.shareManager.shareToWeixin(this.shareData, null);
                break;
        }
    }

    private void fillShareData() {
        this.shareData = new ShareDataModel();
        this.shareData.setTitle(this.shareTitle);
        this.shareData.setImg(this.shareImage);
        this.shareData.setContent(this.shareContent);
        this.shareData.setUrl(this.shareLink);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getSsoHandler looks up a handler by request code; a null result means the result belongs
        // to some other request, and it is ignored here.
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Cancel, the blank area and the back key all close the activity through this override, so
     * each of them exits with a fade in and fade out instead of the default transition.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
