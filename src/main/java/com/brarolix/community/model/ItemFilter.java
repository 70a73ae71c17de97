/*
 * Groups data-flow filter settings: a list of filter entries, a list of post channels, a top tip
 * string and one invite block of share and message texts. The three nested static classes hold the
 * list elements and the invite block. Each nested class implements Serializable, so serializing an
 * ItemFilter can also write the objects it holds. Every accessor stores and returns values and
 * references directly, with no copying or validation, so each field stays null or 0 until its
 * setter runs.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

public class ItemFilter implements Serializable{

    /**
     * Element type is the nested DataflowfilterEntity; getDataflowfilter returns this same list
     * object, so adding or removing through it changes the filter held here.
     */
    private List<DataflowfilterEntity> dataflowfilter;

    public List<DataflowpostchannelEntity> getDataflowpostchannel() {
        return dataflowpostchannel;
    }

    public void setDataflowpostchannel(List<DataflowpostchannelEntity> dataflowpostchannel) {
        this.dataflowpostchannel = dataflowpostchannel;
    }

    /**
     * Declared after its own accessors; Java field order in the source does not affect access from
     * methods, so moving it changes nothing.
     */
    private List<DataflowpostchannelEntity> dataflowpostchannel;

    /**
     * Null until setDataflowtoptip is called; an empty string is stored as given.
     */
    private String dataflowtoptip;

    /**
     * A single nested object rather than a list; null until setInvite is called, so callers of
     * getInvite must handle null.
     */
    private InviteEntity invite;

    public void setDataflowfilter(List<DataflowfilterEntity> dataflowfilter) {
        this.dataflowfilter = dataflowfilter;
    }

    public String getDataflowtoptip() {
        return dataflowtoptip;
    }

    public void setDataflowtoptip(String dataflowtoptip) {
        this.dataflowtoptip = dataflowtoptip;
    }

    public List<DataflowfilterEntity> getDataflowfilter() {
        return dataflowfilter;
    }

    /**
     * One post channel entry: an int channel value and its title, 0 and null until set.
     */
    public static class DataflowpostchannelEntity implements Serializable{
        private int channel;
        private String title;

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One filter option. Its int fields default to 0 when never set, so a zero isdefault or
     * filtertype cannot be told apart from a missing value.
     */
    public static class DataflowfilterEntity implements Serializable{
        private int filterid;

        private int isdefault;
        private int filtertype;
        private String title;
        private int channel;

        public int getFilterid() {
            return filterid;
        }

        public void setFilterid(int filterid) {
            this.filterid = filterid;
        }

        public void setFiltertype(int filtertype) {
            this.filtertype = filtertype;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIsdefault() {
            return isdefault;
        }

        public void setIsdefault(int isdefault) {
            this.isdefault = isdefault;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        /**
         * Writes datatype, one of four fields declared near the end of this class with categoryid,
         * flowtype and usertype.
         */
        public void setDatatype(int datatype) {
            this.datatype = datatype;
        }

        public void setCategoryid(int categoryid) {
            this.categoryid = categoryid;
        }

        public int getFiltertype() {
            return filtertype;
        }

        public String getTitle() {
            return title;
        }

        public int getChannel() {
            return channel;
        }

        public int getDatatype() {
            return datatype;
        }

        public int getCategoryid() {
            return categoryid;
        }

        public int getFlowtype() {
            return flowtype;
        }

        public void setFlowtype(int flowtype) {
            this.flowtype = flowtype;
        }

        public int getUsertype() {
            return usertype;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }

        /**
         * These four fields sit after the accessors that use them and behave like the fields
         * above; each starts at 0.
         */
        private int datatype;
        private int categoryid;
        private int flowtype;
        private int usertype;
    }

    public InviteEntity getInvite() {
        return invite;
    }

    public void setInvite(InviteEntity invite) {
        this.invite = invite;
    }

    /**
     * Invite texts and share details, all strings; each stays null until its own setter runs, and
     * no setter checks for empty or null input.
     */
    public static class InviteEntity implements Serializable {

        private String postcard;
        private String registersms;
        private String activesms;

        private String sharetitle;
        private String sharecontent;
        private String shareimg;
        private String sharelink;

        public void setPostcard(String postcard) {
            this.postcard = postcard;
        }

        public void setRegistersms(String registersms) {
            this.registersms = registersms;
        }

        public void setActivesms(String activesms) {
            this.activesms = activesms;
        }

        public void setSharetitle(String sharetitle) {
            this.sharetitle = sharetitle;
        }

        public void setSharecontent(String sharecontent) {
            this.sharecontent = sharecontent;
        }

        public void setShareimg(String shareimg) {
            this.shareimg = shareimg;
        }

        public void setSharelink(String sharelink) {
            this.sharelink = sharelink;
        }

        public String getPostcard() {
            return postcard;
        }

        public String getRegistersms() {
            return registersms;
        }

        public String getActivesms() {
            return activesms;
        }

        public String getSharetitle() {
            return sharetitle;
        }

        public String getSharecontent() {
            return sharecontent;
        }

        public String getShareimg() {
            return shareimg;
        }

        public String getSharelink() {
            return sharelink;
        }
    }


}
