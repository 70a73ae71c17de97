/*
 * Holds five int counters for new items of different kinds: at, comment, coupon, digg and notice.
 * Each starts at 0 and is set and read on its own, with no range check, so a negative or very
 * large value passes through unchanged.
 */
package com.brarolix.community.model;

import java.io.Serializable;

public class NewMsgCountBean implements Serializable{

    private int newAt;
    private int newComment;
    private int newCoupon;
    private int newDigg;
    private int newNotice;

    public int getNewAt() {
        return newAt;
    }

    public void setNewAt(int newAt) {
        this.newAt = newAt;
    }

    public int getNewDigg() {
        return newDigg;
    }

    public void setNewDigg(int newDigg) {
        this.newDigg = newDigg;
    }

    public int getNewComment() {
        return newComment;
    }

    public void setNewComment(int newComment) {
        this.newComment = newComment;
    }

    public int getNewNotice() {
        return newNotice;
    }

    public void setNewNotice(int newNotice) {
        this.newNotice = newNotice;
    }

    public int getNewCoupon() {
        return newCoupon;
    }

    public void setNewCoupon(int newCoupon) {
        this.newCoupon = newCoupon;
    }
}
