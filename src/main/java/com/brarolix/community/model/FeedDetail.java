/*
 * Holds one feed entry with its author, digglist, sharelist, comment list and an optional poll and
 * good, each part a static nested class. Every type only stores values through getters and
 * setters: nothing is computed, checked or kept in step between fields. A caller that fills an
 * object must set each related field itself. Objects and lists are kept and handed back by
 * reference, and any field never set stays null or 0.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Like each nested class, implements Serializable without a declared serialVersionUID, so the JVM
 * derives one from the class's shape. Adding, removing or retyping a field changes that value, and
 * objects written before such a change then fail to read back with InvalidClassException.
 */
public class FeedDetail implements Serializable {

    /**
     * Kept as the String it was set with; nothing in this class parses, formats or compares it.
     */
    private String lasttime;
    /**
     * Plain int starting at 0; setPage accepts any value, negatives included, with no check.
     */
    private int page;
    /**
     * This is the top-level UserEntity, a different type from the CommentlistEntity.UserEntity
     * held by each comment, and neither can be assigned to the other.
     */
    private UserEntity user;
    /**
     * Carries its own diggcount, sharecount and commentcount, separate from the same-named counts
     * on FeedDetail itself.
     */
    private FeedEntity feed;
    /**
     * Not linked to feed.diggcount or to digglist. After setDiggcount(5), the feed's own count and
     * the list size stay whatever they were, so code that changes one must update every other one
     * it shows.
     */
    private int diggcount;
    /**
     * Like diggcount, independent of feed.sharecount and of sharelist.size().
     */
    private int sharecount;
    /**
     * No rule ties this to commentcount or to commentlist.size(); a list of 10 comments with
     * commentlistcount 0 is accepted as is.
     */
    private int commentlistcount;
    /**
     * Separate from feed.commentcount; if both are read, both must be set.
     */
    private int commentcount;
    /**
     * Holds FeedDigListEntity rows. That type is distinct from both UserEntity classes, even
     * though its fields match CommentlistEntity.UserEntity.
     */
    private List<FeedDigListEntity> digglist;
    /**
     * The element type is unknown here. For this object to serialize, the list and each element in
     * it must be Serializable, or writing it throws NotSerializableException.
     */
    private List<?> sharelist;
    /**
     * Each element pairs one CommentEntity with its author; the field is null until setCommentlist
     * is called.
     */
    private List<CommentlistEntity> commentlist;
    /**
     * Null unless setPoll is called, so readers must check before use.
     */
    private PollEntity poll;
    /**
     * Null unless setGood is called; poll and good are independent, and nothing stops both being
     * set at once.
     */
    private GoodEntity good;

    public GoodEntity getGood() {
        return good;
    }

    public void setGood(GoodEntity good) {
        this.good = good;
    }

    public PollEntity getPoll() {
        return poll;
    }

    public void setPoll(PollEntity poll) {
        this.poll = poll;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setFeed(FeedEntity feed) {
        this.feed = feed;
    }

    public void setDiggcount(int diggcount) {
        this.diggcount = diggcount;
    }

    public void setSharecount(int sharecount) {
        this.sharecount = sharecount;
    }

    public void setCommentlistcount(int commentlistcount) {
        this.commentlistcount = commentlistcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    /**
     * Stores the caller's list itself, not a copy, so changes the caller later makes to that list
     * show through getDigglist.
     */
    public void setDigglist(List<FeedDigListEntity> digglist) {
        this.digglist = digglist;
    }

    public void setSharelist(List<?> sharelist) {
        this.sharelist = sharelist;
    }

    public void setCommentlist(List<CommentlistEntity> commentlist) {
        this.commentlist = commentlist;
    }

    public String getLasttime() {
        return lasttime;
    }

    public int getPage() {
        return page;
    }

    public UserEntity getUser() {
        return user;
    }

    public FeedEntity getFeed() {
        return feed;
    }

    public int getDiggcount() {
        return diggcount;
    }

    public int getSharecount() {
        return sharecount;
    }

    public int getCommentlistcount() {
        return commentlistcount;
    }

    public int getCommentcount() {
        return commentcount;
    }

    /**
     * Returns the stored list, so adding or removing through the result changes this object; it is
     * null if the list was never set.
     */
    public List<FeedDigListEntity> getDigglist() {
        return digglist;
    }

    /**
     * Elements come back untyped, so each must be cast to its real type, and a wrong cast fails
     * with ClassCastException at that point.
     */
    public List<?> getSharelist() {
        return sharelist;
    }

    public List<CommentlistEntity> getCommentlist() {
        return commentlist;
    }

    /**
     * Author data for the feed as a whole. Unlike CommentlistEntity.UserEntity and
     * FeedDigListEntity, it names its flag police rather than ispolice and adds msgonlyauth, so
     * values cannot be copied across by matching names alone.
     */
    public static class UserEntity implements Serializable {

        private int userid;
        private String logo;
        private String nickname;
        /**
         * authtype, isofficial, isleader, police, iscare, isblack and msgonlyauth are plain ints.
         * Nothing limits them to 0 or 1, so test them against the exact values the data carries.
         */
        private int authtype;
        private int isofficial;
        private int isleader;
        private int police;
        private int sex;
        /**
         * communityid and communityname are set independently; changing one never updates the
         * other.
         */
        private int communityid;
        private String communityname;
        private int iscare;
        private int isblack;
        private int msgonlyauth;

        public int getMsgonlyauth() {
            return msgonlyauth;
        }

        public void setMsgonlyauth(int msgonlyauth) {
            this.msgonlyauth = msgonlyauth;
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

        public void setIsofficial(int isofficial) {
            this.isofficial = isofficial;
        }

        public void setIsleader(int isleader) {
            this.isleader = isleader;
        }

        public void setPolice(int police) {
            this.police = police;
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

        public void setIscare(int iscare) {
            this.iscare = iscare;
        }

        public void setIsblack(int isblack) {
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

        public int getIsofficial() {
            return isofficial;
        }

        public int getIsleader() {
            return isleader;
        }

        public int getPolice() {
            return police;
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

        public int getIscare() {
            return iscare;
        }

        public int getIsblack() {
            return isblack;
        }
    }

    /**
     * Holds the feed's content, its own counters, int flags, the image list and the atlist, all
     * stored as given.
     */
    public static class FeedEntity implements Serializable {

        private int feedid;
        private int categoryid;
        private String content;
        private int commentcount;
        private int diggcount;
        private int sharecount;
        private int favcount;
        private String ctime;
        private int isfav;
        private int digged;
        private int recommended;
        /**
         * Typed as List, so any List implementation is accepted here, unlike GoodEntity.imglist,
         * which needs an ArrayList.
         */
        private List<String> imglist;
        /**
         * The element type is borrowed from FeedBean.FlowlistEntity, so a change to AtlistEntyti
         * there changes what this list holds too.
         */
        private List<FeedBean.FlowlistEntity.AtlistEntyti> atlist;
        private int top;

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        /**
         * getDigged and isDigged read the same field, so either one returns the value last passed
         * to setDigged.
         */
        public int getDigged() {
            return digged;
        }

        public int getIsfav() {
            return isfav;
        }

        public int getRecommended() {
            return recommended;
        }

        public void setFeedid(int feedid) {
            this.feedid = feedid;
        }

        public void setCategoryid(int categoryid) {
            this.categoryid = categoryid;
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

        public void setSharecount(int sharecount) {
            this.sharecount = sharecount;
        }

        public void setFavcount(int favcount) {
            this.favcount = favcount;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setIsfav(int isfav) {
            this.isfav = isfav;
        }

        public void setDigged(int digged) {
            this.digged = digged;
        }

        public void setRecommended(int recommended) {
            this.recommended = recommended;
        }

        public void setImglist(List<String> imglist) {
            this.imglist = imglist;
        }

        public void setAtlist(List<FeedBean.FlowlistEntity.AtlistEntyti> atlist) {
            this.atlist = atlist;
        }

        public int getFeedid() {
            return feedid;
        }

        public int getCategoryid() {
            return categoryid;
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

        public int getSharecount() {
            return sharecount;
        }

        public int getFavcount() {
            return favcount;
        }

        public String getCtime() {
            return ctime;
        }

        /**
         * isIsfav, isDigged and isRecommended return the same ints as getIsfav, getDigged and
         * getRecommended. Because they return int, JavaBeans introspection does not treat these
         * is-methods as property getters, and callers compare the results as numbers, not
         * booleans.
         */
        public int isIsfav() {
            return isfav;
        }

        public int isDigged() {
            return digged;
        }

        public int isRecommended() {
            return recommended;
        }

        public List<String> getImglist() {
            return imglist;
        }

        public List<FeedBean.FlowlistEntity.AtlistEntyti> getAtlist() {
            return atlist;
        }
    }

    /**
     * Has the same field set as CommentlistEntity.UserEntity but is a separate type, so an
     * instance of one cannot be passed where the other is expected.
     */
    public static class FeedDigListEntity implements Serializable {

        private int authtype;
        private String nickname;
        private String logo;
        private int userid;
        private int sex;
        private int communityid;
        private String communityname;
        private int iscare;
        private int isblack;
        private int isofficial;
        private int isleader;
        /**
         * Named ispolice here, where the top-level UserEntity uses police for its flag.
         */
        private int ispolice;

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

        public void setIsofficial(int isofficial) {
            this.isofficial = isofficial;
        }

        public void setIsleader(int isleader) {
            this.isleader = isleader;
        }

        public void setIspolice(int ispolice) {
            this.ispolice = ispolice;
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

        public void setIscare(int iscare) {
            this.iscare = iscare;
        }

        public void setIsblack(int isblack) {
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

        public int getIsofficial() {
            return isofficial;
        }

        public int getIsleader() {
            return isleader;
        }

        public int getIspolice() {
            return ispolice;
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

        public int getIscare() {
            return iscare;
        }

        public int getIsblack() {
            return isblack;
        }
    }

    /**
     * Pairs one comment with its author; both parts stay null until their setters run.
     */
    public static class CommentlistEntity implements Serializable {

        /**
         * This field resolves to the CommentlistEntity.UserEntity declared below, which shadows
         * FeedDetail.UserEntity inside this class, so getUser never returns the top-level type.
         */
        private UserEntity user;
        private CommentEntity comment;
        // The replies folded under this comment, if any.
        private List<?> hiders;

        /**
         * The class has no setter for hiders, so it can be read from outside but stays null unless
         * something assigns the private field directly. Its elements are untyped and must be cast
         * before use.
         */
        public List<?> getHiders() {
            return hiders;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public void setComment(CommentEntity comment) {
            this.comment = comment;
        }

        public UserEntity getUser() {
            return user;
        }

        public CommentEntity getComment() {
            return comment;
        }

        /**
         * Within CommentlistEntity this shadows FeedDetail.UserEntity, so code elsewhere must
         * write CommentlistEntity.UserEntity to reach it.
         */
        public static class UserEntity implements Serializable {

            private int authtype;
            private String nickname;
            private String logo;
            private int userid;
            private int sex;
            private int communityid;
            private String communityname;
            private int iscare;
            private int isblack;
            private int isofficial;
            private int isleader;
            private int ispolice;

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

            public void setIsofficial(int isofficial) {
                this.isofficial = isofficial;
            }

            public void setIsleader(int isleader) {
                this.isleader = isleader;
            }

            public void setIspolice(int ispolice) {
                this.ispolice = ispolice;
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

            public void setIscare(int iscare) {
                this.iscare = iscare;
            }

            public void setIsblack(int isblack) {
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

            public int getIsofficial() {
                return isofficial;
            }

            public int getIsleader() {
                return isleader;
            }

            public int getIspolice() {
                return ispolice;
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

            public int getIscare() {
                return iscare;
            }

            public int getIsblack() {
                return isblack;
            }
        }

        /**
         * The comment body with its own counters, status and display fields.
         */
        public static class CommentEntity implements Serializable {

            private int commentid;
            private String content;
            /**
             * Plain int with no range check; setStatus stores any value.
             */
            private int status;
            /**
             * Stored as given; it is not derived from hiders or from any list.
             */
            private int commentcount;
            private int diggcount;
            private int digged;
            private String ctime;
            // The day the comment was made, as shown, and 1 when it replies to another comment.
            private String timetip;
            private int ISRELPY;

            /**
             * timetip and ISRELPY have getters only, so this class offers no way to set them. On
             * an object built with new they stay null and 0.
             */
            public String getTimetip() {
                return timetip;
            }

            public int getISRELPY() {
                return ISRELPY;
            }

            /**
             * getDigged and isDigged return the same field, set through setDigged.
             */
            public int getDigged() {
                return digged;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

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

            public void setDigged(int digged) {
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

            public int isDigged() {
                return digged;
            }

            public String getCtime() {
                return ctime;
            }
        }
    }

    /**
     * Poll data with its answers, counters and int flags, all stored as given. Nothing here counts
     * votes or ends a poll.
     */
    public static class PollEntity implements Serializable {

        private int pollid;
        private String title;
        private String channel;
        private int validdatecount;
        /**
         * Stored as set, not summed from the answers' votecount. A poll whose answers hold 3 and 4
         * votes may still carry any usercount.
         */
        private int usercount;
        private String ctime;
        private int commentcount;
        private int digged;
        private int diggcount;
        private List<AnswersEntity> answers;
        private String dateendstr;
        private String channeldes;
        /**
         * chosetype and multi are separate fields; nothing keeps them consistent with each other.
         */
        private int chosetype;
        private int voted;
        // 1 when several answers may be chosen.
        private int multi;

        /**
         * Only a getter exists for multi, so its value cannot be changed through this class.
         */
        public int getMulti() {
            return multi;
        }
        private int top;
        private int isfinished;
        private int isfav;

        /**
         * isfinished is stored as set; nothing compares dateendstr or validdatecount against the
         * clock to update it.
         */
        public int getIsfinished() {

            return isfinished;
        }

        public int getTop() {
            return top;
        }

        public int getIsfav() {
            return isfav;
        }

        public void setIsfav(int isfav) {
            this.isfav = isfav;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public void setIsfinished(int isfinished) {
            this.isfinished = isfinished;
        }

        public String getChanneldes() {
            return channeldes;
        }

        public void setChanneldes(String channeldes) {
            this.channeldes = channeldes;
        }

        public String getDateendstr() {
            return dateendstr;
        }

        public void setDateendstr(String dateendstr) {
            this.dateendstr = dateendstr;
        }

        /**
         * getDigged and isDigged return the same field, so either reflects setDigged.
         */
        public int getDigged() {
            return digged;
        }

        public int getChosetype() {
            return chosetype;
        }

        public void setChosetype(int chosetype) {
            this.chosetype = chosetype;
        }

        public int getVoted() {
            return voted;
        }

        public void setVoted(int voted) {
            this.voted = voted;
        }

        public void setPollid(int pollid) {
            this.pollid = pollid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setValiddatecount(int validdatecount) {
            this.validdatecount = validdatecount;
        }

        public void setUsercount(int usercount) {
            this.usercount = usercount;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setCommentcount(int commentcount) {
            this.commentcount = commentcount;
        }

        public void setDigged(int digged) {
            this.digged = digged;
        }

        public void setDiggcount(int diggcount) {
            this.diggcount = diggcount;
        }

        /**
         * Keeps the caller's list itself, so answers added to it later also show through
         * getAnswers.
         */
        public void setAnswers(List<AnswersEntity> answers) {
            this.answers = answers;
        }

        public int getPollid() {
            return pollid;
        }

        public String getTitle() {

            return title;
        }

        public String getChannel() {
            return channel;
        }

        public int getValiddatecount() {
            return validdatecount;
        }

        public int getUsercount() {
            return usercount;
        }

        public String getCtime() {
            return ctime;
        }

        public int getCommentcount() {
            return commentcount;
        }

        public int isDigged() {
            return digged;
        }

        public int getDiggcount() {
            return diggcount;
        }

        public List<AnswersEntity> getAnswers() {
            return answers;
        }

        /**
         * answerid, pollid, sortorder and status are Strings here while PollEntity.pollid is an
         * int. Matching an answer to its poll therefore needs a conversion: a pollid of 42 equals
         * an answer's "42" only after Integer.parseInt or String.valueOf.
         */
        public static class AnswersEntity implements Serializable {

            private String answerid;
            private String pollid;
            private String title;
            private int votecount;
            /**
             * Held as text. If it carries numbers, a text sort puts "10" before "9", so parse it
             * first when numeric order is needed.
             */
            private String sortorder;
            private String status;
            private String ctime;
            private String utime;
            /**
             * Stored as given; nothing derives it from votecount or keeps the answers' values
             * adding up to any total.
             */
            private int proportion;
            // Whether the user has ticked this answer on the screen.
            private boolean userchoiceds;

            /**
             * Being a real boolean, this is-getter is a proper bean property. It starts false and,
             * since the field is not transient, it is written out with the rest when the object is
             * serialized.
             */
            public boolean isUserchoiceds() {
                return userchoiceds;
            }

            public void setUserchoiceds(boolean userchoiceds) {
                this.userchoiceds = userchoiceds;
            }

            public void setAnswerid(String answerid) {
                this.answerid = answerid;
            }

            public void setPollid(String pollid) {
                this.pollid = pollid;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVotecount(int votecount) {
                this.votecount = votecount;
            }

            public void setSortorder(String sortorder) {
                this.sortorder = sortorder;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public void setUtime(String utime) {
                this.utime = utime;
            }

            public void setProportion(int proportion) {
                this.proportion = proportion;
            }

            public String getAnswerid() {
                return answerid;
            }

            public String getPollid() {
                return pollid;
            }

            public String getTitle() {
                return title;
            }

            public int getVotecount() {
                return votecount;
            }

            public String getSortorder() {
                return sortorder;
            }

            public String getStatus() {
                return status;
            }

            public String getCtime() {
                return ctime;
            }

            public String getUtime() {
                return utime;
            }

            public int getProportion() {
                return proportion;
            }
        }
    }

    /**
     * Data for a good: name, content, category, prices as text, status, images and a comment
     * count.
     */
    public static class GoodEntity implements Serializable {
        private String ctime;

        private int goodid;
        private String name;
        private String content;
        private int categoryid;
        private String categorydes;
        /**
         * cost and price are Strings, so parse them before any arithmetic or comparison; as text,
         * "100" sorts before "20".
         */
        private String cost;
        private String price;
        /**
         * Plain int with no range check.
         */
        private int status;
        /**
         * Declared as ArrayList, not List, so setImglist accepts only an ArrayList; a List from
         * elsewhere, such as Arrays.asList, must first be copied into one.
         */
        private ArrayList<String> imglist;
        private int commentcount;

        /**
         * Returns the stored ArrayList itself, so changes made through it alter this object.
         */
        public ArrayList<String> getImglist() {
            return imglist;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setImglist(ArrayList<String> imglist) {
            this.imglist = imglist;
        }

        public void setGoodid(int goodid) {
            this.goodid = goodid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCategoryid(int categoryid) {
            this.categoryid = categoryid;
        }

        public void setCategorydes(String categorydes) {
            this.categorydes = categorydes;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCommentcount(int commentcount) {
            this.commentcount = commentcount;
        }

        public int getGoodid() {
            return goodid;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public int getCategoryid() {
            return categoryid;
        }

        public String getCategorydes() {
            return categorydes;
        }

        public String getCost() {
            return cost;
        }

        public String getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public int getCommentcount() {
            return commentcount;
        }
    }
}
