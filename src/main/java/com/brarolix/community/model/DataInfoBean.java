/*
 * Holds the post a feed block carries: texts, images, mentions, topic lines, price texts, counters
 * and the reader's own flags. Only the comment and like counts and the five flags have setters, so
 * a shown post can be updated in place. Every other field can only be read.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * The post itself inside a feed block: texts, images, counters and the reader's own flags
 * (isDigged, isFav, isGood, isTop, waitTop are 0/1).
 */
public class DataInfoBean implements Serializable {

    private int indexId;
    private String title;
    private String content;
    private String description;
    private String createdAt;
    /**
     * imageUrl holds a single image and imageList several; each is read independently, and either
     * may be null.
     */
    private String imageUrl;
    private List<String> imageList;
    private List<AtListBean> atList;
    /**
     * This TopicListBean is DataInfoBean's own nested class, not the one in
     * CommonBean.BlockDataBean.
     */
    private List<TopicListBean> topicList;
    /**
     * Prices and tips are kept as display text, not numbers.
     */
    private String price;
    private String cost;
    private String tip;
    private String joinTip;
    private String limitTip;
    /**
     * A plain int read through getJoinStatus with no setter.
     */
    private int joinStatus;
    private int viewCount;
    private int diggCount;
    private int commentCount;
    private int isDigged;
    private int isFav;
    private int isGood;
    private int isTop;
    private int waitTop;

    public int getIndexId() {
        return indexId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public List<AtListBean> getAtList() {
        return atList;
    }

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    public String getPrice() {
        return price;
    }

    public String getCost() {
        return cost;
    }

    public String getTip() {
        return tip;
    }

    public String getJoinTip() {
        return joinTip;
    }

    public String getLimitTip() {
        return limitTip;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getDiggCount() {
        return diggCount;
    }

    /**
     * The like count and isDigged are set separately, so a caller must change both to keep them
     * consistent.
     */
    public void setDiggCount(int diggCount) {
        this.diggCount = diggCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * The comment count is settable on its own, so a shown post can reflect a comment without
     * being fetched again.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getIsDigged() {
        return isDigged;
    }

    public void setIsDigged(int isDigged) {
        this.isDigged = isDigged;
    }

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public int getIsGood() {
        return isGood;
    }

    public void setIsGood(int isGood) {
        this.isGood = isGood;
    }

    public int getIsTop() {
        return isTop;
    }

    /**
     * isTop and waitTop are separate flags, each with its own setter.
     */
    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getWaitTop() {
        return waitTop;
    }

    public void setWaitTop(int waitTop) {
        this.waitTop = waitTop;
    }

    /**
     * A topic line of a talk-list post: content is the "#topic#" text, tagId and placeholder
     * preset SendCardAty.
     */
    public static class TopicListBean implements Serializable {
        private String content;
        private String placeholder;
        private int tagId;

        public String getContent() {
            return content;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public int getTagId() {
            return tagId;
        }
    }
}
