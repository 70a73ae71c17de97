/*
 * Carries nine int switches for the logged-in user's notification settings. The fields are public
 * with getters and setters over the same storage, start at 0 as Java ints do, and are printed by
 * toString.
 */
package com.brarolix.model;

public class UserLoginNoticesettingModel {

	public int offon;// 接收全部设置
	public int full;// 全文接收设置
	public int fazetype;// 发送声音设置
	public int voice;// 声音设置
	public int shake;// 震动设置
	public int comment;// 评论通知设置
	public int digg;// 赞通知设置
	public int share;// 关注通知设置
	public int feed;// 转发通知设置

	public int getOffon() {
		return offon;
	}

	public void setOffon(int offon) {
		this.offon = offon;
	}

	public int getFull() {
		return full;
	}

	public void setFull(int full) {
		this.full = full;
	}

	public int getFazetype() {
		return fazetype;
	}

	public void setFazetype(int fazetype) {
		this.fazetype = fazetype;
	}

	public int getVoice() {
		return voice;
	}

	public void setVoice(int voice) {
		this.voice = voice;
	}

	public int getShake() {
		return shake;
	}

	public void setShake(int shake) {
		this.shake = shake;
	}

	public int getComment() {
		return comment;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}

	public int getDigg() {
		return digg;
	}

	public void setDigg(int digg) {
		this.digg = digg;
	}

	public int getShare() {
		return share;
	}

	public void setShare(int share) {
		this.share = share;
	}

	public int getFeed() {
		return feed;
	}

	public void setFeed(int feed) {
		this.feed = feed;
	}

	@Override
	public String toString() {
		// Prints all nine values in declaration order with no class name, for example offon=1 and
		// the rest 0 gives "[offon=1, full=0, fazetype=0, voice=0, shake=0, comment=0, digg=0,
		// share=0, feed=0]".
		return "[offon=" + offon + ", full=" + full + ", fazetype=" + fazetype + ", voice=" + voice + ", shake="
				+ shake + ", comment=" + comment + ", digg=" + digg + ", share=" + share + ", feed=" + feed + "]";
	}

}
