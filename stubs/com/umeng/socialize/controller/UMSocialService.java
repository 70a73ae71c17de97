// Stand-in for the Umeng social SDK (not served by any registry): the share and third-party
// login service. Nothing is shared and no account is authorised on this host: a share ends with
// a non-200 code (cancelled), a login with onCancel, a profile request with a non-200 status and
// no profile, each through the caller's own listener. Plain names and the obfuscated ones the
// callers use (c() = getConfig, a(..) = setShareMedia / setShareContent / setShareImage /
// postShare / doOauthVerify / getPlatformInfo) do the same.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.aq;
import com.umeng.socialize.bean.ar;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.ShareContent;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
    /** Status code of a share or profile request that the user cancelled. */
    public static final int CANCELLED = 40000;

    private final String descriptor;
    private ShareContent shareMedia;
    private String shareContent;
    private UMImage shareImage;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public aq getConfig() {
        return aq.b();
    }

    public aq c() {
        return getConfig();
    }

    public void setShareMedia(ShareContent content) {
        shareMedia = content;
    }

    public void a(ShareContent content) {
        setShareMedia(content);
    }

    public void setShareContent(String text) {
        shareContent = text;
    }

    public void a(String text) {
        setShareContent(text);
    }

    public void setShareImage(UMImage image) {
        shareImage = image;
    }

    public void a(UMImage image) {
        setShareImage(image);
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.a();
        ar entity = new ar(descriptor);
        listener.onComplete(platform, CANCELLED, entity);
        listener.a(platform, CANCELLED, entity);
    }

    public void a(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        postShare(context, platform, listener);
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        listener.a(platform);
        listener.onCancel(platform);
        listener.b(platform);
    }

    public void a(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        doOauthVerify(context, platform, listener);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.a();
        listener.onComplete(CANCELLED, null);
        listener.a(CANCELLED, null);
    }

    public void a(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        getPlatformInfo(context, platform, listener);
    }
}
