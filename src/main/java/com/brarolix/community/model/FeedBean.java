/*
 * Holds one page of a community feed as plain data. The outer bean carries refresh and paging
 * cursors plus a list of entries, and each entry carries publishing and region metadata, a content
 * object and an author object. FeedBean owns a list of FlowlistEntity. Each FlowlistEntity owns
 * one RowinfoEntity and one UserinfoEntity, and a RowinfoEntity owns further lists (ListBean,
 * DatalistEntity, TopiclistEntity, AtlistEntyti) and a DatainfoEntity that again holds a
 * RowinfoEntity and a UserinfoEntity, so the same shape can nest inside itself. Every method only
 * reads or writes one field, with no validation or copying, so unset numbers read 0 and unset
 * objects, strings and lists read null. All nine classes implement Serializable and every nested
 * class is static, so the tree can be built without outer instances and written with Java
 * serialization as long as every object placed in it is serializable too.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 社区列表数据模型
 */
public class FeedBean implements Serializable {
    /**
     * 最新消息条数，默认为0，为0时不刷新
     */
    private int newcount;
    /**
     * 最新消息刷新时间戳，初始值为空，返回服务端时间
     */
    private String lastpulltime;
    /**
     * 最早消息刷新时间戳，初始值为空，返回服务端时间
     */
    private String lasttime;
    /**
     * 当前页数 从1开始 下拉刷新时传1 上拉获取更多时传 返回值+1
     */
    private int page;
    /**
     * Entries of this page in the order they were stored. Null until setFlowlist is called.
     * getFlowlist hands back this same list object rather than a copy, so adding or removing
     * through the getter changes the bean itself. For Java serialization to succeed, the list
     * implementation and each element must be serializable; an ArrayList of FlowlistEntity
     * qualifies.
     */
    private List<FlowlistEntity> flowlist;

    /**
     * Reads 0 both when the value was set to 0 and when it was never set, because the field is a
     * primitive int, so the rule that 0 means no refresh also covers a missing value.
     */
    public int getNewcount() {
        return newcount;
    }

    public void setNewcount(int newcount) {
        this.newcount = newcount;
    }

    /**
     * Returned exactly as stored. This class never parses or compares the timestamps, so any
     * ordering between lastpulltime and lasttime has to be worked out outside it.
     */
    public String getLastpulltime() {
        return lastpulltime;
    }

    public void setLastpulltime(String lastpulltime) {
        this.lastpulltime = lastpulltime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    /**
     * No bounds check is made here, so 0 or a negative number is stored as given. Worked example
     * of the paging rule: a pull-to-refresh request uses 1; if the response then reports page 2,
     * the next load-more request uses 2 + 1 = 3.
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Replaces the stored list reference outright; no merging with earlier entries happens here,
     * so entries from a previous page are gone unless they are already in the new list.
     */
    public void setFlowlist(List<FlowlistEntity> flowlist) {
        this.flowlist = flowlist;
    }

    public String getLasttime() {
        return lasttime;
    }

    public int getPage() {
        return page;
    }

    public List<FlowlistEntity> getFlowlist() {
        return flowlist;
    }

    /**
     * One feed entry. Its own fields describe where and by whom the entry was published, with
     * region codes and most flags held as strings. rowinfo carries the entry's body and userinfo
     * its author. The static types declared later inside this class (TopiclistEntity,
     * DatalistEntity, AtlistEntyti, UserinfoEntity) are element and field types that RowinfoEntity
     * refers to.
     */
    public static class FlowlistEntity implements Serializable {
        /**
         * 流水号id
         */
        private int flowid;
        /**
         * 发布渠道 1用户 2指挥中心 3政府
         */
        private int channel;
        /**
         * 数据类型 0话题 1动态 2拼玩 3点子 4投票（订阅 5商品）9消息广播
         */
        private int flowtype;
        /**
         * 用户来源 1用户手机 2管理员Web
         */
        private String userfrom;
        /**
         * 1 用户 2管理员 3机器人
         */
        private int usertype;
        /**
         * 用户id
         */
        private int userid;
        /**
         * 话题类别 Flowtype为0用到 --消息类型 0话题 1动态 2拼玩 3点子 4投票（5商品 6类型）7模版 8新闻
         */
        private int rowtype;
        /**
         * 表id
         */
        private int rowid;
        /**
         * 分类id
         */
        private int rowcategoryid;
        /**
         * 省级区划编码
         */
        private String provincecode;
        /**
         * 市级区划编码
         */
        private String citycode;
        /**
         * 县级区划编码
         */
        private String countycode;
        /**
         * 乡镇区划编码
         */
        private String towncode;
        /**
         * 小区id
         */
        private String communitycode;
        /**
         * 社区id
         */
        private String communityid;
        /**
         * 排序权重
         */
        private String sortorder;
        /**
         * 是否置顶
         */
        private String top;
        /**
         * 状态
         */
        private String status;
        /**
         * 创建时间
         */
        private String ctime;
        /**
         * 更新时间
         */
        private String utime;
        /**
         * 原始省编码
         */
        private String toprovince;
        /**
         * 原始省名称
         */
        private String exprovince;
        /**
         * 原始市编码
         */
        private String tocity;
        /**
         * 原始市名称
         */
        private String excity;
        /**
         * 原始县qu编码
         */
        private String tocounty;
        /**
         * 原始县qu名称
         */
        private String excounty;
        /**
         * 原始乡镇编码
         */
        private String totown;
        /**
         * 原始乡镇名称
         */
        private String extown;
        /**
         * 原始村编码
         */
        private String tovillage;
        /**
         * 原始村名称
         */
        private String exvillage;
        /**
         * 原始小区编码
         */
        private String tocommunity;
        /**
         * 原始小区名称
         */
        private String excommunity;
        /**
         * 冗余签报错到的级别
         */
        private String tolevel;
        /**
         * 冗余签报机构名称
         */
        private String exlevel;
        /**
         * 是否精华
         */
        private String isgood;
        /**
         * Body of the entry. Which of its many fields are filled depends on the kind of entry, and
         * nothing in this class checks that the body matches flowtype or rowtype. Null until
         * setRowinfo is called.
         */
        private RowinfoEntity rowinfo;
        /**
         * Author of the entry. It is null when no user object was stored, so check it before
         * reading nickname or logo from it.
         */
        private UserinfoEntity userinfo;

        /**
         * isgood is a String at this level but an int inside RowinfoEntity, so comparing the two
         * needs a conversion: Integer.parseInt("1") gives 1 to match the int field. parseInt
         * throws NumberFormatException on null or non-numeric text.
         */
        public String getIsgood() {
            return isgood;
        }

        public void setIsgood(String isgood) {
            this.isgood = isgood;
        }

        public void setFlowid(int flowid) {
            this.flowid = flowid;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        /**
         * Any int is accepted and stored unchanged. A value outside the listed codes, such as 6,
         * is not rejected, so code that branches on this value needs a default branch.
         */
        public void setFlowtype(int flowtype) {
            this.flowtype = flowtype;
        }

        public void setUserfrom(String userfrom) {
            this.userfrom = userfrom;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public void setRowtype(int rowtype) {
            this.rowtype = rowtype;
        }

        public void setRowid(int rowid) {
            this.rowid = rowid;
        }

        public void setRowcategoryid(int rowcategoryid) {
            this.rowcategoryid = rowcategoryid;
        }

        /**
         * Region codes at this level are Strings, while RowinfoEntity declares provincecode,
         * citycode, countycode, towncode and communityid as int and communitycode as long. Moving
         * a value between the two levels needs an explicit conversion, and parsing throws on empty
         * or non-numeric text.
         */
        public void setProvincecode(String provincecode) {
            this.provincecode = provincecode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public void setCountycode(String countycode) {
            this.countycode = countycode;
        }

        public void setTowncode(String towncode) {
            this.towncode = towncode;
        }

        public void setCommunitycode(String communitycode) {
            this.communitycode = communitycode;
        }

        public void setCommunityid(String communityid) {
            this.communityid = communityid;
        }

        public void setSortorder(String sortorder) {
            this.sortorder = sortorder;
        }

        public void setTop(String top) {
            this.top = top;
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

        /**
         * The to and ex fields come in pairs for each level (province, city, county, town,
         * village, community, plus tolevel with exlevel): a code and a name. Each setter touches
         * only its own field, so changing a code does not clear or update the matching name.
         */
        public void setToprovince(String toprovince) {
            this.toprovince = toprovince;
        }

        public void setExprovince(String exprovince) {
            this.exprovince = exprovince;
        }

        public void setTocity(String tocity) {
            this.tocity = tocity;
        }

        public void setExcity(String excity) {
            this.excity = excity;
        }

        public void setTocounty(String tocounty) {
            this.tocounty = tocounty;
        }

        public void setExcounty(String excounty) {
            this.excounty = excounty;
        }

        public void setTotown(String totown) {
            this.totown = totown;
        }

        public void setExtown(String extown) {
            this.extown = extown;
        }

        public void setTovillage(String tovillage) {
            this.tovillage = tovillage;
        }

        public void setExvillage(String exvillage) {
            this.exvillage = exvillage;
        }

        public void setTocommunity(String tocommunity) {
            this.tocommunity = tocommunity;
        }

        public void setExcommunity(String excommunity) {
            this.excommunity = excommunity;
        }

        public void setTolevel(String tolevel) {
            this.tolevel = tolevel;
        }

        public void setExlevel(String exlevel) {
            this.exlevel = exlevel;
        }

        /**
         * Stores the given object by reference, so later changes made through other references to
         * it are visible here. Passing null clears the body.
         */
        public void setRowinfo(RowinfoEntity rowinfo) {
            this.rowinfo = rowinfo;
        }

        public void setUserinfo(UserinfoEntity userinfo) {
            this.userinfo = userinfo;
        }

        public int getFlowid() {
            return flowid;
        }

        public int getChannel() {
            return channel;
        }

        public int getFlowtype() {
            return flowtype;
        }

        public String getUserfrom() {
            return userfrom;
        }

        public int getUsertype() {
            return usertype;
        }

        public int getUserid() {
            return userid;
        }

        public int getRowtype() {
            return rowtype;
        }

        public int getRowid() {
            return rowid;
        }

        public int getRowcategoryid() {
            return rowcategoryid;
        }

        public String getProvincecode() {
            return provincecode;
        }

        public String getCitycode() {
            return citycode;
        }

        public String getCountycode() {
            return countycode;
        }

        public String getTowncode() {
            return towncode;
        }

        public String getCommunitycode() {
            return communitycode;
        }

        public String getCommunityid() {
            return communityid;
        }

        public String getSortorder() {
            return sortorder;
        }

        public String getTop() {
            return top;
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

        public String getToprovince() {
            return toprovince;
        }

        public String getExprovince() {
            return exprovince;
        }

        public String getTocity() {
            return tocity;
        }

        public String getExcity() {
            return excity;
        }

        public String getTocounty() {
            return tocounty;
        }

        public String getExcounty() {
            return excounty;
        }

        public String getTotown() {
            return totown;
        }

        public String getExtown() {
            return extown;
        }

        public String getTovillage() {
            return tovillage;
        }

        public String getExvillage() {
            return exvillage;
        }

        public String getTocommunity() {
            return tocommunity;
        }

        public String getExcommunity() {
            return excommunity;
        }

        public String getTolevel() {
            return tolevel;
        }

        public String getExlevel() {
            return exlevel;
        }

        /**
         * Returns null until setRowinfo has stored an object.
         */
        public RowinfoEntity getRowinfo() {
            return rowinfo;
        }

        public UserinfoEntity getUserinfo() {
            return userinfo;
        }

        /**
         * Content of one feed entry, shaped as one wide class. Its field comments tie groups of
         * fields to different kinds of data: activity text and headcount, goods and coupon data,
         * share settings, poll settings and counters, banner and topic lists, and author and
         * region copies. Fields not relevant to a given entry keep 0 or null. It holds a
         * DatainfoEntity that can contain another RowinfoEntity, so contents can nest.
         */
        public static class RowinfoEntity implements Serializable {
            /**
             * 是否精华 1是 0否
             */
            private int isgood;
            private String describe;//活动描述
            private int joincount;//参与人数
            /**
             * 活动标题
             */
            private String activitytitle;

            /**
             * 主办方
             */
            private String sponsor;

            /**
             * 分享的抬头
             */
            private String pagetitle;

            /**
             * 商品对象
             */
            private DatainfoEntity datainfo;
            /**
             * 15：优惠券 16:商品
             */
            private int gototype;


            /**
             * Primitive int, so a missing value reads as 0, which the field comment treats as not
             * featured.
             */
            public int getIsgood() {
                return isgood;
            }

            public void setIsgood(int isgood) {
                this.isgood = isgood;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public int getJoincount() {
                return joincount;
            }

            public void setJoincount(int joincount) {
                this.joincount = joincount;
            }

            public String getActivitytitle() {
                return activitytitle;
            }

            public void setActivitytitle(String activitytitle) {
                this.activitytitle = activitytitle;
            }

            public String getSponsor() {
                return sponsor;
            }

            public void setSponsor(String sponsor) {
                this.sponsor = sponsor;
            }

            public String getPagetitle() {
                return pagetitle;
            }

            public void setPagetitle(String pagetitle) {
                this.pagetitle = pagetitle;
            }

            /**
             * 分类描述，如“社区”，“社区”
             */
            private String categorydes;

            /**
             * categorydes is declared between method groups rather than with the other fields.
             * Position inside a class has no effect in Java, and its accessors are plain.
             */
            public String getCategorydes() {
                return categorydes;
            }

            public void setCategorydes(String categorydes) {
                this.categorydes = categorydes;
            }


            /**
             * 预订或试用的价格
             */
            private String cost;

            /**
             * Reads 0 when unset, which matches neither listed value 15 nor 16. Code choosing a
             * target by this field therefore receives 0 for entries that carry no such setting.
             */
            public int getGototype() {
                return gototype;
            }

            public void setGototype(int gototype) {
                this.gototype = gototype;
            }

            /**
             * Prices are kept as text, and nothing here parses them, so arithmetic or ordering on
             * cost or price needs parsing first. For example, "10.00".compareTo("9.90") is
             * negative because the character 1 sorts before 9, even though ten is the larger
             * amount.
             */
            public String getCost() {
                return cost;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            /**
             * 优惠券id 商品id
             */
            private int goodid;

            /**
             * One id field serves both coupons and goods, so its meaning depends on gototype (15
             * or 16) or type, and the same number can refer to different records.
             */
            public int getGoodid() {
                return goodid;
            }

            public void setGoodid(int goodid) {
                this.goodid = goodid;
            }

            /**
             * 商品图片
             */
            private String goodimg;

            public String getGoodimg() {
                return goodimg;
            }

            public void setGoodimg(String goodimg) {
                this.goodimg = goodimg;
            }

            /**
             * 标题
             */
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * 原价
             */
            private String price;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            /**
             * 1、优惠券
             */
            private int type;

            /**
             * Only the value 1 is described. Any other int, including the default 0, is stored
             * without check.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }


            /**
             * 评论填写的内容类型：0：文本 1：图片
             */
            private int datatype;

            /**
             * The matching setter is declared much later, next to the poll fields. datatype reads
             * 0 when unset, which the field comment reads as text.
             */
            public int getDatatype() {
                return datatype;
            }

            /**
             * 默认文本内容
             */
            private String defaultcontent;

            public String getDefaultcontent() {
                return defaultcontent;
            }

            public void setDefaultcontent(String defaultcontent) {
                this.defaultcontent = defaultcontent;
            }

            /**
             * 区分每条评论
             */
            private int dataid;

            /**
             * Because the field is primitive, 0 is both the default and a possible stored value,
             * so 0 alone cannot signal that no id was given.
             */
            public int getDataid() {
                return dataid;
            }

            public void setDataid(int dataid) {
                this.dataid = dataid;
            }

            /**
             * 数据类型0话题 1动态 2拼玩 3点子 4投票（5商品 6类型）7模版 8新闻等
             */
            private int flowtype;

            /**
             * Uses the same codes as FlowlistEntity.flowtype but is stored separately. Setting one
             * never updates the other, so the two can disagree.
             */
            public int getFlowtype() {
                return flowtype;
            }

            public void setFlowtype(int flowtype) {
                this.flowtype = flowtype;
            }

            /**
             * 格式化为小于24小时的时间
             */
            private String timestr;

            /**
             * Holds a display string that is already formatted; no time formatting happens in this
             * class.
             */
            public String getTimestr() {
                return timestr;
            }

            public void setTimestr(String timestr) {
                this.timestr = timestr;
            }


            /**
             * 1：审核后发布给自己看 2：精准后直接发布给管理员和自己看
             */
            private int filterid;

            /**
             * 筛选类型：0或空=数据有效；
             * 1=过滤敏感信息；
             * 2=精准发布
             * 3=发帖后不入库
             */
            public int getFilterid() {
                // Reads 0 when unset, which the comment above treats as valid data. Any other int
                // is stored without check.
                return filterid;
            }

            public void setFilterid(int filterid) {
                this.filterid = filterid;
            }

            /**
             * 是否可分享。0：不可分享 1：可分享
             */
            private int canshare;

            /**
             * Reads 0 when unset, so an entry whose data lacks this field counts as not shareable
             * under the listed codes.
             */
            public int getCanshare() {
                return canshare;
            }

            public void setCanshare(int canshare) {
                this.canshare = canshare;
            }

            /**
             * 外链地址,点击后跳转此地址，如果为空则使用动态的详情地址
             */
            private String linkurl;

            /**
             * Returned exactly as stored. The fallback to the detail address when the link is
             * empty is not done here, so check both null and "" before using the value.
             */
            public String getLinkurl() {
                return linkurl;
            }

            public void setLinkurl(String linkurl) {
                this.linkurl = linkurl;
            }


            /**
             * sharecontent, shareimg and sharetitle are independent text fields. None is derived
             * from title, content or the image list, so each must be set on its own.
             */
            private String sharecontent;

            public String getSharecontent() {
                return sharecontent;
            }

            public void setSharecontent(String sharecontent) {
                this.sharecontent = sharecontent;
            }

            /**
             * 分享图片
             */
            private String shareimg;

            public String getShareimg() {
                return shareimg;
            }

            public void setShareimg(String shareimg) {
                this.shareimg = shareimg;
            }

            /**
             * 分享标题
             */
            private String sharetitle;

            public String getSharetitle() {
                return sharetitle;
            }

            public void setSharetitle(String sharetitle) {
                this.sharetitle = sharetitle;
            }

            /**
             * 单行提示文本
             */
            private String placeholder;

            public String getPlaceholder() {
                return placeholder;
            }

            public void setPlaceholder(String placeholder) {
                this.placeholder = placeholder;
            }

            /**
             * Setter for datatype, whose getter sits earlier beside the field.
             */
            public void setDatatype(int datatype) {
                this.datatype = datatype;
            }

            /**
             * Its getter is declared further down among the other poll getters. The field reads 0
             * when unset.
             */
            private int pollid;

            public void setPollid(int pollid) {
                this.pollid = pollid;
            }

            /**
             * Null until set, and getDatalist returns the stored list itself, so changes made
             * through the getter reach this object.
             */
            private List<DatalistEntity> datalist;

            public List<DatalistEntity> getDatalist() {
                return datalist;
            }

            public void setDatalist(List<DatalistEntity> datalist) {
                this.datalist = datalist;
            }

            /**
             * 分类id
             */
            private int categoryid;

            public void setCategoryid(int categoryid) {
                this.categoryid = categoryid;
            }

            /**
             * 用户来源 1用户手机 2管理员Web
             */
            private int userfrom;

            /**
             * userfrom is an int here but a String in FlowlistEntity, so the same source value
             * appears as 2 here and "2" there.
             */
            public void setUserfrom(int userfrom) {
                this.userfrom = userfrom;
            }

            /**
             * Declared as ArrayList rather than List, so callers must pass an ArrayList. The
             * backing field is declared further down, which Java allows because methods may refer
             * to fields declared later in the class.
             */
            public ArrayList<String> getImglist() {
                return imglist;
            }

            public void setImglist(ArrayList<String> imglist) {
                this.imglist = imglist;
            }

            /**
             * 1 用户 2管理员 3机器人
             */
            private int usertype;

            public void setUsertype(int usertype) {
                this.usertype = usertype;
            }


            /**
             * 用户id
             */
            private int userid;

            public void setUserid(int userid) {
                this.userid = userid;
            }

            /**
             * 省级区划编码
             */
            private int provincecode;

            /**
             * An int tops out at 2147483647, so a code value above that cannot be stored in this
             * field. communitycode in this class is a long and has the wider range.
             */
            public void setProvincecode(int provincecode) {
                this.provincecode = provincecode;
            }

            /**
             * feedid, bannerimg and topiclist each have their own getter and setter, interleaved
             * below. feedid reads 0 when unset; the other two read null.
             */
            private int feedid;

            public int getFeedid() {
                return feedid;
            }

            private String bannerimg;

            public String getBannerimg() {
                return bannerimg;
            }

            private List<TopiclistEntity> topiclist;

            public List<TopiclistEntity> getTopiclist() {
                return topiclist;
            }

            public void setTopiclist(List<TopiclistEntity> topiclist) {
                this.topiclist = topiclist;
            }

            public void setBannerimg(String bannerimg) {
                this.bannerimg = bannerimg;
            }

            public void setFeedid(int feedid) {
                this.feedid = feedid;
            }

            /**
             * From citycode down to voted, most fields have a getter but no setter in this class;
             * only diggcount, commentcount and digged can be assigned through methods. Fields
             * without setters can still receive values through direct field writes, which Java
             * deserialization performs, so they survive a serialize and deserialize round trip.
             */
            private int citycode;
            /**
             * 县级区划编码
             */
            private int countycode;
            /**
             * 乡镇区划编码
             */
            private int towncode;
            /**
             * 小区id
             */
            private long communitycode;
            /**
             * 社区id
             */
            private int communityid;
            /**
             * 标题
             */
            private String title;
            /**
             * 投票模式 0或空：单选 1：多选
             */
            private int chosetype;
            /**
             * 发布渠道 1用户  2指挥中心  3政府
             */
            private int channel;
            /**
             * 是否投票完马上显示结果
             */
            private int showresult;
            /**
             * 点赞数
             */
            private int diggcount;
            /**
             * 评论数
             */
            private int commentcount;
            /**
             * 投票数
             */
            private int votecount;
            /**
             * 有效期开始时间
             */
            private String validstart;
            /**
             * 有效时间结束时间
             */
            private String validend;
            /**
             * 状态
             */
            private int status;
            /**
             * 创建时间
             */
            private String ctime;
            /**
             * 更新时间
             */
            private String utime;
            /**
             * 是否关注0或空没关注 1已关注
             */
            private int isfav;
            /**
             * 是否赞过0或空没赞1赞
             */
            private int digged;
            /**
             * 是否置顶
             */
            private int top;
            /**
             * 是否推荐1推荐 0不推荐
             */
            private int recommended;
            /**
             * 是否参与投票
             */
            private int voted;
            /**
             * Unlike most of the fields above it, content, pollimg and finishtime each have a
             * setter, declared just after the list field, as well as a getter near the end of the
             * class.
             */
            private String content;
            /**
             * 图片内容
             */
            private String pollimg;
            /**
             * 活动结束时间
             */
            private String finishtime;

            /**
             * 图片集合
             */
            private ArrayList<String> imglist;

            /**
             * 列表集合
             */
            private List<ListBean> list;




            public void setContent(String content) {
                this.content = content;
            }

            public void setPollimg(String pollimg) {
                this.pollimg = pollimg;
            }

            public void setFinishtime(String finishtime) {
                this.finishtime = finishtime;
            }

            /**
             * @的用户集合
             */
            private List<AtlistEntyti> atlist;

            /**
             * Users mentioned in the content. Each element holds only a nickname and a user id,
             * and the list is returned by reference.
             */
            public List<AtlistEntyti> getAtlist() {
                return atlist;
            }

            public void setAtlist(List<AtlistEntyti> atlist) {
                this.atlist = atlist;
            }

            public int getPollid() {
                return pollid;
            }

            public int getCategoryid() {
                return categoryid;
            }

            public int getUserfrom() {
                return userfrom;
            }

            public int getUsertype() {
                return usertype;
            }

            public int getUserid() {
                return userid;
            }

            public int getProvincecode() {
                return provincecode;
            }

            public int getCitycode() {
                return citycode;
            }

            public int getCountycode() {
                return countycode;
            }

            public int getTowncode() {
                return towncode;
            }

            /**
             * Returns long because the field is long. Assigning it to an int needs a cast, which
             * keeps only the low 32 bits: (int) 4294967296L gives 0.
             */
            public long getCommunitycode() {
                return communitycode;
            }

            public int getCommunityid() {
                return communityid;
            }

            public String getTitle() {
                return title;
            }

            public int getChosetype() {
                return chosetype;
            }

            public int getChannel() {
                return channel;
            }

            public int getShowresult() {
                return showresult;
            }

            /**
             * diggcount and digged both have setters, but the class does not tie them together.
             * Recording a like means setting digged to 1 and raising diggcount by one as two
             * separate calls; updating one leaves the other unchanged.
             */
            public int getDiggcount() {
                return diggcount;
            }

            public void setDiggcount(int diggcount) {
                this.diggcount = diggcount;
            }

            public int getCommentcount() {
                return commentcount;
            }

            public void setCommentcount(int commentcount) {
                this.commentcount = commentcount;
            }

            /**
             * votecount, voted and isfav have no setters, so in this class they change only when
             * fields are written directly.
             */
            public int getVotecount() {
                return votecount;
            }

            public String getValidstart() {
                return validstart;
            }

            public String getValidend() {
                return validend;
            }

            public int getStatus() {
                return status;
            }

            public String getCtime() {
                return ctime;
            }

            public String getUtime() {
                return utime;
            }

            /**
             * 0 stands both for not followed and for a missing value, matching the field comment.
             */
            public int getIsfav() {
                return isfav;
            }

            public int getDigged() {
                return digged;
            }

            public void setDigged(int digged) {
                this.digged = digged;
            }

            public int getTop() {
                return top;
            }

            public int getRecommended() {
                return recommended;
            }

            public int getVoted() {
                return voted;
            }

            public String getContent() {
                return content;
            }

            public String getPollimg() {
                return pollimg;
            }

            public String getFinishtime() {
                return finishtime;
            }

            public DatainfoEntity getDatainfo() {
                return datainfo;
            }

            public void setDatainfo(DatainfoEntity datainfo) {
                this.datainfo = datainfo;
            }

            /**
             * Banner entries for this content. Null until setList is called, and returned by
             * reference.
             */
            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One banner item: an image address, a page name and a type. The three fields are
             * independent, and type reads 0 when unset, which the comment lists as an image.
             */
            public static class ListBean implements Serializable {
                /**
                 * 圖片url
                 */
                private String bannerimg;
                /**
                 * 跳轉的類型
                 */
                private String pagename;

                /**
                 * 類型 0 圖片 1鏈接
                 */
                private int type;

                public String getBannerimg() {
                    return bannerimg;
                }

                public void setBannerimg(String bannerimg) {
                    this.bannerimg = bannerimg;
                }

                public String getPagename() {
                    return pagename;
                }

                public void setPagename(String pagename) {
                    this.pagename = pagename;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }

            /**
             * 活动列表的样式
             */
            public static class DatainfoEntity implements Serializable{
                /**
                 * A RowinfoEntity inside a RowinfoEntity's DatainfoEntity makes the structure
                 * recursive, and nothing limits the depth. If an object ends up inside its own
                 * chain, the references form a cycle; Java serialization handles a cycle by
                 * writing a back-reference instead of recursing again.
                 */
                private RowinfoEntity rowinfo;

                public RowinfoEntity getRowinfo() {
                    return rowinfo;
                }

                public void setRowinfo(RowinfoEntity rowinfo) {
                    this.rowinfo = rowinfo;
                }

                /**
                 * Author of the nested content. It is separate from the author held by the
                 * enclosing FlowlistEntity, and the two are not linked.
                 */
                private UserinfoEntity userinfo;

                public UserinfoEntity getUserinfo() {
                    return userinfo;
                }

                public void setUserinfo(UserinfoEntity userinfo) {
                    this.userinfo = userinfo;
                }

            }
        }

        /**
         * One topic prompt: keyword, topic id, category id, input type, default text, placeholder
         * and title. No field depends on another, and datatype 0, which is also the unset value,
         * means text according to its comment.
         */
        public static class TopiclistEntity implements Serializable {
            private String keyword;

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            /**
             * id
             */
            private int topicid;

            public int getTopicid() {
                return topicid;
            }

            public void setTopicid(int topicid) {
                this.topicid = topicid;
            }

            /**
             * 版块id
             */
            private int categoryid;

            public int getCategoryid() {
                return categoryid;
            }

            public void setCategoryid(int categoryid) {
                this.categoryid = categoryid;
            }

            /**
             * 类型：0文本 1图片
             */
            private int datatype;

            public int getDatatype() {
                return datatype;
            }

            public void setDatatype(int datatype) {
                this.datatype = datatype;
            }

            /**
             * 默认输入内容
             */
            private String defaultcontent;

            public String getDefaultcontent() {
                return defaultcontent;
            }

            public void setDefaultcontent(String defaultcontent) {
                this.defaultcontent = defaultcontent;
            }

            /**
             * 提示内容，UI显示输入框提示
             */
            private String placeholder;

            public String getPlaceholder() {
                return placeholder;
            }

            public void setPlaceholder(String placeholder) {
                this.placeholder = placeholder;
            }

            /**
             * 标题：如要-然后、链接-然后等
             */
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Pairs a configuration id with an image address. dataid reads 0 when unset, and imgkey
         * reads null.
         */
        public static class DatalistEntity implements Serializable{
            /**
             * 配置文件中的id
             */
            private int dataid;

            public int getDataid() {
                return dataid;
            }

            public void setDataid(int dataid) {
                this.dataid = dataid;
            }

            /**
             * 图片地址
             */
            private String imgkey;

            public String getImgkey() {
                return imgkey;
            }

            public void setImgkey(String imgkey) {
                this.imgkey = imgkey;
            }
        }

        /**
         * Minimal user reference for mentions, holding a nickname and a user id. It is the element
         * type of RowinfoEntity.atlist.
         */
        public static class AtlistEntyti implements Serializable {

            private String nickname;//名字
            private int userid;//用户id

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }
        }

        /**
         * Author profile attached to an entry or to nested content. Numbers are stored in
         * primitive fields, so absent values read 0. mobile is a long, which holds an eleven-digit
         * number such as 10000000000 that exceeds int's maximum of 2147483647. birthday, ctime and
         * utime are ints here, even though the other classes in the file keep ctime and utime as
         * strings.
         */
        public static class UserinfoEntity implements Serializable {
            /**
             * id
             */
            private String id;
            /**
             * 小区编号
             */
            private int lifeid;
            /**
             * 社区社区id 兼容旧平台字段
             */
            private int communityid;
            /**
             * 楼栋编号
             */
            private String loulino;
            /**
             * 手机号
             */
            private long mobile;
            /**
             * 密码
             */
            private String password;
            /**
             * 头像
             */
            private String logo;
            /**
             * 昵称
             */
            private String nickname;
            /**
             * 介绍
             */
            private String content;
            /**
             * 性别：0 女 1男 null 未填写
             */
            private int sex;
            /**
             * 生日
             */
            private int birthday;
            /**
             * 真实性标记
             */

            private String authinfo;

            /**
             * 3：官方
             */
            private int isofficial;

            /**
             * Only the value 3 is described. The field reads 0 when unset, and any int is stored
             * without check.
             */
            public int getIsofficial() {
                return isofficial;
            }

            public void setIsofficial(int isofficial) {
                this.isofficial = isofficial;
            }


            public String getAuthinfo() {
                return authinfo;
            }

            public void setAuthinfo(String authinfo) {
                this.authinfo = authinfo;
            }

            /**
             * authtype and authlevel are separate ints with accessors near the end of the class.
             * Setting one does not change the other, and both read 0 when unset, which the
             * authlevel comment treats as no certification.
             */
            private int authtype;
            /**
             * 认证级别 0或空：无  1：基础认证（手机  身份证） 2：高级认证（银行卡  小区证明）
             */
            private int authlevel;

            /**
             * 分组id  role表关联
             */
            private int groupid;
            /**
             * 排序
             */
            private int sortorder;
            /**
             * 备注
             */
            private String remark;
            /**
             * 状态
             */
            private int status;
            /**
             * 创建时间
             */
            private int ctime;
            /**
             * 更新时间
             */
            private int utime;
            /**
             * 用户id（兼容旧id）
             */
            private int userid;
            /**
             * 1:房主
             */
            private int isleader;
            /**
             * 1：警号
             */
            private int ispolice;
            /**
             * 1：重点关注
             */
            private int iscare;
            /**
             * 是否加入黑名单
             */
            private int isblack;
            /**
             * 社区名称
             */
            private String communityname;
            /**
             * authtypeurl has its getter and setter at the very end of the class; it reads null
             * when unset.
             */
            private String authtypeurl;
            /**
             * 【需要】其它用户，我的名片时，是否可以申请好友 1:是 0：否
             */
            private int msgonlyauth;

            /**
             * This getter and setter appear before the field declaration further down, which Java
             * allows because fields are resolved anywhere in the class. The field reads 0 when
             * unset.
             */
            public int getIsPropertyWorker() {
                return isPropertyWorker;
            }

            public void setIsPropertyWorker(int isPropertyWorker) {
                this.isPropertyWorker = isPropertyWorker;
            }

            public int getIsPropertyTeam() {
                return isPropertyTeam;
            }

            public void setIsPropertyTeam(int isPropertyTeam) {
                this.isPropertyTeam = isPropertyTeam;
            }

            /**
             * 【不需要】与authtype结合使用
             */
            private int verifyType;
            /**
             * 【不需要】是否是棒棒团管理员
             */
            private int isBangBangTuan;
            /**
             * 【不需要】是否是警号
             */
            private int isPoliceStation;
            /**
             * 【不需要】乡
             */
            private int isTown;
            /**
             * 【不需要】街道
             */
            private int isVillage;
            //【不需要】是否是物业人员
            private int isPropertyWorker;
            //【不需要】是否是物业团队
            private int isPropertyTeam;

            /**
             * 个人背景图
             */
            private String bgimage;

            public String getBgimage() {
                return bgimage;
            }

            public void setBgimage(String bgimage) {
                this.bgimage = bgimage;
            }

            private String birthdaystr;

            public String getBirthdaystr() {
                return birthdaystr;
            }

            public void setBirthdaystr(String birthdaystr) {
                this.birthdaystr = birthdaystr;
            }


            /**
             * pointrank is a String, so any comparison of ranks needs parsing first.
             */
            private String pointrank;//管理权等级


            public String getPointrank() {
                return pointrank;
            }

            public void setPointrank(String pointrank) {
                this.pointrank = pointrank;
            }

            private String leaderurl;//管理图片


            public String getLeaderurl() {
                return leaderurl;
            }

            public void setLeaderurl(String leaderurl) {
                this.leaderurl = leaderurl;
            }

            public int getMsgonlyauth() {
                return msgonlyauth;
            }

            public void setMsgonlyauth(int msgonlyauth) {
                this.msgonlyauth = msgonlyauth;
            }

            /**
             * pointstr is declared just below its accessors. It reads null when unset.
             */
            public String getPointstr() {
                return pointstr;
            }

            public void setPointstr(String pointstr) {
                this.pointstr = pointstr;
            }


            /**
             * 社区声音
             */
            private String pointstr;

            /**
             * viplevel reads 0 when unset, and any int is stored without check.
             */
            private int viplevel;

            public int getViplevel() {
                return viplevel;
            }

            public void setViplevel(int viplevel) {
                this.viplevel = viplevel;
            }

            public int getVerifyType() {
                return verifyType;
            }

            public void setVerifyType(int verifyType) {
                this.verifyType = verifyType;
            }

            public int getIsBangBangTuan() {
                return isBangBangTuan;
            }

            public void setIsBangBangTuan(int isBangBangTuan) {
                this.isBangBangTuan = isBangBangTuan;
            }

            public int getIsPoliceStation() {
                return isPoliceStation;
            }

            public void setIsPoliceStation(int isPoliceStation) {
                this.isPoliceStation = isPoliceStation;
            }

            public int getIsTown() {
                return isTown;
            }

            public void setIsTown(int isTown) {
                this.isTown = isTown;
            }

            public int getIsVillage() {
                return isVillage;
            }

            public void setIsVillage(int isVillage) {
                this.isVillage = isVillage;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLifeid(int lifeid) {
                this.lifeid = lifeid;
            }

            public void setCommunityid(int communityid) {
                this.communityid = communityid;
            }

            public void setLoulino(String loulino) {
                this.loulino = loulino;
            }

            /**
             * Takes a long, so passing an int widens automatically. A numeric String must first go
             * through Long.parseLong, which throws NumberFormatException for text with spaces or
             * symbols.
             */
            public void setMobile(long mobile) {
                this.mobile = mobile;
            }

            public void setPassword(String password) {
                this.password = password;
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

            public void setSex(int sex) {
                this.sex = sex;
            }

            /**
             * birthday (int) and birthdaystr (String) are stored independently. Setting one does
             * not update the other, so both must be set if both are read.
             */
            public void setBirthday(int birthday) {
                this.birthday = birthday;
            }

            public void setAuthtype(int authtype) {
                this.authtype = authtype;
            }

            public void setAuthlevel(int authlevel) {
                this.authlevel = authlevel;
            }

            public void setGroupid(int groupid) {
                this.groupid = groupid;
            }

            public void setSortorder(int sortorder) {
                this.sortorder = sortorder;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * ctime and utime take ints in this class, while FlowlistEntity and RowinfoEntity
             * store them as Strings, so values copied between them need conversion.
             */
            public void setCtime(int ctime) {
                this.ctime = ctime;
            }

            public void setUtime(int utime) {
                this.utime = utime;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public void setIsleader(int isleader) {
                this.isleader = isleader;
            }

            public void setIspolice(int ispolice) {
                this.ispolice = ispolice;
            }

            public void setIscare(int iscare) {
                this.iscare = iscare;
            }

            public void setIsblack(int isblack) {
                this.isblack = isblack;
            }

            public void setCommunityname(String communityname) {
                this.communityname = communityname;
            }

            public String getId() {
                return id;
            }

            public int getLifeid() {
                return lifeid;
            }

            public int getCommunityid() {
                return communityid;
            }

            public String getLoulino() {
                return loulino;
            }

            public long getMobile() {
                return mobile;
            }

            public String getPassword() {
                return password;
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

            public int getSex() {
                return sex;
            }

            public int getBirthday() {
                return birthday;
            }

            public int getAuthtype() {
                return authtype;
            }

            public int getAuthlevel() {
                return authlevel;
            }

            public int getGroupid() {
                return groupid;
            }

            public int getSortorder() {
                return sortorder;
            }

            public String getRemark() {
                return remark;
            }

            public int getStatus() {
                return status;
            }

            public int getCtime() {
                return ctime;
            }

            public int getUtime() {
                return utime;
            }

            public int getUserid() {
                return userid;
            }

            public int getIsleader() {
                return isleader;
            }

            public int getIspolice() {
                return ispolice;
            }

            public int getIscare() {
                return iscare;
            }

            public int getIsblack() {
                return isblack;
            }

            /**
             * communityname is kept separately from communityid and lifeid, and none of the three
             * is derived from another.
             */
            public String getCommunityname() {
                return communityname;
            }

            public String getAuthtypeurl() {
                return authtypeurl;
            }

            public void setAuthtypeurl(String authtypeurl) {
                this.authtypeurl = authtypeurl;
            }

        }
    }
}
