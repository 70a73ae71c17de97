// Stand-in for the Umeng social SDK (not served by any registry): the share and third-party
// login service. Nothing is shared and no account is authorised on this host: a share ends with
// a non-200 code (cancelled), a login with onCancel, a profile request with a non-200 status and
// no profile, each through the caller's own listener.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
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

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void setShareMedia(ShareContent content) {
        shareMedia = content;
    }

    public void setShareContent(String text) {
        shareContent = text;
    }

    public void setShareImage(UMImage image) {
        shareImage = image;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        SocializeEntity entity = new SocializeEntity(descriptor);
        listener.onComplete(platform, CANCELLED, entity);
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        listener.onCancel(platform);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(CANCELLED, null);
    }
}
