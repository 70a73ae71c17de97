/*
 * Holds one comment: its id, text, creation time, mentioned users, like count and flags. Text,
 * like count, like flag and status have setters, so a shown comment can be updated in place. The
 * id, time and mention list can only be read.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

public class CommentInfoBean implements Serializable {

    private int commentId;
    private String content;
    private String createdAt;
    private List<AtListBean> atList;
    private int diggCount;
    /**
     * An int flag rather than a boolean, changed together with diggCount through the setters.
     */
    private int isDigged;
    private int status;

    public int getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<AtListBean> getAtList() {
        return atList;
    }

    public int getDiggCount() {
        return diggCount;
    }

    public void setDiggCount(int diggCount) {
        this.diggCount = diggCount;
    }

    public int getIsDigged() {
        return isDigged;
    }

    public void setIsDigged(int isDigged) {
        this.isDigged = isDigged;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
