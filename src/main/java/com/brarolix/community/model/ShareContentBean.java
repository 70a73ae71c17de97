/*
 * Four read-only strings a web page asks to share: link, title, text and banner. None is checked
 * here.
 */
package com.brarolix.community.model;

import java.io.Serializable;

/**
 * What a web page asks the app to share.
 */
public class ShareContentBean implements Serializable {

    private String url;
    private String title;
    private String content;
    /**
     * banner presumably corresponds to the image slot ShareDataModel calls img.
     */
    private String banner;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBanner() {
        return banner;
    }
}
