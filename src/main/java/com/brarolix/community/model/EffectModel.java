/*
 * Carries a points summary: a total, a signin value, a link and three tip strings, along with
 * three lists of nested entries. LoglistEntity groups SublistEntity lines under a description and
 * a total, giving a two-level log. WeeklistEntity and ToplistEntity hold the same per-user fields,
 * one entry per ranked user. Every nested type is static and can be created without an
 * EffectModel. All accessors store and return values unchanged, and no total, rank or order is
 * computed here.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * 积分
 */
public class EffectModel implements Serializable {

    /**
     * totalpoints is an int, while each ranked entry's points is a String, so a caller must parse
     * a value such as "120" before comparing it with totalpoints 120.
     */
    private int totalpoints;
    /**
     * signin is stored as an int and reads as 0 until set.
     */
    private int signin;
    private String jflink;
    private String ranktip;
    /**
     * weektip and toptip sit beside weeklist and toplist but are independent strings, so a tip can
     * be set while its list is empty or null.
     */
    private String weektip;
    private String toptip;
    /**
     * The three lists are kept by reference and may be null. The getters return them without
     * copying or sorting.
     */
    private List<LoglistEntity> loglist;
    private List<WeeklistEntity> weeklist;
    private List<ToplistEntity> toplist;

    public void setTotalpoints(int totalpoints) {
        this.totalpoints = totalpoints;
    }

    public void setSignin(int signin) {
        this.signin = signin;
    }

    /**
     * jflink is held as a plain string, and nothing here checks that it is a usable link.
     */
    public void setJflink(String jflink) {
        this.jflink = jflink;
    }

    public void setRanktip(String ranktip) {
        this.ranktip = ranktip;
    }

    public void setWeektip(String weektip) {
        this.weektip = weektip;
    }

    public void setToptip(String toptip) {
        this.toptip = toptip;
    }

    public void setLoglist(List<LoglistEntity> loglist) {
        this.loglist = loglist;
    }

    public void setWeeklist(List<WeeklistEntity> weeklist) {
        this.weeklist = weeklist;
    }

    public void setToplist(List<ToplistEntity> toplist) {
        this.toplist = toplist;
    }

    public int getTotalpoints() {
        return totalpoints;
    }

    public int getSignin() {
        return signin;
    }

    public String getJflink() {
        return jflink;
    }

    public String getRanktip() {
        return ranktip;
    }

    public String getWeektip() {
        return weektip;
    }

    public String getToptip() {
        return toptip;
    }

    public List<LoglistEntity> getLoglist() {
        return loglist;
    }

    public List<WeeklistEntity> getWeeklist() {
        return weeklist;
    }

    public List<ToplistEntity> getToplist() {
        return toplist;
    }

    /**
     * Each LoglistEntity is one heading with a description and a total over its sublist lines. The
     * sublist may be null or empty.
     */
    public static class LoglistEntity implements Serializable{

        private String description;
        /**
         * total is set independently of sublist, and nothing sums the SublistEntity totals. A
         * group with total 5 whose lines are 2 and 2 is held as given.
         */
        private int total;
        private List<SublistEntity> sublist;

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setSublist(List<SublistEntity> sublist) {
            this.sublist = sublist;
        }

        public String getDescription() {
            return description;
        }

        public int getTotal() {
            return total;
        }

        public List<SublistEntity> getSublist() {
            return sublist;
        }

        /**
         * SublistEntity is nested inside LoglistEntity, so outside code names it
         * EffectModel.LoglistEntity.SublistEntity.
         */
        public static class SublistEntity implements Serializable{

            private String description;
            private int total;

            public void setDescription(String description) {
                this.description = description;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public String getDescription() {
                return description;
            }

            public int getTotal() {
                return total;
            }
        }
    }

    /**
     * WeeklistEntity and ToplistEntity have the same fields and accessors but are separate types.
     * A list of one cannot be passed to the other's setter, and a field added to one type is not
     * carried over to the other.
     */
    public static class WeeklistEntity implements Serializable{

        /**
         * rank is taken as supplied, and list order is not checked against the rank numbers.
         * Entries with ranks 3, 1 and 2 keep that order.
         */
        private int rank;
        private int userid;
        private String logo;
        private String nickname;
        private String content;
        private int status;
        private int sex;
        private int authtype;
        /**
         * isnew, iscare, isblack and msgonlyauth are ints, not booleans, and read as 0 until set.
         */
        private int isnew;
        /**
         * viplevel, like authtype and sex, is an int kept as supplied with no range check.
         */
        private int viplevel;
        private int iscare;
        private int isblack;
        private int msgonlyauth;
        private String points;

        public void setRank(int rank) {
            this.rank = rank;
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

        public void setContent(String content) {
            this.content = content;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setAuthtype(int authtype) {
            this.authtype = authtype;
        }

        public void setIsnew(int isnew) {
            this.isnew = isnew;
        }

        public void setViplevel(int viplevel) {
            this.viplevel = viplevel;
        }

        public void setIscare(int iscare) {
            this.iscare = iscare;
        }

        public void setIsblack(int isblack) {
            this.isblack = isblack;
        }

        public void setMsgonlyauth(int msgonlyauth) {
            this.msgonlyauth = msgonlyauth;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public int getRank() {
            return rank;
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

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        public int getSex() {
            return sex;
        }

        public int getAuthtype() {
            return authtype;
        }

        public int getIsnew() {
            return isnew;
        }

        public int getViplevel() {
            return viplevel;
        }

        public int getIscare() {
            return iscare;
        }

        public int getIsblack() {
            return isblack;
        }

        public int getMsgonlyauth() {
            return msgonlyauth;
        }

        public String getPoints() {
            return points;
        }
    }

    /**
     * ToplistEntity has the same field set as WeeklistEntity and is kept as its own type for the
     * toplist list.
     */
    public static class ToplistEntity implements Serializable{

        private int rank;
        private int userid;
        private String logo;
        private String nickname;
        private String content;
        private int status;
        private int sex;
        private int authtype;
        private int isnew;
        private int viplevel;
        private int iscare;
        private int isblack;
        private int msgonlyauth;
        /**
         * points here is also a String, and nothing converts it or checks its format.
         */
        private String points;

        public void setRank(int rank) {
            this.rank = rank;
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

        public void setContent(String content) {
            this.content = content;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setAuthtype(int authtype) {
            this.authtype = authtype;
        }

        public void setIsnew(int isnew) {
            this.isnew = isnew;
        }

        public void setViplevel(int viplevel) {
            this.viplevel = viplevel;
        }

        public void setIscare(int iscare) {
            this.iscare = iscare;
        }

        public void setIsblack(int isblack) {
            this.isblack = isblack;
        }

        public void setMsgonlyauth(int msgonlyauth) {
            this.msgonlyauth = msgonlyauth;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public int getRank() {
            return rank;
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

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        public int getSex() {
            return sex;
        }

        public int getAuthtype() {
            return authtype;
        }

        public int getIsnew() {
            return isnew;
        }

        public int getViplevel() {
            return viplevel;
        }

        public int getIscare() {
            return iscare;
        }

        public int getIsblack() {
            return isblack;
        }

        public int getMsgonlyauth() {
            return msgonlyauth;
        }

        public String getPoints() {
            return points;
        }
    }
}
