/*
 * A mutable share payload: each of the four strings has a setter, so a caller can build the
 * payload field by field before passing it on. Nothing here checks the fields or requires any of
 * them to be set.
 */
package com.brarolix.community.model;

import java.io.Serializable;

/**
 * What ShareHelper shares: title, text, image and link.
 */
public class ShareDataModel implements Serializable {

    private String title;
    private String content;
    /**
     * img and url are plain strings; neither is parsed or validated here.
     */
    private String img;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
