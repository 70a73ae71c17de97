// Stand-in for the Umeng social SDK (not served by any registry): the common part of the
// platform share contents, with the plain setters and the obfuscated ones ShareHelper uses
// (d = setShareContent, a(String) = setTitle, b = setTargetUrl, a(UMImage) = setShareImage).
package com.umeng.socialize.media;

public class ShareContent {
    public String content;
    public String title;
    public String targetUrl;
    public UMImage image;

    public void setShareContent(String content) {
        this.content = content;
    }

    public void d(String content) {
        setShareContent(content);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void a(String title) {
        setTitle(title);
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void b(String targetUrl) {
        setTargetUrl(targetUrl);
    }

    public void setShareImage(UMImage image) {
        this.image = image;
    }

    public void a(UMImage image) {
        setShareImage(image);
    }
}
