/*
 * Serializable page of comment notices: a list of CommentTip entries together with two counts,
 * listcount and total, which are stored as given and never checked against the list's size. The
 * list starts as null and changes only through setList. CommentTip is declared as a non-static
 * inner class, so every instance belongs to an enclosing Tip, is created with tipInstance.new
 * CommentTip(), and when serialized pulls its enclosing Tip into the stream with it.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

public class Tip implements Serializable {

    private int listcount;
    /**
     * Null until setList runs; getList returns the stored reference, not a copy.
     */
    private List<CommentTip> list;
    private int total;

    public int getListcount() {
        return listcount;
    }

    public void setListcount(int listcount) {
        this.listcount = listcount;
    }

    public List<CommentTip> getList() {
        return list;
    }

    public void setList(List<CommentTip> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Because this class is not static, code outside Tip cannot write new Tip.CommentTip(); each
     * entry needs an existing Tip to be built from.
     */
    public class CommentTip implements Serializable {

        private int noticeid;
        private int userid;
        private String logo;
        private String nickname;
        private int sex;
        private int authtype;
        private String tip;
        private int type;  //0-到达该级别，1- 点赞，2-点差

        private int rowid;

        private int feedid;
        /**
         * Its getter and setter sit at the end of the class; the value is 0 until setCommentid
         * runs.
         */
        private int commentid;

        private String message;
        /**
         * ctime is kept as a String here, while User.ctime is a long, so times taken from the two
         * classes need different handling before they can be compared.
         */
        private String ctime;

        public void setNoticeid(int noticeid) {
            this.noticeid = noticeid;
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

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setAuthtype(int authtype) {
            this.authtype = authtype;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setRowid(int rowid) {
            this.rowid = rowid;
        }

        public void setFeedid(int feedid) {
            this.feedid = feedid;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public int getNoticeid() {
            return noticeid;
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

        public int getSex() {
            return sex;
        }

        public int getAuthtype() {
            return authtype;
        }

        public String getTip() {
            return tip;
        }

        public int getType() {
            return type;
        }

        public int getRowid() {
            return rowid;
        }

        public int getFeedid() {
            return feedid;
        }

        public String getMessage() {
            return message;
        }

        public String getCtime() {
            return ctime;
        }

        public int getCommentid() {
            return commentid;
        }

        public void setCommentid(int commentid) {
            this.commentid = commentid;
        }
    }
}
