/*
 * Posts share content to QQ, WeChat friends, WeChat Moments and Sina Weibo through the Umeng
 * social SDK, and reports successful shares that carry backup data to the server. Callers take the
 * singleton from getInstance and must call init with an activity before any shareTo method,
 * because every share uses the stored activity and shareService. release drops both the singleton
 * and the activity. Each shareTo method resets the shared shareSuccess flag, builds its content
 * from a ShareDataModel and posts it with a listener. On code 200 the listener sets the flag and
 * shows a toast; when backup data was given, it also calls recordBackupShare with a platform type
 * and finishes the activity.
 */
package com.brarolix.community.util;

import android.app.Activity;

import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.model.ShareBackupBean;
import com.brarolix.community.model.ShareDataModel;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ShareHelper {

    /**
     * Created lazily without locking; release resets it to null.
     */
    private static ShareHelper instance;

    /**
     * Set by init and read for images, posting, toasts and finish(). release clears it.
     */
    private Activity activity;

    private UMSocialService shareService;

    /**
     * Shared by all four share methods. Each resets it to false, and only a listener's onComplete
     * with code 200 sets it true.
     */
    private boolean shareSuccess;

    private ShareHelper(){

    }

    public static ShareHelper getInstance(){
        if (instance == null){
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * Registers the same WeChat, Moments and QQ handlers as init, but does not obtain shareService
     * or add the Sina handler, so init is still needed before sharing.
     */
    public void preloadSso(Activity ctx){
        UMWXHandler weChatSsoHandler = new UMWXHandler(ctx, "", "");
        weChatSsoHandler.addToSocialSDK();
        weChatSsoHandler.e(false);
        UMWXHandler weChatHandler = new UMWXHandler(ctx, "", "");
        weChatHandler.setToCircle(true);
        weChatHandler.addToSocialSDK();
        UMQQSsoHandler ssoHandler = new UMQQSsoHandler(ctx, "", "");
        ssoHandler.addToSocialSDK();
    }

    public void init(Activity activity){
        this.activity = new WeakReference<Activity>(activity).get();
        // The service is fetched by the descriptor "com.umeng.share". Every share method calls it,
        // so none may run before init.
        shareService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share");
        shareService.getConfig().closeToast();
        //微信
        UMWXHandler weChatSsoHandler = new UMWXHandler(activity, "", "");
        weChatSsoHandler.addToSocialSDK();
        weChatSsoHandler.e(false);
        // A second WeChat handler with setToCircle(true) is registered for Moments, alongside the
        // friends handler above.
        UMWXHandler weChatHandler = new UMWXHandler(activity, "", "");
        weChatHandler.setToCircle(true);
        weChatHandler.addToSocialSDK();
        UMQQSsoHandler ssoHandler = new UMQQSsoHandler(activity, "", "");
        ssoHandler.addToSocialSDK();

        // Sina is set up through the service's SSO handler setting rather than through
        // addToSocialSDK.
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());
    }

    /**
     * 分享qq
     */
    public boolean shareToQq(ShareDataModel shareData, final ShareBackupBean backupData){
        shareSuccess = false;
        // The image is built from shareData.getImg() against the stored activity.
        UMImage localImage = new UMImage(this.activity, shareData.getImg());
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(shareData.getContent());
        qqShareContent.setTitle(shareData.getTitle());
        qqShareContent.setShareImage(localImage);
        qqShareContent.setTargetUrl(shareData.getUrl());
        shareService.setShareMedia(qqShareContent);
        shareService.postShare(this.activity, SHARE_MEDIA.QQ,
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                        ToastUtil.showToast(activity, "");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                  SocializeEntity entity) {
                        // Code 200 is the only success path. With backupData, the share is
                        // recorded as type 1 and the activity is finished, so the caller's screen
                        // closes after a successful backed-up share.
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

        // Returns the flag as it stands when postShare returns. A later onComplete updates the
        // field but not this returned value.
        return shareSuccess;
    }

    /**
     * 分享wx朋友
     */
    public boolean shareToWeixin(ShareDataModel shareData, final ShareBackupBean backupData){
        // Same flow as shareToQq, using WeiXinShareContent on SHARE_MEDIA.WEIXIN. A backed-up
        // success is recorded as type 2.
        shareSuccess = false;

        UMImage localImage = new UMImage(this.activity, shareData.getImg());
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(shareData.getContent());
        weixinContent.setTitle(shareData.getTitle());
        weixinContent.setTargetUrl(shareData.getUrl());
        weixinContent.setShareImage(localImage);
        shareService.setShareMedia(weixinContent);
        shareService.postShare(this.activity, SHARE_MEDIA.WEIXIN,
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                        ToastUtil.showToast(activity, "");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                  SocializeEntity entity) {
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
        // Same flow again, using CircleShareContent on WEIXIN_CIRCLE and recorded as type 3.
        shareSuccess = false;

        UMImage localImage = new UMImage(this.activity, shareData.getImg());
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(shareData.getContent());
        circleMedia.setTitle(shareData.getTitle());
        circleMedia.setShareImage(localImage);
        circleMedia.setTargetUrl(shareData.getUrl());
        shareService.setShareMedia(circleMedia);
        shareService.postShare(this.activity, SHARE_MEDIA.WEIXIN_CIRCLE,
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                        ToastUtil.showToast(activity, "");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                  SocializeEntity entity) {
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
        // Recorded as type 4, but unlike the other three this method sets no media object.
        shareSuccess = false;

        UMImage localImage = new UMImage(this.activity, shareData.getImg());
        // The text is the title directly followed by the URL, and the image is set on the service
        // itself.
        shareService.setShareContent(shareData.getTitle() + "" + shareData.getUrl());
        shareService.setShareImage(localImage);
        shareService.getConfig().setDefaultShareLocation(true);
        shareService.postShare(this.activity, SHARE_MEDIA.SINA,
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                        ToastUtil.showToast(activity, "");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                  SocializeEntity entity) {
                        if (eCode == 200) {
                            shareSuccess = true;
                            // Here the backup record and finish() run before the success toast,
                            // the reverse of the order in the other three methods.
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

    /**
     * After release, getInstance builds a fresh helper that needs init again. A caller still
     * holding this object keeps shareService but has a null activity.
     */
    public void release(){
        instance = null;
        activity = null;
    }

    /**
     * Posts user_id from configPrefs (0 when missing), data_index_id and data_author_id, signed by
     * SignedParams.buildSignedParams. The request is subscribed on the io scheduler and observed
     * on the main thread.
     */
    private void recordBackupShare(int type, ShareBackupBean backupData){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("data_index_id", backupData.getDataIndexId());
        params.put("data_author_id", backupData.getDataAuthorId());
        ApiClient.getInstance().createService()
                .post("/app/data/backup-share", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    // Both callbacks are empty, so the server's result is not acted on.
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }
}
