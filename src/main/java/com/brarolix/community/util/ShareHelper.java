package com.brarolix.community.util;

import android.app.Activity;

import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.model.ShareBackupBean;
import com.brarolix.community.model.ShareDataModel;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ar;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.a.a;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ShareHelper {

    private static ShareHelper instance;

    private Activity activity;

    private UMSocialService shareService;

    private boolean shareSuccess;

    private ShareHelper(){

    }

    public static ShareHelper getInstance(){
        if (instance == null){
            instance = new ShareHelper();
        }
        return instance;
    }

    public void preloadSso(Activity ctx){
        a weChatSsoHandler = new a(ctx, "", "");
        weChatSsoHandler.i();
        weChatSsoHandler.e(false);
        a weChatHandler = new a(ctx, "", "");
        weChatHandler.d(true);
        weChatHandler.i();
        com.umeng.socialize.sso.d ssoHandler = new com.umeng.socialize.sso.d(ctx, "", "");
        ssoHandler.i();
    }

    public void init(Activity activity){
        this.activity = new WeakReference<Activity>(activity).get();
        shareService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share");
        shareService.c().p();
        //微信
        a weChatSsoHandler = new a(activity, "", "");
        weChatSsoHandler.i();
        weChatSsoHandler.e(false);
        a weChatHandler = new a(activity, "", "");
        weChatHandler.d(true);
        weChatHandler.i();
        com.umeng.socialize.sso.d ssoHandler = new com.umeng.socialize.sso.d(activity, "", "");
        ssoHandler.i();

        shareService.c().a(new com.umeng.socialize.sso.c());
    }

    /**
     * 分享qq
     */
    public boolean shareToQq(ShareDataModel shareData, final ShareBackupBean backupData){
        shareSuccess = false;
        UMImage localImage = new UMImage(this.activity, shareData.getImg());
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.d(shareData.getContent());
        qqShareContent.a(shareData.getTitle());
        qqShareContent.a(localImage);
        qqShareContent.b(shareData.getUrl());
        shareService.a(qqShareContent);
        shareService.a(this.activity, SHARE_MEDIA.QQ,
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void a() {
                        ToastUtil.showToast(activity, "");
                    }

                    @Override
                    public void a(SHARE_MEDIA platform, int eCode,
                                  ar entity) {
                        if (eCode == 200) {
                            shareSuccess = true;
                            ToastUtil.showToast(activity, "");

                            if (backupData != null){
                                recordBackupShare(1, backupData);
                                activity.finish();
                            }
                        } else {
                            shareSuccess = false;
                        }
                    }
                });

        return shareSuccess;
    }

    /**
     * 分享wx朋友
     */
    public boolean shareToWeixin(ShareDataModel shareData, final ShareBackupBean backupData){
        shareSuccess = false;

        UMImage localImage = new UMImage(this.activity, shareData.getImg());
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.d(shareData.getContent());
        weixinContent.a(shareData.getTitle());
        weixinContent.b(shareData.getUrl());
        weixinContent.a(localImage);
        shareService.a(weixinContent);
        shareService.a(this.activity, SHARE_MEDIA.WEIXIN,
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void a() {
                        ToastUtil.showToast(activity, "");
                    }

                    @Override
                    public void a(SHARE_MEDIA platform, int eCode,
                                  ar entity) {
                        if (eCode == 200) {
                            shareSuccess = true;
                            ToastUtil.showToast(activity, "");
                            if (backupData != null){
                                recordBackupShare(2, backupData);
                                activity.finish();
                            }
                        } else {
                            shareSuccess = false;
                        }
                    }
                });

        return shareSuccess;
    }

    /**
     * 分享wx朋友圈
     */
    public boolean shareToWeixinCircle(ShareDataModel shareData, final ShareBackupBean backupData){
        shareSuccess = false;

        UMImage localImage = new UMImage(this.activity, shareData.getImg());
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.d(shareData.getContent());
        circleMedia.a(shareData.getTitle());
        circleMedia.a(localImage);
        circleMedia.b(shareData.getUrl());
        shareService.a(circleMedia);
        shareService.a(this.activity, SHARE_MEDIA.WEIXIN_CIRCLE,
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void a() {
                        ToastUtil.showToast(activity, "");
                    }

                    @Override
                    public void a(SHARE_MEDIA platform, int eCode,
                                  ar entity) {
                        if (eCode == 200) {
                            shareSuccess = true;
                            ToastUtil.showToast(activity, "");
                            if (backupData != null){
                                recordBackupShare(3, backupData);
                                activity.finish();
                            }
                        } else {
                            shareSuccess = false;
                        }
                    }
                });

        return shareSuccess;
    }

    /**
     * 分享微博
     */
    public boolean shareToSina(ShareDataModel shareData, final ShareBackupBean backupData){
        shareSuccess = false;

        UMImage localImage = new UMImage(this.activity, shareData.getImg());
        shareService.a(shareData.getTitle() + "" + shareData.getUrl());
        shareService.a(localImage);
        shareService.c().c(true);
        shareService.a(this.activity, SHARE_MEDIA.SINA,
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void a() {
                        ToastUtil.showToast(activity, "");
                    }

                    @Override
                    public void a(SHARE_MEDIA platform, int eCode,
                                  ar entity) {
                        if (eCode == 200) {
                            shareSuccess = true;
                            if (backupData != null){
                                recordBackupShare(4, backupData);
                                activity.finish();
                            }
                            ToastUtil.showToast(activity, "");
                        } else {
                            shareSuccess = false;
                        }
                    }
                });

        return shareSuccess;
    }

    public void release(){
        instance = null;
        activity = null;
    }

    private void recordBackupShare(int type, ShareBackupBean backupData){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("data_index_id", backupData.getDataIndexId());
        params.put("data_author_id", backupData.getDataAuthorId());
        ApiClient.getInstance().createService()
                .post("/app/data/backup-share", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }
}
