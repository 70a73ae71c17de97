/*
 * Holds one comment thread payload: two comment counts, a share count, and three arrays of nested
 * records. UserComment pairs a CommentContent with a CommentUser. ShareUser and DigUser carry only
 * an id and a logo string. Every member is a plain field with a getter and setter that store and
 * return the same reference, so an array handed in is shared with the caller and is not copied. No
 * method checks input or keeps the counts and arrays in agreement.
 */
package com.brarolix.community.model;

import java.io.Serializable;

/**
 * 小区评论组
 */
public class CommentDetail implements Serializable {
    /**
     * commentcount and commentlistcount are stored independently, and nothing here ties either one
     * to commentlist.length. A detail whose commentlist holds 3 elements can still report
     * commentcount 10.
     */
    private int commentcount;
    private UserComment[] commentlist;
    private DigUser[] digglist;
    private int commentlistcount;
    /**
     * sharecount is likewise separate from sharelist, and the setters accept null arrays and hand
     * them back as null.
     */
    private ShareUser[] sharelist;
    private int sharecount;

    public int getSharecount() {
        return sharecount;
    }

    public void setSharecount(int sharecount) {
        this.sharecount = sharecount;
    }

    public ShareUser[] getSharelist() {
        return sharelist;
    }

    public void setSharelist(ShareUser[] sharelist) {
        this.sharelist = sharelist;
    }

    public DigUser[] getDigglist() {
        return digglist;
    }

    public void setDigglist(DigUser[] digglist) {
        this.digglist = digglist;
    }

    public UserComment[] getCommentlist() {
        return commentlist;
    }

    public void setCommentlist(UserComment[] commentlist) {
        this.commentlist = commentlist;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getCommentlistcount() {
        return commentlistcount;
    }

    public void setCommentlistcount(int commentlistcount) {
        this.commentlistcount = commentlistcount;
    }




    /**
     * This is a non-static inner class, so each instance keeps a reference to an enclosing
     * CommentDetail and must be created through one, as detail.new UserComment(). Serializing it
     * also writes that enclosing object. The same holds for every other nested type in this class.
     */
    public class UserComment implements Serializable{
        private CommentContent comment;
        private CommentUser user;

        public CommentContent getComment() {
            return comment;
        }

        public void setComment(CommentContent comment) {
            this.comment = comment;
        }

        public CommentUser getUser() {
            return user;
        }

        public void setUser(CommentUser user) {
            this.user = user;
        }
    }

    public class CommentUser implements Serializable{
        private int authtype;
        private int communityid;
        private String communityname;
        private String logo;
        private String nickname;
        private int sex;
        /**
         * userid and communityid are plain ints, so an unset one reads as 0.
         */
        private int userid;
        private int viplevel;

        public String getCommunityname() {
            return communityname;
        }

        public void setCommunityname(String communityname) {
            this.communityname = communityname;
        }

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
    }

    /**
     * CommentContent has its own commentcount, separate from the outer one. digged and diggcount
     * are also independent, so digged true with diggcount 0 is stored as given.
     */
    public class  CommentContent implements Serializable{
        private int commentid;
        private String content;
        private int commentcount;
        private int diggcount;
        private boolean digged;
        private String ctime;

        public void setCommentid(int commentid) {
            this.commentid = commentid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCommentcount(int commentcount) {
            this.commentcount = commentcount;
        }

        public void setDiggcount(int diggcount) {
            this.diggcount = diggcount;
        }

        public void setDigged(boolean digged) {
            this.digged = digged;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public int getCommentid() {
            return commentid;
        }

        public String getContent() {
            return content;
        }

        public int getCommentcount() {
            return commentcount;
        }

        public int getDiggcount() {
            return diggcount;
        }

        /**
         * This boolean getter uses the get prefix rather than is, and JavaBeans introspection
         * still reads it as the property digged.
         */
        public boolean getDigged() {
            return digged;
        }

        public String getCtime() {
            return ctime;
        }
    }

    /**
     * ShareUser and DigUser have identical fields but are distinct types, so an element of one
     * array cannot be placed in the other.
     */
    public class ShareUser implements Serializable {
        private int userid;
        private String logo;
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
    }

    public class DigUser implements Serializable {
        private int userid;
        private String logo;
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

    }

}
