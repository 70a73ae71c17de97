/*
 * Models one page of feed items: total and listcount are two counts carried alongside list, and
 * each Feeds entry pairs a UserInfo with a FeedInfo. The nested types are static, so they can be
 * created without a BrarolixFeed instance, and other models reuse UserInfo and FeedInfo directly.
 * All fields are public, and the accessors add no checks, conversion or copying.
 */
package com.brarolix.model;

import java.util.List;

public class BrarolixFeed {
	/**
	 * total and listcount are independent ints with no link to list.size() here; a page of 10
	 * entries can carry any total, and both default to 0.
	 */
	public int total;
	public int listcount;
	public List<Feeds> list;

	/**
	 * The only outer setter; total and list are assigned through their public fields.
	 */
	public void setListcount(int listcount) {
		this.listcount = listcount;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this object; null
	 * until list is assigned.
	 */
	public List<Feeds> getList() {
		return list;
	}

	/**
	 * Also used by BrarolixDetailFeed and BrarolixPersonDataModel, so renaming or retyping a field here
	 * changes all three.
	 */
	public static class UserInfo {
		public boolean islocal;
		public int userid;
		public String logo, nickname, communityname, content;

		public void setContent(String content) {
			this.content = content;
		}

		public String getContent() {
			return content;
		}

		public void setIslocal(boolean islocal) {
			this.islocal = islocal;
		}

		public boolean isIslocal() {
			return islocal;
		}

		/**
		 * Unlike the other fields declared here, msgonlyauth has no getter or setter and is
		 * reached only through the field.
		 */
		public int authtype, viplevel, sex, communityid, msgonlyauth;
		public boolean iscare, isblack;

		public int getUserid() {
			return userid;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

        public String getLogo() {
            return logo;
        }

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public int getAuthtype() {
			return authtype;
		}

		public void setAuthtype(int authtype) {
			this.authtype = authtype;
		}

		public int getViplevel() {
			return viplevel;
		}

		public void setViplevel(int viplevel) {
			this.viplevel = viplevel;
		}

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public int getCommunityid() {
			return communityid;
		}

		public void setCommunityid(int communityid) {
			this.communityid = communityid;
		}

		public String getCommunityname() {
			return communityname;
		}

		public void setCommunityname(String communityname) {
			this.communityname = communityname;
		}

		public boolean isIscare() {
			return iscare;
		}

		public void setIscare(boolean iscare) {
			this.iscare = iscare;
		}

		public boolean isIsblack() {
			return isblack;
		}

		public void setIsblack(boolean isblack) {
			this.isblack = isblack;
		}
	}

	/**
	 * A plain pair; user and feed are set separately, and either may be null when read.
	 */
	public static class Feeds {
		public UserInfo user;
		public FeedInfo feed;

		public UserInfo getUser() {
			return user;
		}

		public void setUser(UserInfo user) {
			this.user = user;
		}

		public FeedInfo getFeed() {
			return feed;
		}

		public void setFeed(FeedInfo feed) {
			this.feed = feed;
		}
	}


	/**
	 * Also used by BrarolixDetailFeed.feed and BrarolixPersonDataModel.feedlist, so changes here affect
	 * those models too.
	 */
	public static class FeedInfo {
		/**
		 * Each count defaults to 0, and its setter stores any int unchanged, negative values
		 * included.
		 */
		public int type, feedid, commentcount, diggcount, sharecount,
				favcount;
		public short top;


        public String content;
		public List<String> imglist;
		/**
		 * Kept as the String it was given; no parsing or format check happens in this class.
		 */
		public String ctime;
		public boolean isfav, digged;
		public boolean recommended;

		/**
		 * Takes a short, so a caller passing an int literal must cast it, as in setTop((short) 1),
		 * because Java does not narrow method arguments automatically.
		 */
		public void setTop(short top) {
			this.top = top;
		}

		public short getTop() {
			return top;
		}

		public void setType(int type) {
			this.type = type;
		}
		public int getType() {
			return type;
		}
		public void setRecommended(boolean recommended) {
			this.recommended = recommended;
		}
		public boolean isRecommended() {
			return recommended;
		}
		public int getFeedid() {
			return feedid;
		}
		public void setFeedid(int feedid) {
			this.feedid = feedid;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public List<String> getImglist() {
			return imglist;
		}
		/**
		 * Stores the caller's list reference, so later changes to that list are seen through
		 * getImglist.
		 */
		public void setImglist(List<String> imglist) {
			this.imglist = imglist;
		}
		public int getCommentcount() {
			return commentcount;
		}
		public void setCommentcount(int commentcount) {
			this.commentcount = commentcount;
		}
		public int getDiggcount() {
			return diggcount;
		}
		public void setDiggcount(int diggcount) {
			this.diggcount = diggcount;
		}
		public int getSharecount() {
			return sharecount;
		}
		public void setSharecount(int sharecount) {
			this.sharecount = sharecount;
		}
		public int getFavcount() {
			return favcount;
		}
		public void setFavcount(int favcount) {
			this.favcount = favcount;
		}
		public String getCtime() {
			return ctime;
		}
		public void setCtime(String ctime) {
			this.ctime = ctime;
		}
		public boolean isIsfav() {
			return isfav;
		}
		public void setIsfav(boolean isfav) {
			this.isfav = isfav;
		}
		public boolean isDigged() {
			return digged;
		}
		public void setDigged(boolean digged) {
			this.digged = digged;
		}

	}
}
