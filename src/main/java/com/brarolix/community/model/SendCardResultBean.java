/*
 * Holds one posted item's record: region codes, two sets of location names prefixed ex and to, row
 * and flow identifiers, status, ordering values and two time objects. CtimeBean and UtimeBean
 * share one shape, an expression string plus a parameter list, yet are kept as separate types. All
 * fields are set and read directly, with no validation or copying, so each stays 0 or null until
 * its setter runs.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

public class SendCardResultBean implements Serializable {

    /**
     * Not a plain timestamp: a CtimeBean holding an expression string and a params list, both null
     * until set.
     */
    private CtimeBean ctime;
    private int channel;
    /**
     * Region codes are ints that default to 0, while the matching name fields are strings that
     * default to null, so a code and a name can disagree without any check here.
     */
    private int citycode;
    private int communitycode;
    private int communityid;
    private String content;
    private int countycode;
    /**
     * The ex-prefixed strings form one set of location names, province down to village plus
     * community and level; the to-prefixed strings below form a matching second set.
     */
    private String excity;
    private String excommunity;
    private String excounty;
    private String exlevel;
    private String exprovince;
    private String extown;
    private String exvillage;
    /**
     * flowid is a String, while rowid, taskid and communityid are ints, so ids of these kinds
     * cannot be compared directly.
     */
    private String flowid;
    private int flowtype;
    private int provincecode;
    private int rowcategoryid;
    private int rowid;
    private int rowtype;
    /**
     * sortorder and top are plain ints with no range check; both default to 0.
     */
    private int sortorder;
    private int status;
    private int taskid;
    private String tocity;
    private String tocommunity;
    private String tocounty;
    private String tolevel;
    private int top;
    private String toprovince;
    private String totown;
    private String tovillage;
    private int towncode;
    private int userfrom;
    /**
     * A String id, unlike the int ids elsewhere in this bean, so it is stored exactly as given,
     * including an empty string.
     */
    private String userid;
    private int usertype;
    private UtimeBean utime;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getCitycode() {
        return citycode;
    }

    public void setCitycode(int citycode) {
        this.citycode = citycode;
    }

    public int getCommunitycode() {
        return communitycode;
    }

    public void setCommunitycode(int communitycode) {
        this.communitycode = communitycode;
    }

    public int getCommunityid() {
        return communityid;
    }

    public void setCommunityid(int communityid) {
        this.communityid = communityid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCountycode() {
        return countycode;
    }

    public void setCountycode(int countycode) {
        this.countycode = countycode;
    }

    public CtimeBean getCtime() {
        return ctime;
    }

    public void setCtime(CtimeBean ctime) {
        this.ctime = ctime;
    }

    public String getExcity() {
        return excity;
    }

    public void setExcity(String excity) {
        this.excity = excity;
    }

    public String getExcommunity() {
        return excommunity;
    }

    public void setExcommunity(String excommunity) {
        this.excommunity = excommunity;
    }

    public String getExcounty() {
        return excounty;
    }

    public void setExcounty(String excounty) {
        this.excounty = excounty;
    }

    public String getExlevel() {
        return exlevel;
    }

    public void setExlevel(String exlevel) {
        this.exlevel = exlevel;
    }

    public String getExprovince() {
        return exprovince;
    }

    public void setExprovince(String exprovince) {
        this.exprovince = exprovince;
    }

    public String getExtown() {
        return extown;
    }

    public void setExtown(String extown) {
        this.extown = extown;
    }

    public String getExvillage() {
        return exvillage;
    }

    public void setExvillage(String exvillage) {
        this.exvillage = exvillage;
    }

    public String getFlowid() {
        return flowid;
    }

    public void setFlowid(String flowid) {
        this.flowid = flowid;
    }

    public int getFlowtype() {
        return flowtype;
    }

    public void setFlowtype(int flowtype) {
        this.flowtype = flowtype;
    }

    public int getProvincecode() {
        return provincecode;
    }

    public void setProvincecode(int provincecode) {
        this.provincecode = provincecode;
    }

    public int getRowcategoryid() {
        return rowcategoryid;
    }

    public void setRowcategoryid(int rowcategoryid) {
        this.rowcategoryid = rowcategoryid;
    }

    public int getRowid() {
        return rowid;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }

    public int getRowtype() {
        return rowtype;
    }

    public void setRowtype(int rowtype) {
        this.rowtype = rowtype;
    }

    public int getSortorder() {
        return sortorder;
    }

    public void setSortorder(int sortorder) {
        this.sortorder = sortorder;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public String getTocity() {
        return tocity;
    }

    public void setTocity(String tocity) {
        this.tocity = tocity;
    }

    public String getTocommunity() {
        return tocommunity;
    }

    public void setTocommunity(String tocommunity) {
        this.tocommunity = tocommunity;
    }

    public String getTocounty() {
        return tocounty;
    }

    public void setTocounty(String tocounty) {
        this.tocounty = tocounty;
    }

    public String getTolevel() {
        return tolevel;
    }

    public void setTolevel(String tolevel) {
        this.tolevel = tolevel;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getToprovince() {
        return toprovince;
    }

    public void setToprovince(String toprovince) {
        this.toprovince = toprovince;
    }

    public String getTotown() {
        return totown;
    }

    public void setTotown(String totown) {
        this.totown = totown;
    }

    public String getTovillage() {
        return tovillage;
    }

    public void setTovillage(String tovillage) {
        this.tovillage = tovillage;
    }

    public int getTowncode() {
        return towncode;
    }

    public void setTowncode(int towncode) {
        this.towncode = towncode;
    }

    public int getUserfrom() {
        return userfrom;
    }

    public void setUserfrom(int userfrom) {
        this.userfrom = userfrom;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public UtimeBean getUtime() {
        return utime;
    }

    public void setUtime(UtimeBean utime) {
        this.utime = utime;
    }

    /**
     * Same shape as CtimeBean. The wildcard List<?> lets callers read elements only as Object and
     * add nothing but null through it.
     */
    public static class UtimeBean implements Serializable {

        private String expression;
        private List<?> params;

        public String getExpression() {
            return expression;
        }

        public void setExpression(String expression) {
            this.expression = expression;
        }

        public List<?> getParams() {
            return params;
        }

        public void setParams(List<?> params) {
            this.params = params;
        }
    }

    /**
     * Its own type despite matching UtimeBean field for field, so a CtimeBean cannot be passed
     * where a UtimeBean is expected.
     */
    public static class CtimeBean implements Serializable {

        private String expression;
        private List<?> params;

        public String getExpression() {
            return expression;
        }

        public void setExpression(String expression) {
            this.expression = expression;
        }

        public List<?> getParams() {
            return params;
        }

        public void setParams(List<?> params) {
            this.params = params;
        }
    }

}
