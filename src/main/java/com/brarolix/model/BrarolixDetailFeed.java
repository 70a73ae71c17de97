/*
 * Holds everything shown for one feed item in detail: the poster as BrarolixFeed.UserInfo, the
 * item as BrarolixFeed.FeedInfo, counts of diggs, comments and shares, and a list for each of
 * them. Each comment entry is a CommentInfo that pairs a CommentUser with a CommentContentInfo,
 * while digg and share entries carry only a user id and a logo. State lives in public fields, and
 * the accessors read or write those fields with no checks, so nothing here keeps a count in step
 * with the size of its matching list.
 */
package com.brarolix.model;

import java.util.List;

public class BrarolixDetailFeed {
	public BrarolixFeed.UserInfo user;
	public BrarolixFeed.FeedInfo feed;
	public int diggcount;//点赞
	public int commentcount;//评论量
    /**
     * Has no accessor, so it is read and written only through the field; it is a separate value
     * from commentcount and from commentlist.size(), and each starts at 0 or null on its own.
     */
    public int commentlistcount;
	public List<DiggInfo> digglist;//赞列表

	public int sharecount;
	public List<ShareInfo> sharelist;

	public List<CommentInfo> commentlist;//评论者列表

    /**
     * The only setter on the outer class; other fields are assigned directly, and setting
     * commentcount changes neither commentlist nor the commentcount inside feed.
     */
    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public BrarolixFeed.UserInfo getUser() {
		return user;
	}

	public BrarolixFeed.FeedInfo getFeed() {
		return feed;
	}

	public int getDiggcount() {
		return diggcount;
	}

	public int getCommentcount() {
		return commentcount;
	}

	/**
	 * Like the other list getters here, returns the stored list itself rather than a copy, so
	 * adding to it changes this object; it returns null until the field is assigned.
	 */
	public List<DiggInfo> getDigglist() {
		return digglist;
	}

	public int getSharecount() {
		return sharecount;
	}

	public List<ShareInfo> getSharelist() {
		return sharelist;
	}

	public List<CommentInfo> getCommentlist() {
		return commentlist;
	}



	/**
	 * Both halves start as null and are set independently, so getUser or getComment may return
	 * null for an entry that is only partly filled.
	 */
	public static class CommentInfo {
		public CommentUser user;
		public CommentContentInfo comment;

		public void setUser(CommentUser user) {
			this.user = user;
		}
		public void setComment(CommentContentInfo comment) {
			this.comment = comment;
		}

		public CommentContentInfo getComment() {
			return comment;
		}

		public CommentUser getUser() {
			return user;
		}
	}

	/**
	 * commentcount and diggcount belong to this single comment and are separate from the outer
	 * class's totals; ctime is kept as the String it was given, not parsed.
	 */
	public static class CommentContentInfo {
		public int commentid;
		public String content;
		public String ctime;
		public int commentcount;
		public int diggcount;
        public boolean digged;

        public int getCommentid() {
			return commentid;
		}

		public void setCommentid(int commentid) {
			this.commentid = commentid;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCtime() {
			return ctime;
		}

		public void setCtime(String ctime) {
			this.ctime = ctime;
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

        public boolean isDigged() {
            return digged;
        }

        public void setDigged(boolean digged) {
            this.digged = digged;
        }
    }

	/**
	 * Mirrors BrarolixFeed.UserInfo without islocal, content and msgonlyauth, so the two types cannot
	 * be passed in place of each other.
	 */
	public static class CommentUser {
		public int userid;
		public String logo;
		public String nickname;
		public int authtype;
		public int viplevel;
		public int sex;
		public int communityid;
		public String communityname;
		public boolean iscare;
		public boolean isblack;

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAuthtype(int authtype) {
            this.authtype = authtype;
        }

        public void setViplevel(int viplevel) {
            this.viplevel = viplevel;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setCommunityid(int communityid) {
            this.communityid = communityid;
        }

        public void setCommunityname(String communityname) {
            this.communityname = communityname;
        }

        public void setIscare(boolean iscare) {
            this.iscare = iscare;
        }

        public void setIsblack(boolean isblack) {
            this.isblack = isblack;
        }

        public int getUserid() {
			return userid;
		}

		public String getLogo() {
			return logo;
		}

		public String getNickname() {
			return nickname;
		}

		public int getAuthtype() {
			return authtype;
		}

		public int getViplevel() {
			return viplevel;
		}

		public int getSex() {
			return sex;
		}

		public int getCommunityid() {
			return communityid;
		}

		public String getCommunityname() {
			return communityname;
		}

		public boolean isIscare() {
			return iscare;
		}

		public boolean isIsblack() {
			return isblack;
		}
	}
	/**
	 * ShareInfo and DiggInfo hold the same two fields yet are distinct types, so a List of one
	 * cannot be passed where a List of the other is expected.
	 */
	public static class ShareInfo {
		public int userid;

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public String logo;

		public void setUserid(int userid) {
			this.userid = userid;
		}

		public int getUserid() {
			return userid;
		}

		public String getLogo() {
			return logo;
		}
	}
	public static class DiggInfo {
		public int userid;
		public String logo;

		public int getUserid() {
			return userid;
		}

		public String getLogo() {
			return logo;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}
	}

}
