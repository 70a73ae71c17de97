// Stand-in for the Umeng social SDK (not served by any registry): the common part of the
// platform share contents.
package com.umeng.socialize.media;

public class ShareContent {
    public String content;
    public String title;
    public String targetUrl;
    public UMImage image;

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage image) {
        this.image = image;
    }
}
