package com.brarolix.community.model;

/**
 * A post's state as changed on its detail screen (LLApplication.postStatusMap by index id),
 * which the feed list applies to its own copy of the post.
 */
public class PostMultipleStatusBean {

    private int isDigged;
    private int isFav;
    private int isGood;
    private int isTop;
    private int diggCount;
    private int commentCount;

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

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getDiggCount() {
        return diggCount;
    }

    public void setDiggCount(int diggCount) {
        this.diggCount = diggCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
